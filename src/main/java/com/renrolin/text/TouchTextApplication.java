/*
 * Application subclass holding a package-visible Activity reference, which MainActivity.onCreate
 * sets.
 */
package com.renrolin.text;

import android.app.Activity;
import android.app.Application;

public class TouchTextApplication extends Application {

	Activity context;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
