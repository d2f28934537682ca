/*
 * Checks the keys around the letter strip: space and enter, the two-row layout's cursor keys and
 * second shift and delete, and delete's tap, hold-to-repeat and stop rules. Delete repeat runs on
 * the service's deleteThread, so these tests mix real sleeps and Thread.join with looper idling,
 * and they bound counts loosely rather than exactly. typed and press set up text and a timed press
 * that several tests share.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The keys below the strip reach the field being edited. */
@RunWith(RobolectricTestRunner.class)
public class KeysTest {

	/**
	 * After the slides the selection is reported going from 0 to the end of the typed text; for 2,
	 * 0, 1 the text is cab with the cursor at 3.
	 */
	private static KeyboardHost typed(KeyboardHost keyboard, int... letters) {
		for (int letter : letters)
			keyboard.slide(letter, 26);
		keyboard.service.onUpdateSelection(0, 0, letters.length, letters.length, -1, -1);
		return keyboard;
	}

	@Test
	public void spaceAndEnterReachTheField() {
		KeyboardHost keyboard = new KeyboardHost()
				.start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		keyboard.slide(7, 26);

		keyboard.service.space.performClick();
		keyboard.service.enter.performClick();
		KeyboardHost.idle(10);

		// With the multi-line flag, enter types a newline after h and the space, once the looper
		// has run.
		assertEquals("h \n", keyboard.text());
	}

	@Test
	public void twoRowLayoutShowsCursorKeysThatMoveTheCursor() {
		KeyboardHost keyboard = new KeyboardHost().pref("twoRows", true)
				.start(InputType.TYPE_CLASS_TEXT);
		TouchTextService service = keyboard.service;
		// The two-row layout shows shift2, delete2 and the cursor keys back and next, and hides
		// the one-row shift and delete.
		for (View key : new View[] { service.shift2, service.delete2, service.back, service.next })
			assertEquals(View.VISIBLE, key.getVisibility());
		assertEquals(View.GONE, service.shift.getVisibility());
		assertEquals(View.GONE, service.delete.getVisibility());
		final List<Integer> keys = new ArrayList<Integer>();
		// Records each key-down code that reaches the field; returning false lets the field still
		// handle the key.
		keyboard.field.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					keys.add(keyCode);
				return false;
			}
		});

		service.back.performClick();
		service.next.performClick();
		KeyboardHost.idle(10);

		// back sends DPAD_LEFT and next sends DPAD_RIGHT, in that order.
		assertEquals(List.of(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT), keys);
	}

	@Test
	public void oneRowLayoutHidesTheTwoRowKeys() {
		TouchTextService service = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT).service;
		for (View key : new View[] { service.shift2, service.delete2, service.back, service.next })
			assertEquals(View.GONE, key.getVisibility());
		assertEquals(View.VISIBLE, service.shift.getVisibility());
		assertEquals(View.VISIBLE, service.delete.getVisibility());
	}

	/**
	 * The hold is a real sleep because delete's repeat runs on its own thread rather than the
	 * looper clock; the final idle lets edits posted meanwhile reach the field.
	 */
	private static void press(View key, long millis) throws InterruptedException {
		KeyboardHost.touch(key, MotionEvent.ACTION_DOWN, 5, 5);
		Thread.sleep(millis);
		KeyboardHost.touch(key, MotionEvent.ACTION_UP, 5, 5);
		KeyboardHost.idle(10);
	}

	@Test
	public void tapOnDeleteRemovesOneCharacter() throws InterruptedException {
		KeyboardHost keyboard = typed(new KeyboardHost().start(InputType.TYPE_CLASS_TEXT), 2, 0, 1);

		// A 50 ms press removes only the last letter, turning cab into ca.
		press(keyboard.service.delete, 50);

		assertEquals("ca", keyboard.text());
	}

	@Test
	public void holdingDeleteRepeatsUntilRelease() throws InterruptedException {
		KeyboardHost keyboard = typed(new KeyboardHost().start(InputType.TYPE_CLASS_TEXT),
				0, 1, 2, 3, 4, 5, 6, 7);

		press(keyboard.service.delete, 500);
		int left = keyboard.text().length();
		Thread.sleep(500);
		KeyboardHost.idle(10);

		// A 500 ms hold on abcdefgh removes between 2 and 5 letters, leaving 3 to 6.
		assertTrue("deleted " + (8 - left), left < 7 && left > 2);
		// Nothing more goes in the 500 ms after release, and the rest is a prefix, so deletion
		// runs from the end.
		assertEquals("abcdefgh".substring(0, left), keyboard.text());
	}

	@Test
	public void holdingDeleteStopsWhenItsTouchIsCancelled() throws InterruptedException {
		KeyboardHost keyboard = typed(new KeyboardHost().start(InputType.TYPE_CLASS_TEXT),
				0, 1, 2, 3, 4, 5, 6, 7);

		KeyboardHost.touch(keyboard.service.delete, MotionEvent.ACTION_DOWN, 5, 5);
		Thread.sleep(300);
		KeyboardHost.touch(keyboard.service.delete, MotionEvent.ACTION_CANCEL, 5, 5);
		// After the cancel, the repeat thread must end within one second.
		keyboard.service.deleteThread.join(1000);
		assertFalse(keyboard.service.deleteThread.isAlive());
		KeyboardHost.idle(10);

		// At most 3 of the 8 letters are gone after 300 ms and a cancel.
		assertTrue(keyboard.text(), keyboard.text().length() >= 5);
	}

	@Test
	public void holdingDelete2StopsAtTheStartOfTheField() throws InterruptedException {
		KeyboardHost keyboard = typed(new KeyboardHost().pref("twoRows", true)
				.start(InputType.TYPE_CLASS_TEXT), 0, 1);

		KeyboardHost.touch(keyboard.service.delete2, MotionEvent.ACTION_DOWN, 5, 5);
		keyboard.service.deleteThread.join(3000);
		// Read before release: on ab the thread ends on its own within 3 s once the field is
		// empty, though the finger is still down.
		boolean stillDeleting = keyboard.service.deleteThread.isAlive();
		KeyboardHost.touch(keyboard.service.delete2, MotionEvent.ACTION_UP, 5, 5);
		KeyboardHost.idle(10);

		assertFalse(stillDeleting);
		assertEquals("", keyboard.text());
	}
}
