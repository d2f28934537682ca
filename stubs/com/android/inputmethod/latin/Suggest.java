/*
 * Replacement for the suggestion engine of an outside input method library, which no registry
 * here serves: it reads plain word lists, one word a line, from raw resources and offers the
 * typed word followed by the listed words that begin with it.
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
	 * The typed word first, then the listed words other than it that begin with it, case as
	 * typed, in list order; at most MAX_SUGGESTIONS in all. The flag and the previous word are
	 * not used here.
	 */
	public List<CharSequence> getSuggestions(WordComposer composer, boolean flag,
			CharSequence previousWord) {
		String typed = composer.getTypedWord().toString();
		List<CharSequence> suggestions = new ArrayList<CharSequence>();
		suggestions.add(typed);
		for (String word : words) {
			if (suggestions.size() == MAX_SUGGESTIONS)
				break;
			if (word.startsWith(typed) && !word.equals(typed))
				suggestions.add(word);
		}
		return suggestions;
	}
}
