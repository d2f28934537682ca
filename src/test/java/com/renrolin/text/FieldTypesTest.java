/*
 * Checks how the field's input type shapes the keyboard when input starts: number and phone fields
 * open in number mode with caps disabled, and sentence-capitalised fields open on a capital. Later
 * tests follow the capital rule as the cursor moves by calling onUpdateSelection by hand with the
 * old and new selection, with -1, -1 for no composing region, before the next slide.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The kind of field decides the mode that the keyboard opens in. */
@RunWith(RobolectricTestRunner.class)
public class FieldTypesTest {

	@Test
	public void numberFieldOpensInNumberModeWithCapsDisabled() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_NUMBER);

		assertFalse(keyboard.service.caps.isEnabled());
		// Number mode spreads 13 slots over the strip, and slot n types the digit n, here 5.
		assertEquals("5", keyboard.slide(5, 13));
	}

	@Test
	public void phoneFieldOpensInNumberModeWithCapsDisabled() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_PHONE);

		assertFalse(keyboard.service.caps.isEnabled());
		assertEquals("9", keyboard.slide(9, 13));
	}

	@Test
	public void sentenceCapsFieldOpensInCapitals() {
		KeyboardHost keyboard = new KeyboardHost()
				.start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		// Only the first letter is a capital: slot 22 gives W, then slot 4 gives a lower-case e.
		assertEquals("W", keyboard.slide(22, 26));
		assertEquals("e", keyboard.slide(4, 26));
	}

	@Test
	public void cursorBackAtTheStartOfASentenceCapsFieldGivesACapital() {
		KeyboardHost keyboard = new KeyboardHost()
				.start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		keyboard.slide(22, 26);
		keyboard.slide(4, 26);
		keyboard.field.setSelection(0);

		// Reports the cursor going from offset 2 to 0; at the start of the field the next letter
		// is a capital again, so slot 0 puts A in front of We.
		keyboard.service.onUpdateSelection(2, 2, 0, 0, -1, -1);

		keyboard.slide(0, 26);
		assertEquals("AWe", keyboard.text());
	}

	@Test
	public void letterAfterFullStopAndSpaceIsACapital() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);
		keyboard.slide(7, 26);
		// Caps switches to number mode, whose 13 slots end at index 12; that slot types the full
		// stop seen in h. I.
		keyboard.service.caps.performClick();
		keyboard.slide(12, 13);
		keyboard.service.space.performClick();
		KeyboardHost.idle(10);
		// The idle lets the space reach the field, then the selection moves from 2 to 3, the end
		// of h. with its space.
		keyboard.service.onUpdateSelection(2, 2, 3, 3, -1, -1);

		assertEquals("I", keyboard.slide(8, 26));
		assertEquals("h. I", keyboard.text());
	}

	@Test
	public void letterAfterAWordAndSpaceStaysLowerCase() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);
		keyboard.slide(7, 26);
		keyboard.service.space.performClick();
		KeyboardHost.idle(10);
		keyboard.service.onUpdateSelection(1, 1, 2, 2, -1, -1);

		// After a plain word and a space, slot 8 stays lower case.
		assertEquals("i", keyboard.slide(8, 26));
	}
}
