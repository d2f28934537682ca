/*
 * Checks that each strip class types the letter under the finger; screen size and fixedMode pick
 * the class, with the small package's TouchTextView and TouchTextView2 on default screens and the
 * top-level ones on large screens. Fixed mode is what opens with no preference set, and fixedMode
 * false shows the class whose name ends in 2. Wide-screen cases aim at the second of 26 slots, and
 * the last test drives a floating strip one move at a time.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each of the four letter strips types the letter that the finger picks. */
@RunWith(RobolectricTestRunner.class)
public class StripTest {

	/**
	 * Checks the strip class, then three slots near the start, end and middle: c at 2, w at 22 and
	 * m at 12.
	 */
	private static void typesTheLetterUnderTheFinger(KeyboardHost keyboard, Class<?> strip) {
		assertEquals(strip, keyboard.strip().getClass());
		assertEquals("c", keyboard.slide(2, 26));
		assertEquals("w", keyboard.slide(22, 26));
		assertEquals("m", keyboard.slide(12, 26));
	}

	@Test
	public void smallFixedStrip() {
		typesTheLetterUnderTheFinger(new KeyboardHost().start(InputType.TYPE_CLASS_TEXT),
				com.renrolin.text.small.TouchTextView.class);
	}

	@Test
	public void smallFloatingStrip() {
		typesTheLetterUnderTheFinger(new KeyboardHost().pref("fixedMode", false)
				.start(InputType.TYPE_CLASS_TEXT), com.renrolin.text.small.TouchTextView2.class);
	}

	@Test
	@Config(qualifiers = "large")
	public void largeFixedStrip() {
		typesTheLetterUnderTheFinger(new KeyboardHost().start(InputType.TYPE_CLASS_TEXT),
				TouchTextView.class);
	}

	@Test
	@Config(qualifiers = "large")
	public void largeFloatingStrip() {
		typesTheLetterUnderTheFinger(new KeyboardHost().pref("fixedMode", false)
				.start(InputType.TYPE_CLASS_TEXT), TouchTextView2.class);
	}

	/** On a wide screen the second letter lies over 100 px from the edge; its window holds it. */
	@Test
	@Config(qualifiers = "w2000dp-h600dp-normal")
	public void wideSmallFixedStripTypesTheSecondLetter() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);
		assertEquals(com.renrolin.text.small.TouchTextView.class, keyboard.strip().getClass());
		// Slot 1 of 26 is centred at 1.5 / 26 of the width, about 115 px at 2000 dp wide and the
		// default density.
		assertEquals("b", keyboard.slide(1, 26));
	}

	@Test
	@Config(qualifiers = "w2000dp-h600dp-large")
	public void wideLargeFixedStripTypesTheSecondLetter() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);
		assertEquals(TouchTextView.class, keyboard.strip().getClass());
		assertEquals("b", keyboard.slide(1, 26));
	}

	/** After a step back, a quick move right past the new letter's slot steps forward again. */
	@Test
	@Config(qualifiers = "large")
	public void largeFloatingStripFollowsTheFingerBackAndForth() throws InterruptedException {
		TouchTextService.timer = 0; // no quick-release delay, as in a new process
		KeyboardHost keyboard = new KeyboardHost().pref("fixedMode", false)
				.start(InputType.TYPE_CLASS_TEXT);
		View strip = keyboard.strip();
		// Slot 13 of 26 is centred at 13.5 / 26 of the width, the letter n.
		float x = keyboard.x(13, 26);
		KeyboardHost.touch(strip, MotionEvent.ACTION_DOWN, x, 60);
		// Right 20, back to the slot, left 10 for a step back, then right 9, all sent without
		// waiting.
		for (float move : new float[] { x + 20, x, x - 10, x + 9 })
			KeyboardHost.touch(strip, MotionEvent.ACTION_MOVE, move, 40);
		// the finger rests on the letter before it lets go
		Thread.sleep(50);
		// The same point is sent again after the pause, so the rest is seen before the release.
		KeyboardHost.touch(strip, MotionEvent.ACTION_MOVE, x + 9, 40);
		KeyboardHost.touch(strip, MotionEvent.ACTION_UP, x + 9, 40);
		KeyboardHost.idle(10);

		assertEquals("n", keyboard.text());
	}
}
