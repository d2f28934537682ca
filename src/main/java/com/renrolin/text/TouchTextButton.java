package com.renrolin.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class TouchTextButton extends Button {

	/**
	 * Field initializers run after Button's constructor, so this is the background already applied
	 * from the XML attributes.
	 */
	private Drawable m_drawable = getBackground();  // Default button background

	public TouchTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_drawable.setAlpha(150);
		drawableStateChanged(); // Force update of alpha level
	}

	/**
	 * @param resId drawable resource to be used
	 */
	@Override
	public void setBackgroundResource(int resId) {
		// The resource drawable replaces the kept background and gets the same alpha.
		m_drawable = getResources().getDrawable(resId);
		drawableStateChanged(); // Force update of alpha level
	}

	/**
     * This function is called everytime the button state changes. 
     */
    @Override
    protected void drawableStateChanged() {
	    super.drawableStateChanged();
	    // Button's constructor can get here, as when the layout disables the button, before the
	    // field initializer has set m_drawable; the constructor applies the alpha then.
	    if (m_drawable == null)
	    	return;
	    // Alpha 150 of 255, about 59% opaque, is reapplied on every state change.
	    m_drawable.setAlpha(150);  // Keep the button semi-transparent
	    setBackgroundDrawable(m_drawable);
    }
}
