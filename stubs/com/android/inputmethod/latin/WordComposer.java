/*
 * Replacement for the word composer of an outside input method library, which no registry here
 * serves: it collects the letters typed so far, for Suggest.
 */
package com.android.inputmethod.latin;

public class WordComposer {

	private final StringBuilder typedWord = new StringBuilder();

	/**
	 * Adds one typed letter. codes are the keys near it; this replacement uses only the letter.
	 */
	public void add(int primaryCode, int[] codes) {
		typedWord.appendCodePoint(primaryCode);
	}

	CharSequence getTypedWord() {
		return typedWord;
	}
}
