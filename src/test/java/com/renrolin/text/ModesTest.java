/*
 * Checks the four modes the caps and shift keys step the strip through, read from the caps key's
 * label and from what a slide types. Letter rows have 26 slots, digit rows 13 and symbol rows 27,
 * so slot counts must match the mode for a slide to hit the right key. Shift is one-shot: after
 * one capital or symbol the strip is back to lower case with the label 123, while caps into number
 * mode stays until pressed again.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The caps and shift keys step the strip through lower case, upper case, numbers and symbols. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {

	private static String label(KeyboardHost keyboard) {
		return keyboard.service.caps.getText().toString();
	}

	@Test
	public void capsKeyAlternatesLettersAndNumbers() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);
		assertEquals("123", label(keyboard));

		keyboard.service.caps.performClick();
		assertEquals("abc", label(keyboard));
		// In number mode slot n of 13 types digit n, and the mode holds for both slides.
		assertEquals("1", keyboard.slide(1, 13));
		assertEquals("7", keyboard.slide(7, 13));

		keyboard.service.caps.performClick();
		assertEquals("123", label(keyboard));
		assertEquals("b", keyboard.slide(1, 26));
	}

	@Test
	public void shiftGivesOneCapitalThenLowerCase() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);

		keyboard.service.shift.performClick();
		assertEquals("@#$", label(keyboard));
		assertEquals("T", keyboard.slide(19, 26));

		// The one capital T used up the shift, so the label is 123 again and slot 19 gives t.
		assertEquals("123", label(keyboard));
		assertEquals("t", keyboard.slide(19, 26));
	}

	@Test
	public void shiftThenCapsGivesOneSymbolThenLowerCase() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);

		keyboard.service.shift.performClick();
		keyboard.service.caps.performClick();
		assertEquals("ABC", label(keyboard));
		// Shift then caps gives one symbol from the 27-slot row, here = from slot 4, then lower
		// case again.
		assertEquals("=", keyboard.slide(4, 27));

		assertEquals("123", label(keyboard));
		assertEquals("e", keyboard.slide(4, 26));
	}

	@Test
	public void shiftInNumberModeGivesSymbols() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);

		keyboard.service.caps.performClick();
		keyboard.service.shift.performClick();
		assertEquals("ABC", label(keyboard));
		// Caps then shift in number mode also gives the symbol row: slot 9 of 27 types ?.
		assertEquals("?", keyboard.slide(9, 27));
	}

	@Test
	public void mergedShiftCapsKeyStepsThroughAllFourModes() {
		KeyboardHost keyboard = new KeyboardHost().pref("cmbShiftKey", true)
				.start(InputType.TYPE_CLASS_TEXT);
		assertEquals(View.GONE, keyboard.service.shift.getVisibility());

		// With cmbShiftKey the shift key is gone and caps alone steps the modes; the first press
		// gives one capital, K, after which the label reads ABC.
		keyboard.service.caps.performClick();
		assertEquals("123", label(keyboard));
		assertEquals("K", keyboard.slide(10, 26));
		assertEquals("ABC", label(keyboard));

		// Two more presses reach number mode, labelled @#$, which does not end after one key: 3
		// types twice.
		keyboard.service.caps.performClick();
		keyboard.service.caps.performClick();
		assertEquals("@#$", label(keyboard));
		assertEquals("3", keyboard.slide(3, 13));
		assertEquals("3", keyboard.slide(3, 13));

		// One more press gives a single symbol, # from slot 15 of 27, after which slot 10 types
		// lower-case k with the label ABC.
		keyboard.service.caps.performClick();
		assertEquals("abc", label(keyboard));
		assertEquals("#", keyboard.slide(15, 27));
		assertEquals("ABC", label(keyboard));
		assertEquals("k", keyboard.slide(10, 26));
	}

	@Test
	public void shift2GivesOneCapitalInTheTwoRowLayout() {
		KeyboardHost keyboard = new KeyboardHost().pref("twoRows", true)
				.start(InputType.TYPE_CLASS_TEXT);

		// In the two-row layout shift2 acts like shift: one capital Q, then q.
		keyboard.service.shift2.performClick();
		assertEquals("@#$", label(keyboard));
		assertEquals("Q", keyboard.slide(16, 26));
		assertEquals("q", keyboard.slide(16, 26));
	}
}
