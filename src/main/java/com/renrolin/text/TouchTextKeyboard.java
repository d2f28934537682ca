/*
 * Keyboard built from an XML layout resource, adding nothing to the platform Keyboard.
 */
package com.renrolin.text;

import android.content.Context;
import android.inputmethodservice.Keyboard;

public class TouchTextKeyboard extends Keyboard {

	public TouchTextKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}

}
