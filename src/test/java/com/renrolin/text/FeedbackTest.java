/*
 * Checks that click sounds and key vibration obey the stored preferences and the device ringer.
 * Each test sets preferences before start, since the service reads them when input begins, then
 * drives a slide or a key click. The sound is checked through the MediaPlayer the service keeps in
 * mp, and the vibration through the shadow of the system Vibrator.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.InputType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Clicks and vibration follow the settings and the ringer. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Before
	public void clipsPlay() {
		// Robolectric's media player needs info for each data source before it will prepare;
		// giving every source a 100 ms duration and no preparation delay lets a click clip reach
		// STARTED.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/**
	 * Goes through the service's own AudioManager, so the mode set here is the one the service
	 * sees when it picks sound or vibration.
	 */
	private static void ringer(KeyboardHost keyboard, int mode) {
		((AudioManager) keyboard.service.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
	}

	@Test
	public void letterAndKeyPlayTheClickWhenSoundIsOn() {
		KeyboardHost keyboard = new KeyboardHost().pref("soundEnabled", true)
				.pref("letterMakeSound", true).pref("buttonMakeSound", true)
				.start(InputType.TYPE_CLASS_TEXT);

		keyboard.slide(0, 26);
		MediaPlayer letterClick = keyboard.service.mp;
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(letterClick).getState());

		keyboard.service.space.performClick();
		// A key click after a letter leaves a different object in mp, so each sound gets a new
		// player rather than restarting the last one.
		assertNotSame(letterClick, keyboard.service.mp);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(keyboard.service.mp).getState());
	}

	@Test
	public void noClickWhenLetterSoundIsOff() {
		KeyboardHost keyboard = new KeyboardHost().pref("soundEnabled", true)
				.start(InputType.TYPE_CLASS_TEXT);

		keyboard.slide(0, 26);

		// Only soundEnabled is set and letterMakeSound is not, so no player is ever made and mp
		// stays null.
		assertNull(keyboard.service.mp);
	}

	@Test
	public void noClickWhenTheRingerIsSilent() {
		KeyboardHost keyboard = new KeyboardHost().pref("soundEnabled", true)
				.pref("letterMakeSound", true).start(InputType.TYPE_CLASS_TEXT);
		ringer(keyboard, AudioManager.RINGER_MODE_SILENT);

		keyboard.slide(0, 26);

		// Both sound preferences are on, yet a silent ringer still keeps mp null.
		assertNull(keyboard.service.mp);
	}

	@Test
	public void keyVibratesOnlyWhenTheRingerIsOnVibrate() {
		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);
		Vibrator vibrator = (Vibrator) keyboard.service.getSystemService(Context.VIBRATOR_SERVICE);

		keyboard.service.space.performClick();
		// At the default ringer mode the space key does not vibrate.
		assertFalse(shadowOf(vibrator).isVibrating());

		ringer(keyboard, AudioManager.RINGER_MODE_VIBRATE);
		keyboard.service.space.performClick();
		// Once the ringer is on vibrate, the same key vibrates for 60 ms.
		assertEquals(60, shadowOf(vibrator).getMilliseconds());
	}
}
