/*
 * Slide-to-pick letter row that reports the chosen letter index to a listener instead of writing
 * text. The constructor inflates the layout, collects the letter views, registers itself as their
 * touch handler and builds three shared animations. A press uses animateGroupFive to enlarge and
 * lift a five-letter group placed around the finger, which also shifts the stored press X to
 * match. Moves pick one letter of the group by 50 px bands, and release restores the group and
 * hands the pick to the listener, which setCharacterListener must supply before any release that
 * has a pick.
 */
package com.renrolin.text;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TouchTextLayout extends LinearLayout implements View.OnTouchListener{
	/**
	 * Letter index under the press; it stays fixed for the gesture, so release rebuilds the same
	 * group.
	 */
	int startPoint;
	int movePoint;
	/**
	 * Press X, lowered by animateGroupFive so the move bands line up with the shifted group.
	 */
	float prevTouch;
	/**
	 * Index picked by the last move that fell in a band, or -1 for none.
	 */
	int currentChar = -1;
	LinearLayout alphabets;
	String prevText = "";
	float originalTextSize;
	ArrayList<TextView> alphabetViews = new ArrayList<TextView>();
    /**
     * Press lift: 25 px up in 20 ms, held after it ends; the drop below has no fill-after and
     * returns letters to their laid-out place.
     */
    TranslateAnimation upAnimation1;
    TranslateAnimation downAnimation1;
    TranslateAnimation upAnimation2;
    
    CharacterListener cListener;
	public TouchTextLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.main, this);
		
		alphabets = findViewById(R.id.alphabets);
		int size = alphabets.getChildCount();				
		for (int i = 0; i < size; i++) {
			alphabetViews.add((TextView) alphabets.getChildAt(i));
		}
		alphabets.setOnTouchListener(this);
		// Throws if alphabets has no children. Release restores letters to this size, kept in the
		// scaled points that setTextSize takes.
		originalTextSize = alphabetViews.get(0).getTextSize()
				/ getResources().getDisplayMetrics().scaledDensity;
		upAnimation1 = new TranslateAnimation(0, 0, 0, -25);
		upAnimation1.setFillAfter(true);
		upAnimation1.setDuration(20);
		
		downAnimation1 = new TranslateAnimation(0, 0, 0, +25);
		downAnimation1.setDuration(20);
		
		upAnimation2 = new TranslateAnimation(0, 0, -20, -50);
		upAnimation2.setDuration(1000);
		upAnimation2.setFillAfter(true);
	}
	
	/**
	 * 12.3 px per letter, truncated: x 100 gives index 8.
	 */
	public int getStartPoint(float x){
		return (int)(x / 12.3F);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {		
			startPoint = getStartPoint(arg1.getX());
			prevTouch = arg1.getX();
			animateGroupFive(upAnimation1, 100);		
		}else if(arg1.getAction() == MotionEvent.ACTION_UP) {
			// startPoint has not changed since the press, so this reselects the same group and
			// restores the size saved in the constructor; it also lowers prevTouch once more,
			// which the next press overwrites.
			animateGroupFive(downAnimation1, originalTextSize);	
			
			// A tap with no move into a band leaves currentChar at -1 and reports nothing.
			if(currentChar != -1 && currentChar < 26){
				cListener.onCharacterListener(currentChar);
				currentChar = -1;
			}
			
			if(movePoint < 26 )
				alphabetViews.get(movePoint).setTextColor(Color.WHITE);
			if(movePoint + 1 < 26 )
				alphabetViews.get(movePoint + 1).setTextColor(Color.WHITE);
			if(movePoint + 2 < 26 )
				alphabetViews.get(movePoint + 2).setTextColor(Color.WHITE);
			if(movePoint + 3 < 26 )
				alphabetViews.get(movePoint + 3).setTextColor(Color.WHITE);
			if(movePoint + 4 < 26 )
				alphabetViews.get(movePoint + 4).setTextColor(Color.WHITE);
			
		}else if(arg1.getAction() == MotionEvent.ACTION_MOVE) {
			// Bands are 50 px wide from the adjusted prevTouch, with strict bounds, so exactly
			// 100, 150, 200 or 250 px, or under 50 px, matches none and the earlier pick stays.
			// Example: a press at x 100 gives startPoint 8, the group starts at 6 and prevTouch
			// becomes 0; a move to x 160 falls in the third band and picks index 8, the letter
			// first pressed.
			if(arg1.getX() > prevTouch + 50 && arg1.getX() < prevTouch + 100){
				if(movePoint < 26 ){
					alphabetViews.get(movePoint).setTextColor(Color.GREEN);
					alphabetViews.get(movePoint).startAnimation(upAnimation2);
				}
				if(movePoint + 1 < 26 )
					alphabetViews.get(movePoint + 1).setTextColor(Color.WHITE);
				if(movePoint + 2 < 26 )
					alphabetViews.get(movePoint + 2).setTextColor(Color.WHITE);
				if(movePoint + 3 < 26 )
					alphabetViews.get(movePoint + 3).setTextColor(Color.WHITE);
				if(movePoint + 4 < 26 )
					alphabetViews.get(movePoint + 4).setTextColor(Color.WHITE);
				currentChar = movePoint;
			}
			
			if(arg1.getX() > prevTouch + 100 && arg1.getX() < prevTouch + 150){
				if(movePoint < 26 )
					alphabetViews.get(movePoint).setTextColor(Color.WHITE);
				if(movePoint + 1 < 26 ){
					alphabetViews.get(movePoint + 1).setTextColor(Color.GREEN);
					alphabetViews.get(movePoint + 1).startAnimation(upAnimation2);
				}
				if(movePoint + 2 < 26 )
					alphabetViews.get(movePoint + 2).setTextColor(Color.WHITE);
				if(movePoint + 3 < 26 )
					alphabetViews.get(movePoint + 3).setTextColor(Color.WHITE);
				if(movePoint + 4 < 26 )
					alphabetViews.get(movePoint + 4).setTextColor(Color.WHITE);
				currentChar = movePoint + 1;
			}
			
			if(arg1.getX() > prevTouch + 150 && arg1.getX() < prevTouch + 200){
				if(movePoint < 26 )
					alphabetViews.get(movePoint).setTextColor(Color.WHITE);
				if(movePoint + 1 < 26 )
					alphabetViews.get(movePoint + 1).setTextColor(Color.WHITE);
				if(movePoint + 2 < 26 ){
					alphabetViews.get(movePoint + 2).setTextColor(Color.GREEN);
					alphabetViews.get(movePoint + 2).startAnimation(upAnimation2);
				}
				if(movePoint + 3 < 26 )
					alphabetViews.get(movePoint + 3).setTextColor(Color.WHITE);
				if(movePoint + 4 < 26 )
					alphabetViews.get(movePoint + 4).setTextColor(Color.WHITE);
				currentChar = movePoint + 2;
			}
			
			if(arg1.getX() > prevTouch + 200 && arg1.getX() < prevTouch + 250){
				if(movePoint < 26 )
					alphabetViews.get(movePoint).setTextColor(Color.WHITE);
				if(movePoint + 1 < 26 )
					alphabetViews.get(movePoint + 1).setTextColor(Color.WHITE);
				if(movePoint + 2 < 26 )
					alphabetViews.get(movePoint + 2).setTextColor(Color.WHITE);
				if(movePoint + 3 < 26 ){
					alphabetViews.get(movePoint + 3).setTextColor(Color.GREEN);
					alphabetViews.get(movePoint + 3).startAnimation(upAnimation2);
				}
				if(movePoint + 4 < 26 )
					alphabetViews.get(movePoint + 4).setTextColor(Color.WHITE);
				currentChar = movePoint + 3;
			}
			
			// No upper bound: any drag past 250 px picks the group's last letter.
			if(arg1.getX() > prevTouch + 250){
				if(movePoint < 26 )
					alphabetViews.get(movePoint).setTextColor(Color.WHITE);
				if(movePoint + 1 < 26 )
					alphabetViews.get(movePoint + 1).setTextColor(Color.WHITE);
				if(movePoint + 2 < 26 )
					alphabetViews.get(movePoint + 2).setTextColor(Color.WHITE);
				if(movePoint + 3 < 26 )
					alphabetViews.get(movePoint + 3).setTextColor(Color.WHITE);
				if(movePoint + 4 < 26 ){
					alphabetViews.get(movePoint + 4).setTextColor(Color.GREEN);
					alphabetViews.get(movePoint + 4).startAnimation(upAnimation2);
				}
				currentChar = movePoint + 4;
			}
		}
		
		return true;
	}
	
	/**
	 * When startPoint is 3 to 27 the group starts two letters left and prevTouch drops 100 px, two
	 * bands, so the pressed letter lands in the middle band; startPoint 2 shifts one letter and
	 * 50.3 px; 0, 1 and 28 or more keep startPoint. It animates and resizes the five letters,
	 * skipping indexes past 25, then hides letters below group start minus 3 when given 100 (only
	 * the press passes it), for example 0 to 2 for a group at 6, and shows them otherwise.
	 */
	public void animateGroupFive(Animation anim, float textSize){
		int movePoint = startPoint;
		if(startPoint - 2 < 26 && startPoint - 2 > 0){
			movePoint = startPoint - 2;
			prevTouch -= 100;
		}else if(startPoint - 1 < 26 && startPoint - 1 > 0){
			movePoint = startPoint - 1;
			prevTouch -= 50.3F;
		}else
			movePoint = startPoint;
		this.movePoint = movePoint;
		
		for(int i = 0; i < 5; i++){					
			if(movePoint < 26 ){
				alphabetViews.get(movePoint).startAnimation(anim);
				alphabetViews.get(movePoint).setTextSize(textSize);
			}
			movePoint++;
		}
		// hide the leading letters while the group is enlarged, show them again otherwise
		for(int i = 0; i < movePoint - 8 && i < alphabetViews.size(); i++)
			if(textSize == 100 )
				alphabetViews.get(i).setVisibility(View.GONE);
			else
				alphabetViews.get(i).setVisibility(View.VISIBLE);
	}

	
	/**
	 * Receives the picked index, an alphabetViews position below 26.
	 */
	public interface CharacterListener {
		public void onCharacterListener(int charValue);
	}

	public void setCharacterListener(CharacterListener listener) {
		cListener = listener;
	}
}
