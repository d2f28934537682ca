/*
 * Replacement for the suggestion engine of an outside input method library, which no registry
 * here serves: it reads plain word lists, one word a line, from raw resources and offers the
 * listed words that begin with the typed letters.
 */
package com.android.inputmethod.latin;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Suggest {

	static final int MAX_SUGGESTIONS = 10;

	private final List<String> words = new ArrayList<String>();

	public Suggest(Context context, int[] dictionaryResIds) {
		for (int resId : dictionaryResIds) {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(resId), "UTF-8"))) {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0)
						words.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The listed words that begin with the typed letters, case as typed, in list order and at
	 * most MAX_SUGGESTIONS of them. The flag and the previous word are not used here.
	 */
	public List<CharSequence> getSuggestions(WordComposer composer, boolean flag,
			CharSequence previousWord) {
		String typed = composer.getTypedWord().toString();
		List<CharSequence> suggestions = new ArrayList<CharSequence>();
		for (String word : words) {
			if (suggestions.size() == MAX_SUGGESTIONS)
				break;
			if (word.startsWith(typed))
				suggestions.add(word);
		}
		return suggestions;
	}
}
