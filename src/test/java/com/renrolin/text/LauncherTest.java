/*
 * Checks the tie between the service and MainActivity: creating the service starts MainActivity,
 * which stores itself in the application's context field and moves its task to the back. The
 * banner ad in the input view's llView appears only if MainActivity has run before input starts,
 * and a new onCreateInputView sets the ad's background again.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity, which the service starts and the launcher opens, and the banner that follows. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void serviceStartsMainActivityWhichRecordsItselfAndMovesToTheBack() {
		new KeyboardHost();
		// Reads the intent the service sent when KeyboardHost created it.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

		// Building the activity from that intent launches it as the platform would.
		Activity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();

		assertNotNull(main.findViewById(R.id.rLayout));
		assertSame(main, ((TouchTextApplication) main.getApplication()).context);
		assertTrue(shadowOf(main).isTaskMovedToBack());
	}

	@Test
	public void bannerShowsOnceMainActivityHasRunAndLoadsWhenTheViewShows() {
		KeyboardHost keyboard = new KeyboardHost();
		// MainActivity must be set up before start for the banner to be added.
		Robolectric.buildActivity(MainActivity.class).setup();
		keyboard.start(InputType.TYPE_CLASS_TEXT);

		LinearLayout banner = (LinearLayout) keyboard.inputView.findViewById(R.id.llView);
		AdView ad = (AdView) banner.getChildAt(0);
		// Clearing the background first means only the next onCreateInputView can give the
		// existing ad its ColorDrawable.
		ad.setBackground(null);
		keyboard.service.onCreateInputView();
		assertTrue(ad.getBackground() instanceof ColorDrawable);
	}

	@Test
	public void noBannerBeforeMainActivityHasRun() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);

		LinearLayout banner = (LinearLayout) keyboard.inputView.findViewById(R.id.llView);
		assertEquals(0, banner.getChildCount());
		// Without a MainActivity run, llView stays empty and the service's adView stays null.
		assertNull(keyboard.service.adView);
	}
}
