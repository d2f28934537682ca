/*
 * Checks that rLayout keeps the same pixel height when the screen turns to landscape and the input
 * view is made again: 100 on a default screen and 200 on a large one. rowHeight runs both checks
 * for one expected value.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;
import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The strip's row gets its height for the screen, in portrait and in landscape. */
@RunWith(RobolectricTestRunner.class)
public class OrientationTest {

	private static void rowHeight(int expected) {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);
		assertEquals(expected, keyboard.service.rLayout.getLayoutParams().height);

		// Adds the landscape qualifier to the current configuration, which the service's resources
		// then report; onCreateInputView rebuilds the row for it.
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals(Configuration.ORIENTATION_LANDSCAPE,
				keyboard.service.getResources().getConfiguration().orientation);
		keyboard.service.onCreateInputView();
		assertEquals(expected, keyboard.service.rLayout.getLayoutParams().height);
	}

	@Test
	public void smallScreenRowIs100Pixels() {
		rowHeight(100);
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenRowIs200Pixels() {
		rowHeight(200);
	}
}
