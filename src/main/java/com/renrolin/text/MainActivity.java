/*
 * Sets the touch layout and stores this activity in the application's context field, so code
 * holding the application can reach it. It then moves its task to the background.
 */
package com.renrolin.text;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touch);
		TouchTextApplication app = (TouchTextApplication) getApplication();
	    app.context = this;
	    moveTaskToBack(true);
	}
}
