/*
 * Checks TouchTextSettings: the screen lists fourteen keys in a fixed order, the
 * verticalFingerTracking checkbox is the object held in verticalFingerClipping, and choices made
 * on the screen reach the shared preferences that the service reads when it next starts. The about
 * entry opens an AlertDialog whose positive button closes it. Each test opens a fresh settings
 * activity through open.
 */
package com.renrolin.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The input method's settings screen, as Android opens it from res/xml/method.xml. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static TouchTextSettings open() {
		return Robolectric.buildActivity(TouchTextSettings.class).setup().get();
	}

	@Test
	public void showsEveryPreference() {
		PreferenceScreen screen = open().getPreferenceScreen();
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			keys.add(screen.getPreference(i).getKey());

		// The order is compared too, since the list is built in screen order.
		assertEquals(List.of("soundEnabled", "buttonMakeSound", "letterMakeSound", "expertMode",
				"cmbShiftKey", "caseSenseKey", "markSelectedLetter", "hideDistantLetters",
				"verticalFingerTracking", "fixedMode", "twoRows", "fnt", "timer", "abt"), keys);
	}

	@Test
	public void verticalFingerCheckBoxIsTheOneTheKeyboardReads() {
		TouchTextSettings settings = open();

		// assertSame: the field holds the same object the screen returns for the key.
		assertSame(settings.findPreference("verticalFingerTracking"), settings.verticalFingerClipping);
		settings.verticalFingerClipping.setChecked(true);
		new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);

		// A checked box becomes 1 in the static vfingerTracking once input starts.
		assertEquals(1, TouchTextService.vfingerTracking);
	}

	@Test
	public void choicesReachTheKeyboardAtItsNextStart() {
		TouchTextSettings settings = open();
		((CheckBoxPreference) settings.findPreference("twoRows")).setChecked(true);
		((CheckBoxPreference) settings.findPreference("fixedMode")).setChecked(false);
		((ListPreference) settings.findPreference("timer")).setValue("200");

		KeyboardHost keyboard = new KeyboardHost().start(InputType.TYPE_CLASS_TEXT);

		// twoRows shows shift2, and fixedMode false shows ttv2 in place of ttv1.
		assertEquals(View.VISIBLE, keyboard.service.shift2.getVisibility());
		assertEquals(View.VISIBLE, keyboard.service.ttv2.getVisibility());
		assertEquals(View.GONE, keyboard.service.ttv1.getVisibility());
		// The list's string 200 arrives as the int 200 in the static timer.
		assertEquals(200, TouchTextService.timer);
		assertNotNull(keyboard.service.font);
	}

	@Test
	public void aboutOpensADialogThatItsButtonCloses() {
		TouchTextSettings settings = open();
		ListView list = settings.getListView();
		Preference about = settings.findPreference("abt");
		// Finds the row whose adapter item is the about preference and clicks it as a tap would; a
		// null view is passed since no row view is needed.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == about)
				list.performItemClick(null, i, i);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
				.contains("Version 2.0"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dismiss posted by the button run before the dialog is checked.
		KeyboardHost.idle(10);
		assertFalse(dialog.isShowing());
	}
}
