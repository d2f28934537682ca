/*
 * Checks the plain start path: with a focused text field, slot 7 of 26 types h, both when the
 * activity manager lists the app as the running task and when it lists none.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.text.InputType;

import java.util.Collections;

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

	/** Recent platforms list no running task to an input method; the keyboard starts all the same. */
	@Test
	public void startsWhenNoRunningTaskIsListed() {
		KeyboardHost keyboard = new KeyboardHost();
		// The empty list is set after construction but before start, where input begins and the
		// view is made.
		shadowOf((ActivityManager) keyboard.app.get().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.emptyList());

		assertEquals("h", keyboard.start(InputType.TYPE_CLASS_TEXT).slide(7, 26));
	}
}
