/*
 * Preference screen built from R.xml.prefs. onCreate writes the default values, looks up the
 * checkbox preferences by key, builds a version string from the package info, and makes the "abt"
 * preference open an about dialog. That dialog comes from onCreateDialog through showDialog. The
 * three getters return in-memory flag fields.
 */
package com.renrolin.text;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class TouchTextSettings extends PreferenceActivity {
	
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int ABOUT_DIALOG_ID = 0;
	boolean flagSoundEnabled = false;
	boolean flagVerticalFingerClipping = false;
	boolean flagCmbShiftKey = false;
	boolean flagExpertMode;
	boolean flagButtonMakeSound;
	boolean flagLettersMakeSound;
	String versionNameAndPatch = "";  // shown in the about dialog
	SharedPreferences sharedPreferences;
	CheckBoxPreference soundEnabled;
	CheckBoxPreference verticalFingerClipping;
	CheckBoxPreference expertMode;
	CheckBoxPreference caseSenseKey;
	CheckBoxPreference cmbShiftKey;
	CheckBoxPreference buttonMakeSound;
	CheckBoxPreference lettersMakeSound;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		//Load preferences from resource file 
		addPreferencesFromResource(R.xml.prefs);
        // With readAgain false, defaults are written only if they have never been applied, so
        // later launches keep the user's choices.
        PreferenceManager.setDefaultValues(this, R.xml.prefs, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        //Look up check boxes 
        caseSenseKey = (CheckBoxPreference) findPreference("caseSenseKey");
        cmbShiftKey = (CheckBoxPreference) findPreference("cmbShiftKey");
        soundEnabled = (CheckBoxPreference) findPreference("soundEnabled");
        // This field holds the preference keyed "verticalFingerTracking", not a key matching its
        // own name.
        verticalFingerClipping = (CheckBoxPreference) findPreference("verticalFingerTracking");
        expertMode = (CheckBoxPreference) findPreference("expertMode");
        buttonMakeSound = (CheckBoxPreference) findPreference("buttonMakeSound");
        lettersMakeSound = (CheckBoxPreference) findPreference("letterMakeSound");
        
        //Read version 
        Preference about = findPreference("abt");
		try {
		    // Flags of 0 request basic info for this app's own package.
		    PackageInfo pInfo = super.getApplication().getPackageManager()
		            .getPackageInfo(getApplication().getPackageName(),
		                    0);
		    // For example, versionName "1.2" with versionCode 5 gives "1.2 (release 5)". If the
		    // lookup throws, the field keeps its initial value.
		    versionNameAndPatch = pInfo.versionName + " (release "
		            + pInfo.versionCode + ")";
		}
		catch (PackageManager.NameNotFoundException e) {
		    //ignore
		}
        
		//About dialog box 
	    about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	    	public boolean onPreferenceClick(Preference pref)
			{
				// showDialog builds the dialog through onCreateDialog the first time and reuses it
				// afterwards, so the version text is fixed at first display.
				showDialog(ABOUT_DIALOG_ID);
				return true;
			}
		});
	}
	
	/*
	 *  create the AlertDialog
    */    
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Only ABOUT_DIALOG_ID builds a dialog; any other id returns null.
		switch (id) {
			case ABOUT_DIALOG_ID:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Copyrignt \u00A9 2011 \n" + "Version " + versionNameAndPatch);
				// Back does not dismiss the dialog. The positive button is the only way out, and
				// its empty listener relies on AlertDialog dismissing itself on a button click.
				builder.setCancelable(false);
				builder.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									}
				});
				dialog = builder.create();
				break;
			default:
				dialog = null;
				break;
		}
		return dialog;
	}	

	
	//Sound enabled flag 
	public boolean getSoundEnabledStatus() {
		return this.flagSoundEnabled;
	}
	
	//Shift key flag 
	public boolean getCmbShiftKeyStatus() {
		return this.flagCmbShiftKey;
	}
	
	//Vertical finger clipping 
	public boolean getVerticalFingerClippingStatus() {
		return this.flagVerticalFingerClipping ;
	}
}
