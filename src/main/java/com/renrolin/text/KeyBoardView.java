/*
 * Turns a row of letter views into a slide-to-pick keyboard: a press enlarges and lifts five
 * letters starting under the finger, a drag to the right turns one of them green, and release
 * appends that letter to a text view. The constructor only inflates the layout, so initialize must
 * run before any touch to collect the letters and attach the handler. Fields carry state between
 * touch events: the press X fixes the five-letter group for the whole gesture, and currentChar
 * carries the pick from the last move to the release.
 */
package com.renrolin.text;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class KeyBoardView extends LinearLayout {
	/**
	 * Children of the alphabets layout in layout order; a position here is the letter index that
	 * getStartPoint returns and currentChar holds.
	 */
	ArrayList<TextView> alphabetViews;
	/**
	 * X of the press; release uses it to restore the group the press enlarged, wherever the finger
	 * ends.
	 */
	float touchPoint;
	float prevTouch;
	/**
	 * Index picked by the latest move, or -1 when there is none; a release that types it resets it
	 * to -1.
	 */
	int currentChar = -1;
	LinearLayout alphabets;
	TextView textView;
	/**
	 * Text typed so far; each release shows this plus the picked letter, then stores the result
	 * back here.
	 */
	String prevText = "";
	public KeyBoardView(Context context) {
		super(context);
		
		LayoutInflater.from(context).inflate(R.layout.main, this);
	}
	
	/**
	 * Call once after construction and before any touch, since alphabetViews is null until then.
	 * Every index check stops at 26, so the alphabets layout is expected to hold at least 26
	 * letter views.
	 */
	public void initialize(){
		alphabetViews = new ArrayList<TextView>();
		alphabets = findViewById(R.id.alphabets);
		int size = alphabets.getChildCount();
				
		for (int i = 0; i < size; i++) {
			alphabetViews.add((TextView) alphabets.getChildAt(i));
		}
		
		alphabets.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				Log.d("---------inside onTouch----------", "---------------------------------");
				int charAt = getStartPoint(arg1.getX());
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					
					Log.d("---------inside onTouch ACTION_DOWN----------", "---------------------------------");
					
					
					prevTouch = arg1.getX();
					touchPoint = arg1.getX();
					// Lifts 20 px in 20 ms; fill-after keeps the letters raised until release
					// plays the drop.
					TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -20);
					translateAnimation.setFillAfter(true);
					translateAnimation.setDuration(20);
					
					
					// Enlarges the letter under the finger and the four to its right; each check
					// skips indexes at or past 26 near the end of the row.
					if(charAt < 26 )
						alphabetViews.get(charAt).setTextSize(80);
					if(charAt + 1 < 26 )
						alphabetViews.get(charAt + 1).setTextSize(80);
					if(charAt + 2 < 26 )
						alphabetViews.get(charAt + 2).setTextSize(80);
					if(charAt + 3 < 26 )
						alphabetViews.get(charAt + 3).setTextSize(80);
					if(charAt + 4 < 26 )
						alphabetViews.get(charAt + 4).setTextSize(80);

					
					
					if(charAt < 26 )
						alphabetViews.get(charAt).startAnimation(translateAnimation);
					if(charAt + 1 < 26 )
						alphabetViews.get(charAt + 1).startAnimation(translateAnimation);
					if(charAt + 2 < 26 )
						alphabetViews.get(charAt + 2).startAnimation(translateAnimation);
					if(charAt + 3 < 26 )
						alphabetViews.get(charAt + 3).startAnimation(translateAnimation);
					if(charAt + 4 < 26 )
						alphabetViews.get(charAt + 4).startAnimation(translateAnimation);
					
				}else if(arg1.getAction() == MotionEvent.ACTION_UP) {
					Log.d("---------inside onTouch ACTION_UP----------", "---------------------------------");
					// Drops 20 px without fill-after, so the letters settle back at their laid-out
					// position.
					TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 20);
					translateAnimation.setDuration(20);
					
					
					// Uses the press X, not the release X, so the group shrunk here is exactly the
					// one the press enlarged.
					charAt = getStartPoint(touchPoint);
					
					
					
					if(charAt < 26 )
						alphabetViews.get(charAt).setTextSize(20);
					if(charAt + 1 < 26 )
						alphabetViews.get(charAt + 1).setTextSize(20);
					if(charAt + 2 < 26 )
						alphabetViews.get(charAt + 2).setTextSize(20);
					if(charAt + 3 < 26 )
						alphabetViews.get(charAt + 3).setTextSize(20);
					if(charAt + 4 < 26 )
						alphabetViews.get(charAt + 4).setTextSize(20);
					
					if(charAt < 26 )
						alphabetViews.get(charAt).startAnimation(translateAnimation);
					if(charAt + 1 < 26 )
						alphabetViews.get(charAt + 1).startAnimation(translateAnimation);
					if(charAt + 2 < 26 )
						alphabetViews.get(charAt + 2).startAnimation(translateAnimation);
					if(charAt + 3 < 26 )
						alphabetViews.get(charAt + 3).startAnimation(translateAnimation);
					if(charAt + 4 < 26 )
						alphabetViews.get(charAt + 4).startAnimation(translateAnimation);
					
					// A plain tap with no move past a threshold leaves currentChar at -1 and types
					// nothing.
					if(currentChar != -1 && currentChar < 26){
						textView.setText(prevText + alphabetViews.get(currentChar).getText());
						prevText = textView.getText().toString();
						currentChar = -1;
					}
					
					if(charAt < 26 )
						alphabetViews.get(charAt).setTextColor(Color.WHITE);
					if(charAt + 1 < 26 )
						alphabetViews.get(charAt + 1).setTextColor(Color.WHITE);
					if(charAt + 2 < 26 )
						alphabetViews.get(charAt + 2).setTextColor(Color.WHITE);
					if(charAt + 3 < 26 )
						alphabetViews.get(charAt + 3).setTextColor(Color.WHITE);
					if(charAt + 4 < 26 )
						alphabetViews.get(charAt + 4).setTextColor(Color.WHITE);
					
				}else if(arg1.getAction() == MotionEvent.ACTION_MOVE) {
					Log.d("---------inside onTouch ACTION_MOVE----------", "---------------------------------");
					
					
					// The group is fixed by the press X, so every move compares against the same
					// five letters.
					charAt = getStartPoint(prevTouch);
					
					// Raises the pick further, from 20 to 40 px up, over one second, and holds it;
					// each move event past a threshold restarts it.
					TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -20, -40);
					translateAnimation.setDuration(1000);
					translateAnimation.setFillAfter(true);
					
					// Thresholds step by 11.5 px, the width getStartPoint gives one letter. The
					// checks are not exclusive: a long drag runs every earlier block too, and the
					// last one wins. Example: a press at x 50 gives charAt 4; a move to x 75
					// passes 61.5 and 73 but not 84.5, so letter 5 ends green and becomes
					// currentChar.
					if(arg1.getX() > prevTouch + 11.5){
						if(charAt < 26 ){
							alphabetViews.get(charAt).setTextColor(Color.GREEN);
							alphabetViews.get(charAt).startAnimation(translateAnimation);
						}
						if(charAt + 1 < 26 )
							alphabetViews.get(charAt + 1).setTextColor(Color.WHITE);
						if(charAt + 2 < 26 )
							alphabetViews.get(charAt + 2).setTextColor(Color.WHITE);
						if(charAt + 3 < 26 )
							alphabetViews.get(charAt + 3).setTextColor(Color.WHITE);
						if(charAt + 4 < 26 )
							alphabetViews.get(charAt + 4).setTextColor(Color.WHITE);
						currentChar = charAt;
					}
					if(arg1.getX() > prevTouch + 23){
						if(charAt < 26 )
							alphabetViews.get(charAt).setTextColor(Color.WHITE);
						if(charAt + 1 < 26 ){
							alphabetViews.get(charAt + 1).setTextColor(Color.GREEN);
							alphabetViews.get(charAt + 1).startAnimation(translateAnimation);
						}
						if(charAt + 2 < 26 )
							alphabetViews.get(charAt + 2).setTextColor(Color.WHITE);
						if(charAt + 3 < 26 )
							alphabetViews.get(charAt + 3).setTextColor(Color.WHITE);
						if(charAt + 4 < 26 )
							alphabetViews.get(charAt + 4).setTextColor(Color.WHITE);
						currentChar = charAt + 1;
					}
					if(arg1.getX() > prevTouch + 34.5){
						if(charAt < 26 )
							alphabetViews.get(charAt).setTextColor(Color.WHITE);
						if(charAt + 1 < 26 )
							alphabetViews.get(charAt + 1).setTextColor(Color.WHITE);
						if(charAt + 2 < 26 ){
							alphabetViews.get(charAt + 2).setTextColor(Color.GREEN);
							alphabetViews.get(charAt + 2).startAnimation(translateAnimation);
						}
						if(charAt + 3 < 26 )
							alphabetViews.get(charAt + 3).setTextColor(Color.WHITE);
						if(charAt + 4 < 26 )
							alphabetViews.get(charAt + 4).setTextColor(Color.WHITE);
						currentChar = charAt + 2;
					}
					if(arg1.getX() > prevTouch + 46){
						if(charAt < 26 )
							alphabetViews.get(charAt).setTextColor(Color.WHITE);
						if(charAt + 1 < 26 )
							alphabetViews.get(charAt + 1).setTextColor(Color.WHITE);
						if(charAt + 2 < 26 )
							alphabetViews.get(charAt + 2).setTextColor(Color.WHITE);
						if(charAt + 3 < 26 ){
							alphabetViews.get(charAt + 3).setTextColor(Color.GREEN);
							alphabetViews.get(charAt + 3).startAnimation(translateAnimation);
						}
						if(charAt + 4 < 26 )
							alphabetViews.get(charAt + 4).setTextColor(Color.WHITE);
						currentChar = charAt + 3;
					}
					// No upper bound, so any longer drag picks the fifth letter.
					if(arg1.getX() > prevTouch + 57.5){
						if(charAt < 26 )
							alphabetViews.get(charAt).setTextColor(Color.WHITE);
						if(charAt + 1 < 26 )
							alphabetViews.get(charAt + 1).setTextColor(Color.WHITE);
						if(charAt + 2 < 26 )
							alphabetViews.get(charAt + 2).setTextColor(Color.WHITE);
						if(charAt + 3 < 26 )
							alphabetViews.get(charAt + 3).setTextColor(Color.WHITE);
						if(charAt + 4 < 26 ){
							alphabetViews.get(charAt + 4).setTextColor(Color.GREEN);
							alphabetViews.get(charAt + 4).startAnimation(translateAnimation);
						}
						currentChar = charAt + 4;
					}
					
					
				}
				// Consuming the press is what makes the view deliver the move and release events
				// that follow.
				return true;
			}
		});
	}
	
	
	/**
	 * Maps an x offset in the alphabets layout to a letter index, truncating at 11.5 px per
	 * letter: x 30 gives 2.
	 */
	public int getStartPoint(float x){
		return (int)(x / 11.5);
	}

}
