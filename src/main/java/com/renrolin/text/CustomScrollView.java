/*
 * Horizontal scroll view that turns off the over-scroll edge effect and passes each touch event
 * through a GestureDetector. Only events the detector reports as handled reach
 * HorizontalScrollView's own scrolling. Every other event returns false. The inner listener
 * decides which is which: only onScroll returns true.
 */
package com.renrolin.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CustomScrollView extends HorizontalScrollView {
    private GestureDetector mGestureDetector;

    @SuppressLint("NewApi")
	public CustomScrollView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new MySimpleGestureListener());
        // setOverScrollMode exists only from API 9, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
	        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
	    }
    }
    
    @SuppressLint({ "InlinedApi", "NewApi" })
	public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new MySimpleGestureListener());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
	        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
	    }
    }

    private class MySimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Returning true makes the detector report this move as handled, and that is what lets
            // onTouchEvent forward it to the scroller.
            return true;
        }
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's result comes from the listener. Moves recognised as scrolling go to
        // super, while single taps and double taps return false.
        if (mGestureDetector.onTouchEvent(ev)) {
            return super.onTouchEvent(ev);
        }else
    		return false;
    }
}
