/*
 * Mutable holder for one string, a Paint, an x/y position and a left margin. The constructor sets
 * all five, and each setter replaces one of them. The Paint is kept by reference, so changes made
 * to that object elsewhere show up here. setMargin and getMargin work on the left margin.
 */
package com.renrolin.text;

import android.graphics.Paint;

public class Alphabet {
	
	private String alphabet;
	private Paint paint;
	private float x;
	private float y;	
	private float marginLeft;
	
	public Alphabet(String alphabet,Paint paint,float x,float y,float marginLeft) {
		this.alphabet = alphabet;
		this.x = x;
		this.y = y;
		this.paint = paint;
		this.marginLeft = marginLeft;
	}
	
	public void setPaint(Paint paint) {
		this.paint = paint;
	}
	
	public Paint getPaint() {
		return this.paint;
	}
	
	/**
	 * Set alphabet
	 */
	public void setAlphabet(String alphabet) {
		this.alphabet = alphabet;
	}
	
	public String getAlphabet() {
		return this.alphabet;
	}
	
	
	/**
	 * Set X - coordinate
	 */
	public void setX(float x) {
		this.x = x;
	}
	
	public float getX() {
		return this.x;
	}
	
	/**
	 * Set Y - coordinate
	 */
	public void setY(float y) {
		this.y = y;
	}
	
	public float getY() {
		return this.y;
	}

	public void setMargin(float marginLeft) {
		this.marginLeft = marginLeft;
	}
	
	public float getMargin() {
		return this.marginLeft;
	}
}
