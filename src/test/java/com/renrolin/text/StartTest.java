package com.renrolin.text;

import static org.junit.Assert.assertEquals;

import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Android creates the service, starts input on a focused field, shows the view; a slide types. */
	@Test
	public void slideOnTheLetterStripTypesIntoTheFocusedField() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);

		keyboard.slide(7, 26);

		assertEquals("h", keyboard.text());
	}
}
