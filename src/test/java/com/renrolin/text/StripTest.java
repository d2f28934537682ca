package com.renrolin.text;

import static org.junit.Assert.assertEquals;

import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each of the four letter strips types the letter that the finger picks. */
@RunWith(RobolectricTestRunner.class)
public class StripTest {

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
}
