/*
 * Checks that a key event handed to onKeyDown as a hardware keyboard would send it is consumed:
 * Alt with space returns true and, once the main looper runs, the field holds ANDROID.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Keys of a hardware keyboard, as Android hands them to the input method. */
@RunWith(RobolectricTestRunner.class)
public class HardwareKeyTest {

	@Test
	public void altSpaceTypesAndroid() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);

		assertTrue(keyboard.service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0,
				KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON)));
		KeyboardHost.idle(10);

		assertEquals("ANDROID", keyboard.text());
	}
}
