/*
 * Checks the suggestion row, R.id.sugessions, in the input view: after each slide it lists words
 * that begin with the word before the cursor, a tapped word replaces that word and adds a space,
 * and space clears the row. row reads the row's TextViews in order, and choose taps the one
 * holding a word. The word must be in the row, or indexOf gives -1 and getChildAt returns null.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The row above the strip offers words from raw/words_1 that begin with the last typed word. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

	/**
	 * Slots in the 26-letter row, from a at 0: h 7, e 4, l 11, b 1.
	 */
	private static final int H = 7, E = 4, L = 11, B = 1;

	private static List<String> row(KeyboardHost keyboard) {
		LinearLayout row = (LinearLayout) keyboard.inputView.findViewById(R.id.sugessions);
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++)
			words.add(((TextView) row.getChildAt(i)).getText().toString());
		return words;
	}

	private static void choose(KeyboardHost keyboard, String word) {
		LinearLayout row = (LinearLayout) keyboard.inputView.findViewById(R.id.sugessions);
		row.getChildAt(row(keyboard).indexOf(word)).performClick();
	}

	@Test
	public void typedLettersBringWordsAndAChosenWordReplacesThem() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);
		keyboard.slide(H, 26);
		keyboard.slide(E, 26);
		keyboard.slide(L, 26);

		// The lookup with a capital adds the typed word as "Hel".
		assertEquals(List.of("Hel", "held", "hell", "hello", "helm", "helms", "help", "helps"),
				row(keyboard));
		// Choosing hello replaces the typed hel and adds a space, and the row empties.
		choose(keyboard, "hello");

		assertEquals("hello ", keyboard.text());
		assertEquals(List.of(), row(keyboard));
	}

	@Test
	public void onlyTheWordBeforeTheCursorIsLookedUpAndSpaceClearsTheRow() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);
		keyboard.field.setText("help h");
		// The cursor is after the lone h, so after e and l only hel is looked up and replaced by
		// helm.
		keyboard.field.setSelection(6);
		keyboard.slide(E, 26);
		keyboard.slide(L, 26);
		choose(keyboard, "helm");
		assertEquals("help helm ", keyboard.text());

		keyboard.slide(H, 26);
		keyboard.service.space.performClick();
		KeyboardHost.idle(10);
		assertEquals(List.of(), row(keyboard));

		keyboard.field.setText("he there");
		keyboard.field.setSelection(2);
		keyboard.slide(L, 26);
		choose(keyboard, "held");
		// With the cursor after he in he there, l then held replaces hel and adds its space before
		// the space already there, giving two.
		assertEquals("held  there", keyboard.text());
	}

	@Test
	public void wordTypedWithACapitalGetsACapitalSuggestion() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);
		keyboard.service.shift.performClick();
		keyboard.slide(H, 26);
		keyboard.slide(E, 26);
		keyboard.slide(L, 26);

		// Shift made the H a capital, so the chosen help is typed as Help.
		choose(keyboard, "help");

		assertEquals("Help ", keyboard.text());
	}

	@Test
	public void caseSensitiveLookupTakesTheWordAsTyped() {
		KeyboardHost keyboard = new KeyboardHost().pref("caseSenseKey", true)
				.start(InputType.TYPE_CLASS_TEXT);
		keyboard.service.shift.performClick();
		keyboard.slide(H, 26);
		keyboard.slide(E, 26);
		// With caseSenseKey on, the capital He finds no word.
		assertEquals(List.of(), row(keyboard));

		keyboard.field.setText("");
		keyboard.slide(H, 26);
		keyboard.slide(E, 26);
		// Typed in lower case, he brings these nine words in this order.
		assertEquals(List.of("head", "heads", "heady", "heal", "heals", "heap", "heaps", "hear",
				"heard"), row(keyboard));

		keyboard.field.setText("ze");
		keyboard.field.setSelection(2);
		keyboard.slide(B, 26);
		// With the cursor after ze, b makes zeb, whose only match is zebra.
		assertEquals(List.of("zebra"), row(keyboard));
	}
}
