/*
 * Draws one horizontal row of characters (lowercase, uppercase, digits or symbols) and turns a
 * finger sliding along it into a magnified, scrolling picker that reports the chosen index to a
 * CharacterListener on release. initial builds the row and the shared Paint objects, onDraw lays
 * the row out from startX, and onTouch drives the gesture: a press enlarges the character under
 * the finger, moves step s forward or back through applyPaint, setFont and newStartX, and a
 * release restores the row with resetFont. While the finger sits in the outer 22% of the width,
 * runDelay or runDelayRev repost themselves and call moveback or moveforword to scroll the row a
 * few pixels per pass until tempStart becomes 25. Paints are shared between characters, so
 * resizing one paint resizes every character holding it. moveCords, startX, s and the flag fields
 * are state that all these methods read and write in turn.
 */
package com.renrolin.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Registers itself as its own OnTouchListener in initial, so touches arrive in onTouch, which
 * always returns true and so keeps receiving the rest of each gesture.
 */
public class TouchTextView2 extends View implements View.OnTouchListener {

	/**
	 * One entry per character of the active set, in display order, each carrying its text, current
	 * Paint, x, baseline y and the margin after it; s, currentChar, startPoint and the reported
	 * indexes all refer to positions in this list.
	 */
	private ArrayList<Alphabet> alphabets;
	/**
	 * Layout cursor used while initial places the row; reset to 0 there, or to 5 for the lowercase
	 * set on a 320-pixel-wide screen.
	 */
	private float x = 0;
	/**
	 * Resting baseline of the row, height + 75; resetFont and applyPaint put characters back on
	 * it.
	 */
	private float y;
	/**
	 * The four sets chosen by cnt in initial: 0 lowercase, 1 uppercase, 2 digits plus three
	 * punctuation marks, 3 symbols.
	 */
	private String[] characters = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
	private String[] upCharacters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private String[] numeric = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "@", ",", "." };
	private String[] symbols = { "+", "-", "*", "/", "=", "`", "'", "\"", "!", "?", ";", ":", ",", ".", "@", "#", "$", "%", "^", "&", "(", ")", "[", "]", "{", "}", "~" };
	private int width;
	private Paint paint, upPaint, upPaint2, movePaint, upPaintT1, upPaint2T2, movePaint1;
	float wholeSize;
	private float touchPoint;
	private int startPoint;
	/**
	 * Right edges (text width plus trailing margin) of the window measuretext last laid out. Slots
	 * 1 and 2 bound character s when s > 1, slots 0 and 1 when s is 1, and slot 0 ends character
	 * 0; only the first three slots are read in this class.
	 */
	private float[] moveCords = { 0, 0, 0, 0, 0, 0 };
	private Context context;
	float oldY;
	/**
	 * Draw position of character 0; onDraw lays everything out from here, so changing it scrolls
	 * the whole row, and negative values push leading characters off the left edge.
	 */
	private float startX;
	/**
	 * runDelay and runDelayRev are the edge-scrolling loops toward the end and the start of the
	 * row; they are started through these handlers and then repost themselves on the view.
	 */
	Handler animHandler;
	Runnable runDelay;
	Handler animHandlerRev;
	Runnable runDelayRev;
	private float prevTouch;
	/**
	 * X of the press; an edge loop only starts once the finger has moved past it toward that edge.
	 */
	float upTouchPoint;
	SharedPreferences sharedPreferences;
	MediaPlayer mp;
	Drawable bg;
	float upPaint2S;
	float upPaint2T1S;
	float upPaint2T2S;
	private float alphaX;

	float movePaintS;
	int gCurrentChar;

	float currentCoordY;
	float upPaintS;
	float prevSize;
	boolean fFlag = false;
	float scale;

	int height;
	float diff;
	/**
	 * -1 means no character is held; set again on every press.
	 */
	int currentChar = -1;
	int aft1 = 0, aft2 = 0;
	/**
	 * Pixels scrolled per edge-loop pass, before the diff correction is applied.
	 */
	float animSpeed = 8;
	/**
	 * Number of steps the size interpolation in setFont and setFont1 splits a character's width
	 * into.
	 */
	int divNo = 10;

	/**
	 * Time of the last step of s; on release it is compared with currTime against the service
	 * timer.
	 */
	long prevTime;
	int cnt;
	float currentMargin;

	Typeface defaultFont;
	boolean sound;
	int vfingerTracking = 0;
	boolean doInMove;
	float h2;
	long currTime;
	int count = 1;

	boolean revFlag, forFlag = false;

	private float mTouchPoint;
	float margin;

	float fnt;
	int lnth;

	int hideLetter;
	int time;
	int down;

	float[] newMoveCords = { 0, 0, 0, 0, 0, 0 };
	boolean flag = false;
	/**
	 * Set by the edge loops for one pass; while true, applyPaint leaves startX to the loop instead
	 * of calling newStartX.
	 */
	boolean isStarted = false;
	/**
	 * True when no edge loop is running; onTouch only considers starting one while it is set.
	 */
	boolean stopAnimation = true;

	/**
	 * Stop marker for the edge loops: onTouch sets 0 before starting one, and 25 on release, when
	 * the finger settles on a character, or when a loop reaches the end of its travel.
	 */
	int tempStart;
	CharacterListener cListener;

	KeyEvent ke;
	int up;
	float animWidth, animWidthRev;
	TouchTextService tts;
	/**
	 * Index of the character under the finger during a gesture; moves at most one step per move
	 * event or loop pass.
	 */
	int s;
	/**
	 * Finger X when an edge loop started; moveback keeps going only while the finger has not gone
	 * back left of it, moveforword only while it has not gone right of it.
	 */
	float globalTouchPoint;
	/**
	 * X where the measured window begins (character s-2, or 0 near the start), kept in step with
	 * startX for measuretext.
	 */
	float nStartX;

	boolean rFlag = true;

	/**
	 * Whether a release reports a character; cleared on press and when the finger is dragged below
	 * the press point with vertical tracking on.
	 */
	boolean isCharacterSelected = false;
	private float touchPtY;
	int j;
	/**
	 * True for steps toward the end of the row, false toward the start; applyPaint, measuretext
	 * and newStartX branch on it.
	 */
	boolean direction = false;
	boolean isYChanged = false;
	final int adjustmentFactor;

	/**
	 * Both constructors build the lowercase set with no typeface, since cnt is still 0 and the
	 * font passed is null.
	 */
	public TouchTextView2(Context context) {
		super(context);
		adjustmentFactor = 45;
		this.context = context;
		lnth = characters.length;
		initial(this.cnt, null);
	}

	public TouchTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		adjustmentFactor = 45;
		this.context = context;
		lnth = characters.length;
		initial(this.cnt, null);
	}

	/**
	 * Can be called again with another cnt (0 to 3) or typeface to rebuild the row, every paint
	 * and both edge loops; any other cnt leaves the character list empty.
	 */
	public void initial(final int cnt, Typeface font) {
		scale = getResources().getDisplayMetrics().density;

		// 30 dp in pixels, rounded: density 2 gives height 60, so the row baseline y is 135 and a
		// raised character sits at up = 95.
		height = (int) (30 * scale + 0.5f);
		time = TouchTextService.timer;
		y = height + 75;
		up = height + 35;
		down = height +  75;
		vfingerTracking = TouchTextService.vfingerTracking;
		x = 0;

		
		// Screen width in pixels; onDraw later replaces it with the canvas width.
		width = context.getResources().getDisplayMetrics().widthPixels;
		
		// Edge zones are the outer 22% on each side: at 480 pixels, a finger left of 105.6 can
		// start reverse scrolling and right of 374.4 forward scrolling.
		animWidthRev = (float) (0.22*width);
		animWidth = width - animWidthRev;

		// Sizes for the selected character (movePaintS) and its nearest neighbours (upPaintS): 150
		// and 100 above 320 pixels, scaled by width/480 below, so exactly 320 pixels gives 100 and
		// 66 after integer division.
		if (width <= 320) {
			margin = 2;
			movePaintS = ((width * 150) / 480);
			upPaintS = ((width * 100) / 480);
		}
		if (width > 320) {
			if (width - 320 <= 15) {
				margin = 2;
			} else {
				margin = (width - 320) / 15;
			}
			movePaintS = 150;
			upPaintS = 100;
		}

		// Both sizes then drop by 45, so a 480-pixel screen uses 105 for the selected character
		// and 55 for its neighbours; setFont interpolates between these and fnt.
		movePaintS = movePaintS - 45;
		upPaintS = upPaintS - 45;

		hideLetter = TouchTextService.hideLetter;

		this.cnt = cnt;

		// Base text size, 6.2% of the width: 29.76 at 480 pixels.
		fnt = (width * 0.062f);

		paint = new Paint();
		paint.setTypeface(font);
		paint.setTextSize(fnt);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFakeBoldText(true);
		float totalAlphaSize = 0;
		alphabets = new ArrayList<Alphabet>();
		// Spreads the leftover width evenly: margin = (width - total text width) / count, so the
		// row fills the screen when x starts at 0. For example 26 letters measuring 390 pixels on
		// a 480-pixel screen get a margin of about 3.46.
		if (cnt == 0) 
		{
			if (width == 320){
				// The extra 5 pixels shift the whole lowercase row right on 320-pixel screens
				// while keeping the margin computed for a full-width fit.
				x = 5;
			}
			alphabets.clear();
			for (int i = 0; i < characters.length; i++) {
				totalAlphaSize = totalAlphaSize + paint.measureText(characters[i]);
			}
			margin = (width - totalAlphaSize) / characters.length;

			currentMargin = margin;

			for (int i = 0; i < characters.length; i++) {
				alphabets.add(new Alphabet(characters[i], paint, x, y, margin));
				x += paint.measureText(characters[i]) + margin;
			}
			currentMargin = margin;
			lnth = characters.length;
		}
		if (cnt == 1) {
			alphabets.clear();
			for (int i = 0; i < upCharacters.length; i++) {
				totalAlphaSize = totalAlphaSize + paint.measureText(upCharacters[i]);
			}
			margin = (width - totalAlphaSize) / upCharacters.length;

			currentMargin = margin;

			for (int i = 0; i < upCharacters.length; i++) {
				alphabets.add(new Alphabet(upCharacters[i], paint, x, y, margin));
				x += paint.measureText(upCharacters[i]) + margin;
			}
			currentMargin = margin;
			 lnth=upCharacters.length;
		}
		if (cnt == 2) {
			alphabets.clear();
			for (int i = 0; i < numeric.length; i++) {
				totalAlphaSize = totalAlphaSize + paint.measureText(numeric[i]);
			}
			margin = (width - totalAlphaSize) / numeric.length;

			currentMargin = margin;

			for (int i = 0; i < numeric.length; i++) {
				alphabets.add(new Alphabet(numeric[i], paint, x, y, margin));
				x += paint.measureText(numeric[i]) + margin;
			}
			currentMargin = margin;
			 lnth=numeric.length;
			
		}
		if (cnt == 3) {
			 alphabets.clear();
			for (int i = 0; i < symbols.length; i++) {
				totalAlphaSize = totalAlphaSize + paint.measureText(symbols[i]);
			}
			margin = (width - totalAlphaSize) / symbols.length;

			currentMargin = margin;

			for (int i = 0; i < symbols.length; i++) {
				alphabets.add(new Alphabet(symbols[i], paint, x, y, margin));
				x += paint.measureText(symbols[i]) + margin;
			}
			currentMargin = margin;
			 lnth=symbols.length;
		}
		// Four shared neighbour paints: upPaint and upPaint2 mark the first and second characters
		// beside the selected one (on its left once s > 0, on its right when s is 0), upPaintT1
		// and upPaint2T2 the first and second to its right. setFont and applyPaint later resize
		// them.
		upPaint = new Paint();
		upPaint.setTextSize(100.2f);
		upPaint.setTypeface(font);
		upPaint.setColor(Color.WHITE);
		upPaint.setAntiAlias(true);
		upPaint.setDither(true);
		upPaint.setFakeBoldText(true);

		upPaint2 = new Paint();
		upPaint2.setTextSize(50.2f);
		upPaint2.setTypeface(font);
		upPaint2.setColor(Color.WHITE);
		upPaint2.setAntiAlias(true);
		upPaint2.setDither(true);
		upPaint2.setFakeBoldText(true);

		upPaintT1 = new Paint();
		upPaintT1.setTextSize(100.2f);
		upPaintT1.setTypeface(font);
		upPaintT1.setColor(Color.WHITE);
		upPaintT1.setAntiAlias(true);
		upPaintT1.setDither(true);
		upPaintT1.setFakeBoldText(true);

		upPaint2T2 = new Paint();
		upPaint2T2.setTextSize(70.2f);
		upPaint2T2.setTypeface(font);
		upPaint2T2.setColor(Color.WHITE);
		upPaint2T2.setAntiAlias(true);
		upPaint2T2.setDither(true);
		upPaint2T2.setFakeBoldText(true);
		int movePaintColor;
		// mletter == 1 gives movePaint1, the paint of a selected character, a green colour;
		// movePaint stays white and marks the centre character when it is not selected.
		int mletter = TouchTextService.mletter;
		if (mletter == 1) {
			movePaintColor = Color.GREEN;
		} else {
			movePaintColor = Color.WHITE;
		}

		movePaint = new Paint();
		movePaint.setTextSize(movePaintS);
		movePaint.setTypeface(font);
		movePaint.setColor(Color.WHITE);
		movePaint.setAntiAlias(true);
		movePaint.setDither(true);
		movePaint.setFakeBoldText(true);

		movePaint1 = new Paint();
		movePaint1.setTextSize(movePaintS);
		movePaint1.setTypeface(font);
		movePaint1.setColor(movePaintColor);
		movePaint1.setAntiAlias(true);
		movePaint1.setDither(true);
		movePaint1.setFakeBoldText(true);

		j = 0;


		OnTouchListener otl = this;

		setOnTouchListener(otl);
		

		animHandler = new Handler();

		// Forward loop: each run performs one moveback pass and reposts with no delay, so
		// scrolling repeats on every message-loop turn until tempStart is 25, after which
		// stopAnimation lets onTouch start another loop.
		runDelay = new Runnable() {
			public void run() {
				isStarted =  true;
				if (tempStart != 25) {
							moveback();
					TouchTextView2.this.postDelayed(runDelay, 0);
				} 
				else {
					stopAnimation = true;
				}

			}
		};
		animHandlerRev = new Handler();

		// Mirror loop that scrolls back toward the first character through moveforword.
		runDelayRev = new Runnable() {
			public void run() {
				isStarted =  true;
				if (tempStart != 25) {
							moveforword();
					TouchTextView2.this.postDelayed(runDelayRev, 0);
				} 
				else {
					stopAnimation = true;
				}

			}
		};

		invalidate();
	}

	/**
	 * Recomputes every character's x from startX on each draw by adding its text width in its
	 * current paint plus its margin, so getX values, and therefore getStartPoint hit tests, follow
	 * the last frame drawn.
	 */
	public void onDraw(Canvas canvas) 
	{
		
		float x = startX;

		for (int i = 0; i < alphabets.size(); i++) 
		{
			Alphabet ab = alphabets.get(i);

			ab.setX(x);
			canvas.drawText(ab.getAlphabet(), x, ab.getY(), ab.getPaint());
			float marginHere = ab.getMargin();
			x += ab.getPaint().measureText(ab.getAlphabet()) + marginHere;
			// From the first draw with characters, width tracks the canvas width instead of the
			// display width.
			width=canvas.getWidth();
		}
	
	}

	/**
	 * Linear scan over x values from the last layout: returns i when the touch lies between the
	 * starts of characters i and i+1. A touch right of the last start or left of the first falls
	 * through to the last index, and an empty list gives -1.
	 */
	public float getStartPoint(float touchPoint) {
		float cnt = alphabets.size();
		for (int i = 0; i < cnt - 1; i++) {
			if (touchPoint >= alphabets.get(i).getX()
					&& touchPoint <= alphabets.get(i + 1).getX()) {
				return i;
			}
		}
		return cnt-1;
	}

	// Lays out up to five letters around s1 starting at xStart and records their right edges in moveCords.
	void measuretext(int s1,float xStart) 
	{
		// The window starts two before s1, one before when s1 is 1, and at 0 when s1 is 0, so slot
		// 1 ends the character left of s1 and slot 2 ends s1 once s1 > 1. Example: s1 = 10 places
		// characters 8 to 12 from xStart and slot 2 is the right edge of character 10.
		int s=s1;
		int cond =5;
		
		// For the last two indexes only three characters remain from s1-2 to the end, so the loop
		// stops after three.
		if((s==lnth-1)||(s==lnth-2))
		{
			cond=3;
		}
		if(s>1)
		{
			s=s-2;
		}
		else if(s==1)
		{
			s=s-1;
		}
		for (int i = 0; i < cond; i++) 
		{
			// On a backward step whose window would start at lnth-2, slot 0 is written as 0 and
			// filling begins at slot 1 with one extra pass.
			if((i==0)&&(!direction)&&(s==lnth-2)){
				moveCords[i] =0;
				i=i+1;
				cond++;
			}
			// Each character's x is overwritten here; the next onDraw recomputes it from startX.
			Alphabet ab=alphabets.get(s);
			ab.setX(xStart);
			xStart=xStart+ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
			moveCords[i]=xStart;
			newMoveCords[i]=xStart;
			s++;
		}
	}

	/**
	 * Assigns the five magnification paints to pt1 to pt5 around pt3, each only when the index is
	 * inside the list and the touch X passes a threshold offset by multiples of width / size, in
	 * integer division: 480 / 26 = 18, so pt1 needs X above pt1 - 36.
	 */
	public void getPts(int pt3, int pt1, int pt2, int pt4, int pt5,
			MotionEvent event) {
		if (event.getX() > (pt1 - (((width) / alphabets.size()) * 2)) && pt1 >= 0 && pt1<alphabets.size()) {
			alphabets.get(pt1).setPaint(upPaint2);
		}
		if (event.getX() > (pt2 - (((width) / alphabets.size()) * 1)) && pt2 >= 0 && pt2<alphabets.size()) {
			alphabets.get(pt2).setPaint(upPaint);
		}
		if (event.getX() > (pt3) && pt3 >= 0 && pt3<alphabets.size()) {
			alphabets.get(pt3).setPaint(movePaint);
		}
		if (event.getX() > (pt4 + (((width) / alphabets.size()) * 1)) && pt4 >= 0 && pt4<alphabets.size()) {
			alphabets.get(pt4).setPaint(upPaint);
		}
		if (event.getX() > (pt5 + (((width) / alphabets.size()) * 2)) && pt5 >= 0 && pt5<alphabets.size()) {
			alphabets.get(pt5).setPaint(upPaint2);
		}
	}
	
	/**
	 * Built by setSelectedCharacter when the centre character changes: the constructor paints that
	 * character with movePaint and start posts the runnable once.
	 */
	public class UpAnimation2 {

		Handler handler;
		Runnable runnable;
		int count = 40;
		int y1 = 110 + height;
		int ht = 0;

		public UpAnimation2(final int startP, float h2) {
			if(touchPtY<h2 && (y1-h2)>touchPtY){
				ht = (int)h2;
			}
			 handler = new Handler();
			alphabets.get(startP).setPaint(movePaint);
			 runnable = new Runnable() {
				public void run() {
					
							// While count is positive a run decrements count and y1 and writes
							// back the character's current y; it reposts itself after 15 ms only
							// when count is already 0.
							float ytmp = alphabets.get(startP).getY();
					
							if(count >0){
								count--;
								alphabets.get(startP).setY(ytmp);
								y1--;
							}else{
								handler.postDelayed(this, 15);
							}

				}
			};
		}

		public void start() {
			try {
				handler.postDelayed(runnable, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The constructor gives the five characters from startPoint upPaint, except excepP, and the
	 * runnable drops the same characters to baseline 105 + height; startPoint + 4 must be a valid
	 * index.
	 */
	public class downAnimation2 {

		Handler handler;
		Runnable runnable;
		int count = 40;

		public downAnimation2(final int excepP, float h2) {
			 handler = new Handler();
			for (int i = startPoint; i < startPoint + 5; i++) {
				if (i != excepP)
					alphabets.get(i).setPaint(upPaint);
			}
			 runnable = new Runnable() {
				public void run() {
					for (int i = startPoint; i < startPoint + 5; i++) {
						if (i != excepP) {
							alphabets.get(i).setY(105 + height);
						}
					}

				}
			};
		}

		public void start() {
			try {
				handler.postDelayed(runnable, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * startPoint is recomputed from X on every event but only ACTION_DOWN uses it directly; moves
	 * work from s, which changes by at most one character per event.
	 */
	public boolean onTouch(View v, MotionEvent event) 
	{
		float pnt = 0;
		float start = 0;
		alphaX = 0;
		
		vfingerTracking = TouchTextService.vfingerTracking;
		pnt = getStartPoint(event.getX());
		startPoint = (int) pnt;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			doInMove = true;
			isCharacterSelected = false;
			touchPtY = event.getY();
			upTouchPoint = event.getX();
			currentCoordY = touchPtY;
			oldY = currentCoordY;
			// hideLetter == 1 makes the resting row invisible while a finger is down by turning
			// the shared base paint transparent; resetFont turns it black again on release.
			if (hideLetter == 1) {
				paint.setColor(Color.TRANSPARENT);
			} else {
				paint.setColor(Color.BLACK);
			}
			prevTouch=event.getX();
			touchPoint = event.getX();
			 mTouchPoint = touchPoint;
			
				// Press on the first character: it is raised to up and painted movePaint1, the
				// next two get the neighbour paints, the two after them return to the base paint,
				// and startX is left as it is.
				if (startPoint == 0) {
					if (startPoint < this.alphabets.size()) {
						Alphabet ab = this.alphabets.get(startPoint);
						ab.setPaint(movePaint1);
						ab.setY(this.up);
						isCharacterSelected = true;
						this.currentChar = startPoint;

					}
					if (startPoint + 1 < this.alphabets.size()) {
						Alphabet ab = this.alphabets.get(startPoint + 1);
						ab.setPaint(this.upPaint);
					}
					if (startPoint + 2 < this.alphabets.size()) {
						Alphabet ab = this.alphabets.get(startPoint + 2);
						ab.setPaint(this.upPaint2);
					}
					if (startPoint + 3 < this.alphabets.size()) {
						Alphabet ab = this.alphabets.get(startPoint + 3);
						ab.setPaint(this.paint);
					}
					if (startPoint + 4 < this.alphabets.size()) {
						Alphabet ab = this.alphabets.get(startPoint + 4);
						ab.setPaint(this.paint);
					}

				}
				// Press on character 1: startX becomes the finger X minus the width of character 0
				// in upPaint plus its margin, so character 1 begins at the finger. Example: width
				// 40 and margin 4 with the finger at 70 give startX 26.
				if (startPoint == 1) {
					float prevSize=0;
					if (startPoint - 1 < this.alphabets.size()) {
						Alphabet ab = this.alphabets.get(startPoint - 1);
						ab.setPaint(this.upPaint);
						float leftAlphabetSz1 = this.upPaint.measureText(ab
								.getAlphabet());
						float leftMargin1 = this.alphabets.get(startPoint - 1)
								.getMargin();
						prevSize = leftAlphabetSz1 + leftMargin1;
					}
					if (startPoint < this.alphabets.size()) {
						Alphabet ab = this.alphabets.get(startPoint);
						ab.setPaint(movePaint1);
						ab.setY(this.up);
						isCharacterSelected = true;
						this.currentChar = startPoint;
						float currSz = movePaint.measureText(this.alphabets.get(startPoint).getAlphabet());
						float offset= prevSize -touchPoint;
						alphaX = offset;
						start = 0-alphaX;
						startX = 0-alphaX;
					}
					if (startPoint + 1 < this.alphabets.size()) {
						Alphabet ab = this.alphabets.get(startPoint + 1);
						ab.setPaint(this.upPaintT1);
					}
					if (startPoint + 2 < this.alphabets.size()) {
						Alphabet ab = this.alphabets.get(startPoint + 2);
						ab.setPaint(this.upPaint2T2);
					}
					if (startPoint + 3 < this.alphabets.size()) {
						Alphabet ab = this.alphabets.get(startPoint + 3);
						ab.setPaint(this.paint);
					}

				}
				
				// Press further right: prevSize sums base-paint widths and margins of characters 0
				// to startPoint-3, then adds the two enlarged left neighbours, and startX is
				// chosen to centre the selected character under the finger, or to end it at the
				// finger when it is the last one.
				if (startPoint > 1) {
					
					float prevSize=0;
						
						int temp = startPoint-3;
						for (int i = 0; i < startPoint-2; i++) 
						{
							Alphabet ab = alphabets.get(i);
							float marginHere = ab.getMargin();
							prevSize = prevSize + marginHere+ paint.measureText(ab.getAlphabet());
							
							// temp stays at startPoint-3, so whenever startPoint >= 3 start takes
							// the running sum on each pass and ends as the unshifted left edge of
							// character startPoint-2; for startPoint 2 it stays 0.
							if ((temp == (startPoint-3))&&(temp>=0)) {
									start = prevSize;
							}
							
						}
						if (startPoint >= this.lnth) {
							startPoint = this.lnth - 1;
						}
						Alphabet ab = this.alphabets.get(startPoint - 2);
						ab.setPaint(this.upPaint2);
						float leftAlphabetSz1 = this.upPaint2.measureText(ab.getAlphabet());
						float leftMargin1 = ab.getMargin();
						prevSize = prevSize + leftMargin1 + leftAlphabetSz1;
						ab = this.alphabets.get(startPoint - 1);
						ab.setPaint(this.upPaint);
						leftAlphabetSz1 = this.upPaint.measureText(ab.getAlphabet());
						leftMargin1 = ab.getMargin();
						prevSize = prevSize + leftMargin1 + leftAlphabetSz1;
						if (startPoint < this.alphabets.size()) {
							ab = this.alphabets.get(startPoint);
							ab.setPaint(movePaint1);
							ab.setY( up);
							isCharacterSelected = true;

							 currentChar = startPoint;

							float currSz = movePaint.measureText(alphabets.get(startPoint).getAlphabet());
							
							// Worked example: a left part of 200 plus neighbours 40 and 60 gives
							// prevSize 300; with the finger at 320 and a selected width of 80,
							// offset is 300 - 320 + 40 = 20, so startX is -20, the character spans
							// 280 to 360 centred on 320, and start becomes 180.
							float offset= prevSize -touchPoint;
							
							if (startPoint != (lnth - 1)) {
								offset=offset+(currSz/2);
							}
							else {
								offset=offset+(currSz);
							}
							alphaX = offset;
							start =start-alphaX;
							startX = 0 - alphaX;
						}
						if (startPoint + 1 < this.alphabets.size()) {
							ab = this.alphabets.get(startPoint + 1);
							ab.setPaint(this.upPaintT1);
						}
						if (startPoint + 2 < this.alphabets.size()) {
							ab = this.alphabets.get(startPoint + 2);
							ab.setPaint(this.upPaint2T2);
						}

					}
				
				// The press then lays out the window, sets neighbour sizes for the finger's
				// position with setFont, and records s and the time that the release check
				// compares against.
				invalidate();
				currentChar = startPoint;
				measuretext(startPoint, start);
			setFont(startPoint);
			s = startPoint;
			prevTime = System.currentTimeMillis();
			gCurrentChar = s;
			nStartX = startX;
			
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) 
		{
			// A cancelled touch restores the row like a release but reports nothing.
			// 25 stops runDelay and runDelayRev at their next run.
			tempStart = 25;
			currentChar = s;
			charVisible = false;
			
				if (currentChar != -1
						&& currentChar < alphabets.size()) 
				{
					// resetFont restores base paints and baseline y around s and puts startX back
					// to 0, so the row returns to its resting layout on the next draw.
					resetFont();
					// Only ACTION_UP with a selected character reports; the listener is called
					// directly, so it must be set by then.
					if (isCharacterSelected && event.getAction() == MotionEvent.ACTION_UP) 
					{
						// a quick release reports the character touched before the last step
						if(currTime-prevTime<time)
						{
							 cListener.onCharacterListener(gCurrentChar);
						}
						else
						{
							cListener.onCharacterListener(s);
						}
					}
					currentChar = -1;

				}
				revFlag = false;
				forFlag = false;
				invalidate();
			
		} 
		else if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			// Refreshed on every move, so on release it holds the time of the last move rather
			// than of the release itself.
			currTime = System.currentTimeMillis();
			
			Boolean in = false;
			float pt;
			float currX = event.getX();
			float currY = event.getY();

			// Until the first accepted move, horizontal jitter under 16 pixels is ignored unless
			// the finger has moved more than 10 pixels up or 5 pixels down from the press; forcing
			// pt to 15 lets such a move pass the > 14 test.
			if (doInMove) {
				if (currX > touchPoint) {
					pt = currX - touchPoint;
				} else {
					pt = touchPoint - currX;
				}

				if (pt < 16) { 
					float aa1 = oldY - currY;
					if(aa1 > 10 || aa1 < -5){
						pt = 15;
					}
				}
			} else{
				pt = 15;
			}

			if (pt > 14) { 
				doInMove = false;

				// h2 defaults to height + 120 and only follows the finger when vertical tracking
				// is on.
				h2 = height + 120;
				// First accepted move only: fFlag and rFlag are set from the direction relative to
				// the press, in stays true for this event so no step happens, and mTouchPoint = -1
				// keeps later moves from repeating it.
				if (mTouchPoint >= 0) 
				{
					in = true;
					if (mTouchPoint <= event.getX()) 
					{
						fFlag = false;
						rFlag = true;
					} else {
						fFlag = true;
						rFlag = false;
					}
				}
				mTouchPoint = -1;
				// With vertical tracking on, h2 follows the finger's Y so setSelectedCharacter can
				// move the selected character vertically; isYChanged records whether it differs
				// from the last value.
				if (vfingerTracking == 1) 
				{
					h2 = event.getY();
				}
				if (hideLetter == 1) 
				{
					paint.setColor(Color.TRANSPARENT);
				} 
				else 
				{
					paint.setColor(Color.BLACK);
				}
				isYChanged = false;
				if (currentCoordY != h2) {
					isYChanged = true;
				    currentCoordY = h2;
				}
				// touchX keeps the previous accepted X so the direction of this move can be
				// judged.
				float touchX=touchPoint;
				touchPoint = event.getX();
				
				// Moving left while on character 1 re-anchors the row through newStartX with the
				// current direction.
				if((s==1)&&(touchX>touchPoint)){
					newStartX(0, s, startX);
				}
				
				// Edge handling runs only when no loop is active. A loop may start only when the
				// finger is in an edge zone beyond the press X, s can still move that way, and
				// charVisible is false; charVisible is set when a loop stops because that end of
				// the row is on screen and clears once the finger is out of both zones.
				if (stopAnimation)
				{
					if (!charVisible)
					{
						if (touchPoint > animWidth && touchPoint >upTouchPoint) 
						{
							if (s < lnth-1) 
							{
								forFlag = true;
							} 
							else
							{
								forFlag = false;
							}
						} 
						else if (touchPoint < animWidthRev && touchPoint < upTouchPoint) 
						{
							if (s > 0)
							{
								revFlag = true;
							} 
							else {
								revFlag = false;
							}
						}
					} 
					else if (charVisible && (touchPoint > animWidth || touchPoint < animWidthRev)) 
					{
						forFlag = false;
						revFlag = false;
					} 
					else 
					{
						charVisible = false;
					}
					if (revFlag || forFlag) 
					{
						// A loop starts only if the finger is still moving toward its edge; a move
						// away clears both flags instead.
						if (forFlag) 
						{
							if (touchX > touchPoint) 
							{
								forFlag = false;
								revFlag = false;
							} 
							else 
							{
								tempStart = 0;
								direction = true;
								stopAnimation = false;
								globalTouchPoint = touchPoint;					
								animHandler.postDelayed(runDelay, 0);
							}
						} 
						else 
						{
							if (touchX < touchPoint) 
							{
								forFlag = false;
								revFlag = false;
							} 
							else 
							{
								tempStart = 0;
								direction = false;
								stopAnimation = false;
								globalTouchPoint = touchPoint;
								animHandlerRev.postDelayed(runDelayRev, 0);
							}
						}
					}
					else
					{
						// No loop running: prevSize and wholeSize become the left and right bounds
						// of character s from the last window; the last character's right bound is
						// width + 5 and character 0's left bound is its own x.
						prevSize = 0;
						wholeSize = 0;
						if (s>1 && s<lnth-2) 
						{
						
							prevSize=moveCords[1];
							wholeSize=moveCords[2];
							
						}
						else if(s==lnth-2)
						{
							prevSize=moveCords[1];
							wholeSize=moveCords[2];
							
						}
						else if (s >=lnth-1) 
						{
							
								prevSize=moveCords[1];
								wholeSize=width+5;
						} 
						else if (s == 1) 
						{
							prevSize = moveCords[0];
							wholeSize = moveCords[1];
						} 
						else
						{
							Alphabet ab=alphabets.get(0);
							prevSize = ab.getX();
							wholeSize= moveCords[0];
						}

						// Finger inside character s: stop any edge loop, keep s, and
						// re-interpolate the neighbour sizes for the finger's position within it.
						if ((event.getX() >= prevSize)&& (event.getX() < wholeSize)) 
						{
							tempStart = 25;
							isStarted=  false;
							fFlag = true;
							rFlag = true;
								setFont(s);
							
							// Groups as (s == currentChar && !isYChanged) || vfingerTracking != 1:
							// without vertical tracking the character is raised to up and
							// selected; with it, setSelectedCharacter runs only when the character
							// or the tracked Y has changed.
							if (s == currentChar && !isYChanged || vfingerTracking != 1) {
								
								if ((vfingerTracking != 1)) {
									Alphabet ab = this.alphabets.get(s);
									ab.setPaint(movePaint1);
									ab.setY( up);
									isCharacterSelected = true;
									this.currentChar = s;
									
										
								}
							} else {
								setSelectedCharacter(s, h2, oldY, isYChanged);
							}
							
							}

						else
						{
							// Outside s: left of its left bound steps back (rFlag false), anywhere
							// else steps forward (fFlag false).
							fFlag = false;
							rFlag = true;
							if((event.getX() < prevSize))
								{
								 rFlag = false;
								 fFlag = true;
								}
						}
						// Forward step: gCurrentChar keeps the character being left and prevTime
						// its time, so a release shortly after can still report it. Example:
						// moving from 'e' (4) to 'f' (5) sets gCurrentChar 4 and s 5, and
						// applyPaint reassigns paints on indexes 3 to 7.
						if((!fFlag) && (!in))
						{
							direction = true;
							gCurrentChar=s;
								prevTime = System.currentTimeMillis();
								s = s+1;
								startPoint=s;								
								
								applyPaint(s-2,s-1,s,s+1,s+2);
								measuretext(s, nStartX);
								setFont(s);
						}
					
						// Backward step; a step below 0 is undone so s stays on the first
						// character.
						if(!rFlag && (!in)){
							s--;
							if(s>=0){
								gCurrentChar=s+1;
								prevTime = System.currentTimeMillis();
								startPoint=s;				
								direction = false;
								applyPaint(s-2,s-1,s,s+1,s+2);
								measuretext(s, nStartX);
								setFont(s);
							}else{
								s=s+1;
							}
							
							
						}
					}

				}

				invalidate();

			}
			invalidate();
		}
		return true;// processed
	}
	
	/**
	 * One pass of scrolling toward the row's end, called by runDelay with isStarted true; every
	 * path through the body clears isStarted or breaks, so each call does a single pass.
	 */
	public void moveback() {
		Boolean flagLast = false;
		while (isStarted) {

			// Continues only while s is not the last character and the finger has not moved back
			// left of where the loop began.
			if ((s< (lnth-1) )&& ( (globalTouchPoint<=touchPoint)) ) {
				currTime = System.currentTimeMillis();
				Alphabet ab=alphabets.get(lnth-1);
				
				// flagLast: the last character already ends inside the screen while s is one of
				// the two before it, so the loop stops and charVisible blocks an immediate
				// restart.
				if ((ab.getX()+ab.getPaint().measureText(ab.getAlphabet()) < (width-2)) && (s==(lnth-3) || s==(lnth-2))) {
				flagLast = true;
				}
				
				if( ! flagLast ) {
					ab=alphabets.get(s);
				// nStartX is the left edge of character s-2: startX plus the current-paint widths
				// and margins of characters 0 to s-3.
				float pnt = startX;
				for (int i = 0; i < s-2; i++) {
					Alphabet ab1=this.alphabets.get(i);
					pnt += ab1.getPaint().measureText(ab1.getAlphabet())+ ab1.getMargin();
				}
				nStartX=pnt;
				measuretext(s,nStartX );
				
				this.prevSize=0;
				wholeSize=0;
				if (s>1 && s<lnth-2) {
					
					this.prevSize=moveCords[1];
					wholeSize=moveCords[2];
					
				}
				else if(s==lnth-2)
				{
					this.prevSize=moveCords[1];
					wholeSize=moveCords[2];
					
				}
				else if (s >=lnth-1) {
					
						this.prevSize=moveCords[1];
						wholeSize=width;
				} else if (s == 1) {
					this.prevSize = moveCords[0];
					wholeSize = moveCords[1];
				} else {
					this.prevSize = 0;
					wholeSize = moveCords[0];
				}

				// Same hit test and selection rules as a move event in onTouch.
				if((touchPoint >= prevSize) && (touchPoint < wholeSize)) {
					if (s == currentChar && !isYChanged || vfingerTracking != 1) {
						
							if ((vfingerTracking != 1)) {

									Alphabet ab1 = this.alphabets.get(s);
									ab1.setPaint(movePaint1);
									ab1.setY( up);
									isCharacterSelected = true;
									this.currentChar = s;

									
								}

							}else {

								setSelectedCharacter(s, h2, oldY, isYChanged);
							}

						}
					
					ab=alphabets.get(s);
					float tempX=ab.getX();
					float tempSize=tempX+ab.getPaint().measureText(ab.getAlphabet());			
				// Step forward once the selected character's right text edge has scrolled left of
				// the finger.
				if (tempSize< touchPoint) {
					prevTime = System.currentTimeMillis();
					gCurrentChar = s;
					s = s+1;
					 applyPaint(s-2,s-1,s,s+1,s+2);
					 float pnt1 = startX;
						for (int i = 0; i < s-2; i++) {
							Alphabet ab2=this.alphabets.get(i);
							pnt1 += ab2.getPaint().measureText(ab2.getAlphabet())+ ab2.getMargin();
						}
						nStartX=pnt1;
						measuretext(s,pnt1);
				}
				
			} else{
				tempStart = 25;
				forFlag = false;
				revFlag =false;
				direction = false;
				isStarted =  false;
				stopAnimation = true;
				charVisible=true;
				break;
			}
					// setFont1 re-interpolates sizes without touching startX; the pass then
					// subtracts animSpeed and diff, the width change of the left neighbours, so a
					// diff of -3 scrolls the row 5 pixels left.
					setFont1( s);
				startX=startX-animSpeed-diff;
				isStarted=  false;
			}else {

				// Loop end: either s reached the last character or the finger moved back left; the
				// window is laid out once more from startX.
				tempStart = 25;
				float pnt1 = startX;
				for (int i = 0; i < s-2; i++) {
					Alphabet ab2=this.alphabets.get(i);
					pnt1 += ab2.getPaint().measureText(ab2.getAlphabet())+ ab2.getMargin();
				}
				nStartX=pnt1;
				measuretext(s,pnt1);
				
				// checking for last element
				if (s == lnth-1) {
					Alphabet ab = this.alphabets.get(lnth-1);
					float end = moveCords[2];
					float wEnd = width;
					// Runs entirely within this call, shifting the row left by animSpeed + diff
					// until the last character's right edge (slot 2) is at or inside width; the
					// invalidate calls only mark the view for redraw, so the screen shows the
					// final position.
					while (end > wEnd) {
							setFont1(s) ;
						startX=startX-animSpeed-diff;
						 pnt1 = startX;
						for (int i = 0; i < s-2; i++) {
							Alphabet ab2=this.alphabets.get(i);
							pnt1 += ab2.getPaint().measureText(ab2.getAlphabet())+ ab2.getMargin();
						}
						 nStartX=pnt1;
						measuretext(s,pnt1);
						this.prevSize = 0;
						wholeSize = 0;
								this.prevSize = moveCords[1];
								wholeSize = width;
							
						if ((touchPoint >= prevSize) && (touchPoint < wholeSize)) {
							if (s == currentChar && !isYChanged || vfingerTracking != 1) {
								
									if ((vfingerTracking != 1)) {

										Alphabet ab1 = this.alphabets.get(s);
										ab1.setPaint( movePaint1);
										ab1.setY( up);
										isCharacterSelected = true;
										currentChar = s;


									}

								}else {

									setSelectedCharacter(s, h2, oldY, isYChanged);
								}
							}
							
						end  = moveCords[2];
						invalidate();
					}
				}

				forFlag = false;
				revFlag = false;
				direction = false;
				isStarted =  false;
				stopAnimation = true;
				break;
			}

		}

		invalidate();
	}
	
	/**
	 * Set by moveback and moveforword when they stop because that end of the row is on screen;
	 * while set, onTouch starts no edge loop and setFont keeps the row pinned.
	 */
	boolean charVisible = false;

	/**
	 * Mirror of moveback toward the first character: the row moves right by animSpeed less diff
	 * each pass, and s steps back once character s's left edge is at or right of the finger.
	 */
	public void moveforword() {
		Boolean flagFirst = false;
		while (isStarted) {

			// Continues only while s is above 0 and the finger has not moved right of where the
			// loop began.
			if ((s>0) && ((globalTouchPoint>=touchPoint))) {
				currTime = System.currentTimeMillis();
				Alphabet ab=alphabets.get(0);
				// flagFirst: character 0 already starts inside the screen while s is 1, so the
				// loop stops with charVisible set.
				if (ab.getX()>1 && s==1 ){
					flagFirst = true;
				}
				if(!flagFirst){
									ab=alphabets.get(s);
				
				float pnt = startX;
				for (int i = 0; i < s-2; i++) {
					Alphabet ab1=this.alphabets.get(i);
					pnt += ab1.getPaint().measureText(ab1.getAlphabet())+ ab1.getMargin();
				}
				nStartX=pnt;
				measuretext(s,nStartX );
				
				this.prevSize=0;
				wholeSize=0;
				if (s>1 && s<lnth-2) {
					
					
					this.prevSize=moveCords[1];
					wholeSize=moveCords[2];
				}
				else if(s==lnth-2)
				{
					this.prevSize=moveCords[1];
					wholeSize=moveCords[2];
					
				}
				else if (s >=lnth-1) {
					this.prevSize=moveCords[1];
					wholeSize=width;
				} else if (s == 1) {
					this.prevSize = moveCords[0];
					wholeSize = moveCords[1];
				} else {
					this.prevSize = 0;
					wholeSize = moveCords[0];
				}

				if((touchPoint >= prevSize) && (touchPoint < wholeSize)) {
					if (s == currentChar && !isYChanged || vfingerTracking != 1) {
					
							if (   (vfingerTracking != 1)) {

								
									Alphabet ab1 = this.alphabets.get(s);
									ab1.setPaint(movePaint1);
									ab1.setY( up);
									this.isCharacterSelected = true;
									this.currentChar = s;

									
								}
							}else {
								setSelectedCharacter(s, h2, oldY, isYChanged);
							}
							
						}
					
					ab=alphabets.get(s);
					float tempX=ab.getX();
					float tempSize=tempX;			
				// Reverse step once the left edge of character s has reached the finger.
				if (tempSize>= touchPoint) {
					gCurrentChar = s;
					prevTime = System.currentTimeMillis();
					s = s-1;
					 applyPaint(s-2,s-1,s,s+1,s+2);
						float pnt1 = startX;
						for (int i = 0; i < s-2; i++) {
							Alphabet ab2=this.alphabets.get(i);
							pnt1 += ab2.getPaint().measureText(ab2.getAlphabet())+ ab2.getMargin();
						}
						nStartX=pnt1;
						measuretext(s,pnt1);
				}
			} else{
				tempStart = 25;
				direction = false;
				forFlag = false;
				revFlag =false;
				isStarted =  false;
				stopAnimation = true;
				charVisible=true;
				break;
			}
				
					setFont1( s);
				
				
				startX=startX+animSpeed - diff; 
				isStarted=  false;
			}else {				
				tempStart = 25;
				direction = false;
				float pnt1 = startX;
				for (int i = 0; i < s-2; i++) {
					Alphabet ab2=this.alphabets.get(i);
					pnt1 += ab2.getPaint().measureText(ab2.getAlphabet())+ ab2.getMargin();
				}
				nStartX=pnt1;
				measuretext(s,pnt1);
				
				// checking for first element
				if (s == 0) {

					// For the first character, shift right by animSpeed within this call until
					// startX is no longer negative: -20 becomes -12, -4, then 4. The hit bound
					// here runs from 0 to the right edge of character 0.
					while (startX < (0)) {
							setFont1(s) ;
						startX=startX+animSpeed;
						pnt1 = startX;
						for (int i = 0; i < s-2; i++) {
							Alphabet ab2=this.alphabets.get(i);
							pnt1 += ab2.getPaint().measureText(ab2.getAlphabet())+ ab2.getMargin();
						}
						 nStartX=pnt1;
						measuretext(s,pnt1);
						this.prevSize = 0;
						wholeSize = 0;
								wholeSize = moveCords[0];
						if (touchPoint >= prevSize && touchPoint < wholeSize ) {
							if (s == currentChar && !isYChanged || vfingerTracking != 1) {
								
									if ((vfingerTracking != 1)) {
										Alphabet ab1 = this.alphabets.get(s);
										ab1.setPaint(movePaint1);
										ab1.setY(up);
										isCharacterSelected = true;
										currentChar = s;
									}
								}else {
	
									setSelectedCharacter(s, h2, oldY, isYChanged);
								}
							}
						
						 
						invalidate();
						}

					}

					forFlag = false;
					revFlag =false;
					isStarted =  false;
					stopAnimation = true;
				break;
				
				
			}

		}

		invalidate();
	}
	/**
	 * Release cleanup: base paint back to black, startX and touchPoint to 0, and base paint
	 * restored on the window around s, with the nearest characters returned to baseline y;
	 * characters outside that window keep their paints.
	 */
	public void resetFont() {

		
		paint.setColor(Color.BLACK);
		startX = 0;
		j = 0;
		touchPoint = 0;             
		aft1 = 0;
		aft2 = 0;
		if (s == 0) {
			if (s < this.alphabets.size()) {
				Alphabet a2 = this.alphabets.get(s);
				a2.setPaint(this.paint);
				a2.setY(y);
			}
			if (s + 1 < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s + 1);
				a3.setPaint(this.paint);
				a3.setY(y);
			}
			if (s + 2 < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s + 2);
				a3.setPaint(this.paint);
			}
			if (s + 3 < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s + 3);
				a3.setPaint(this.paint);
			}
			if (s + 4 < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s + 4);
				a3.setPaint(this.paint);
			}
			currentChar = s;

		}
		if (s == 1) {
			 if (s-1 < this.alphabets.size()) {
				Alphabet a2 = this.alphabets.get(s - 1);
				a2.setPaint(this.paint);
			}
			if (s < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s);
				a3.setPaint(this.paint);
				a3.setY(y);
			}
			if (s + 1 < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s + 1);
				a3.setPaint(this.paint);
				a3.setY(y);
			}
			if (s + 2 < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s + 2);
				a3.setPaint(this.paint);
			}
			if (s + 3 < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s + 3);
				a3.setPaint(this.paint);
			}
			
			currentChar = s;

		}
		if (s > 1) {
			// s is clamped to the last index before it is used for lookups.
			if (s>=lnth) {
				s=lnth-1;
			}
			 alphabets.get(s - 2).setPaint(this.paint);
			 alphabets.get(s - 1).setPaint(this.paint);
			
			if (s < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s);
				a3.setPaint(this.paint);
				a3.setY(y);
			}
			
			if (s + 1 < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s + 1);
				a3.setPaint(this.paint);
				a3.setY(y);
			}
			if (s + 2 < this.alphabets.size()) {
				Alphabet a3 = this.alphabets.get(s + 2);
				a3.setPaint(this.paint);
			}
			currentChar = s;
		}
	}
	
	/**
	 * Called after s moved one step, with indexes s-2 to s+2. It first passes text sizes along the
	 * shared paints in the step's direction so characters moving into neighbour roles keep their
	 * current size, and only the new centre jumps to movePaint; then it hands out paints by where
	 * midd sits in the row.
	 */
	public void applyPaint(int first,int sec,int midd,int mid1,int mid2){
		int cond = 0;
		float cond1 = 0;
		int last=0;
		
		if(direction){
			upPaint2.setTextSize(upPaint.getTextSize()); 
			upPaint.setTextSize(movePaint.getTextSize());
			
			upPaintT1.setTextSize(upPaint2T2.getTextSize()); 
			upPaint2T2.setTextSize(paint.getTextSize());
		}else{
			upPaint2T2.setTextSize(upPaintT1.getTextSize()); 
			upPaintT1.setTextSize(movePaint.getTextSize());
			
			upPaint.setTextSize(upPaint2.getTextSize()); 
			upPaint2.setTextSize(paint.getTextSize());
		}
		// Interior case: all five indexes exist, and the two immediate neighbours are put back on
		// the baseline since either may have been raised as the selected character.
		if (midd>1 && midd<lnth-2) {
			cond = first;
			
			
			Alphabet ab=alphabets.get(first);				
			ab.setPaint(upPaint2);		
			
			ab=alphabets.get(sec);
			ab.setY(y);
			ab.setPaint(upPaint);		

			ab=alphabets.get(midd);
			ab.setPaint(movePaint);
	
			ab=alphabets.get(mid1);
			ab.setY(y);
			ab.setPaint(upPaintT1);		

			last = mid2+1;			

			ab=alphabets.get(mid2);
			ab.setPaint(upPaint2T2);	
				
		}else if (midd == 0) {
			Alphabet ab=alphabets.get(midd);
			ab.setPaint(movePaint);
			
			ab=alphabets.get(mid1);
			ab.setY(y);
			ab.setPaint(upPaint);

			last = 0;			

			ab=alphabets.get(mid2);
			ab.setPaint(upPaint2);	

		} else if (midd == 1) {
			last = mid2+1;
			Alphabet ab=alphabets.get(sec);
			ab.setY(y);
			cond1 = ab.getPaint().measureText(ab.getAlphabet());
			ab.setPaint(upPaint);			
			
			ab=alphabets.get(midd);
			ab.setPaint(movePaint);
	
			ab=alphabets.get(mid1);
			ab.setY(y);
			ab.setPaint(upPaintT1);		

			ab=alphabets.get(mid2);
			ab.setPaint(upPaint2T2);	

		} else if (midd==lnth-2) {
			cond = first;
			last=-1;
			
			Alphabet ab=alphabets.get(first);				
			ab.setPaint(upPaint2);		
			
			ab=alphabets.get(sec);
			ab.setY(y);
			ab.setPaint(upPaint);		

			ab=alphabets.get(midd);
			ab.setPaint(movePaint);
	
			ab=alphabets.get(mid1);
			ab.setY(y);
			ab.setPaint(upPaintT1);		
	
		} else if (midd == lnth-1) {
			cond = first;
			
			Alphabet ab=alphabets.get(first);				
			cond1 = ab.getPaint().measureText(ab.getAlphabet());		
			ab.setPaint(upPaint2);		
			
			ab=alphabets.get(sec);
			ab.setY(y);
			ab.setPaint(upPaint);
			last = midd;			

			ab=alphabets.get(midd);
			ab.setPaint(movePaint);	

		}
		// Forward steps also drop the character that left the window (first - 1) to the base
		// paint, passing its width before the change as cond1; during an edge loop startX is left
		// to the loop, otherwise newStartX re-anchors the row.
		cond=cond-1;
		if(direction){
			if((cond)>=0){
				Alphabet ab=alphabets.get(cond);
				cond1=ab.getPaint().measureText(ab.getAlphabet());				
				ab.setPaint(paint);		
			}
			if(!isStarted)
			newStartX(cond1, midd, startX);
		}else{
			// Backward steps return the character just past the window (mid2 + 1) to the base
			// paint; at the first character, indexes 3 and 4 are cleared instead.
			if (last > 0 && midd<lnth-3) {
				Alphabet ab=alphabets.get(last);	
				ab.setPaint(paint);
			} else if (last == 0) {
				if(midd+3<lnth){
				Alphabet ab=alphabets.get(midd+3);	
				ab.setPaint(paint);
				}
				if(midd+4<lnth){
				Alphabet ab=alphabets.get(midd+4);	
				ab.setPaint(paint);
				}
			}

			if(!isStarted)
			newStartX(cond1, midd, startX);
		}
		
	}
	
	/**
	 * Same interpolation as setFont, used by the edge loops: it resizes paints and, from character
	 * 1 up, records diff, the width change of the left neighbours, but leaves startX to the
	 * caller.
	 */
	public void setFont1(int startP){
		

		float dUpPaint = upPaintS;
		// Sizes move in tenths: divDup is a tenth of the gap between selected and neighbour sizes,
		// divPaint2 a tenth of the gap between neighbour and base sizes; with 105, 55 and 29.76
		// these are 5 and 2.524.
		float divDup = (movePaintS - upPaintS) / 10;
		Boolean flag = false;
		float divPaint2 = (upPaintS - fnt) / 10;
		float tempDivider=0;
		Alphabet ab=alphabets.get(startP);
		
		
		float size = ab.getPaint().measureText(ab.getAlphabet());
		// divider is a tenth of the selected character's width; i counts the tenths lying left of
		// the finger.
		float divider = size/divNo;
		

		if (startP == 0) {
			int i = 0;
			tempDivider = divider;
			while(i<divNo){
				if(touchPoint<=tempDivider){
					break;
				}
				tempDivider=tempDivider+divider;
				i++;
			}
			upPaint.setTextSize(dUpPaint + i * divDup);
			upPaint2.setTextSize(fnt + i * divPaint2);
		} else {
			if(startP == 1){
				
				tempDivider=divider+moveCords[0];
				int i = 0;
				while(i<divNo){
					if(touchPoint<=tempDivider){
						break;
					}
					tempDivider=tempDivider+divider;
					i++;
				}
				ab = this.alphabets.get(startP - 1);
				float oSize1 = ab.getPaint().measureText(ab.getAlphabet());
				upPaint.setTextSize(dUpPaint + (divNo - i) * divDup);
				ab.setPaint(upPaint);
				float nSize1 = ab.getPaint().measureText(ab.getAlphabet());
				diff = nSize1 - oSize1;
				
				upPaintT1.setTextSize(dUpPaint + i * divDup);
				upPaint2T2.setTextSize(fnt + i * divPaint2);
			}else{
				tempDivider=divider+moveCords[1];
				int i = 1;
				while(i<=divNo){
					if(touchPoint<=tempDivider){
						break;
					}
					tempDivider=tempDivider+divider;
					i++;
				}
				
				ab = this.alphabets.get(startP - 1);
				float oSize1 = ab.getPaint().measureText(ab.getAlphabet());
				upPaint.setTextSize(dUpPaint + (divNo - i) * divDup);
				ab.setPaint(upPaint);
				float nSize1 = ab.getPaint().measureText(ab.getAlphabet());
				float x1 = nSize1 - oSize1;

				
				ab = this.alphabets.get(startP - 2);
				float oSize2 = ab.getPaint().measureText(ab.getAlphabet());
				int dif = divNo - i;
				float mul = divPaint2 * dif;
				float f = fnt + mul;
				upPaint2.setTextSize(fnt + (divNo - i) * divPaint2);
				ab.setPaint(upPaint2);
				float nSize2 = ab.getPaint().measureText(ab.getAlphabet());
				float y1 = nSize2 - oSize2;
				
				diff = x1 + y1;
				
				upPaintT1.setTextSize(dUpPaint + i * divDup);
				upPaint2T2.setTextSize(fnt + i * divPaint2);
				nStartX=startX;
				for (int i1 = 0; i1 < startP-2; i1++) {
					Alphabet ab1=this.alphabets.get(i1);
				nStartX+=paint.measureText(ab1.getAlphabet())+ ab1.getMargin();
				}
			}
			
		}
		
	
	}
	/**
	 * Sets neighbour sizes from how far the finger is across character startP and shifts startX to
	 * cancel the width change on the left, so the selected character stays under the finger.
	 */
	public void  setFont(final int startP) {
		
		float dUpPaint = upPaintS;
		float divDup = (movePaintS - upPaintS) / 10;
		Boolean flag = false;
		float divPaint2 = (upPaintS - fnt) / 10;
		float tempDivider=0;
		Alphabet ab=alphabets.get(startP);
		
		
		float size = ab.getPaint().measureText(ab.getAlphabet());
		float divider = size/divNo;
		

		// Example on character 0 with width 50: divider is 5, a finger at 22 stops the count at i
		// = 4 (threshold 25), giving upPaint 55 + 4 * 5 = 75 and upPaint2 29.76 + 4 * 2.524 =
		// 39.86 with the sizes above.
		if (startP == 0) {
			int i = 0;
			tempDivider = divider;
			while(i<divNo){
				if(touchPoint<=tempDivider){
					break;
				}
				tempDivider=tempDivider+divider;
				i++;
			}
			upPaint.setTextSize(dUpPaint + i * divDup);
			upPaint2.setTextSize(fnt + i * divPaint2);
			nStartX=startX;
		} else {
			if(startP == 1){
				
				// Character 1: counting starts from its left edge in slot 0; character 0 shrinks
				// from movePaintS toward upPaintS as i grows while the right neighbours grow, and
				// startX moves by the shrink so character 1 does not slide left.
				tempDivider=divider+moveCords[0];
				int i = 0;
				while(i<divNo){
					if(touchPoint<=tempDivider){
						break;
					}
					tempDivider=tempDivider+divider;
					i++;
				}
				ab = this.alphabets.get(startP - 1);
				float oSize1 = ab.getPaint().measureText(ab.getAlphabet());
				upPaint.setTextSize(dUpPaint + (divNo - i) * divDup);
				ab.setPaint(upPaint);
				float nSize1 = ab.getPaint().measureText(ab.getAlphabet());
				float x1 = nSize1 - oSize1;
				diff =x1;
				startX = startX - x1;
				
				// Once the start of the row is pinned (charVisible), startX returns to 0 instead
				// and the window is laid out again.
				if (charVisible) {
					startX=0;
					measuretext(s, startX);
				}
				
				upPaintT1.setTextSize(dUpPaint + i * divDup);
				upPaint2T2.setTextSize(fnt + i * divPaint2);
				nStartX=startX;
			}else
				if(!charVisible){
				// Characters 2 and up: i runs from 1 and reaches divNo + 1 when the finger is past
				// the last tenth; the two left neighbours shrink and startX moves by their
				// combined change, keeping the selected character's left edge fixed. nStartX is
				// rebuilt with base-paint widths for characters 0 to startP-3.
				tempDivider=divider+moveCords[1];
				int i = 1;
				while(i<=divNo){
					if(touchPoint<=tempDivider){
						break;
					}
					tempDivider=tempDivider+divider;
					i++;
				}
				
				ab = this.alphabets.get(startP - 1);
				float oSize1 = ab.getPaint().measureText(ab.getAlphabet());
				upPaint.setTextSize(dUpPaint + (divNo - i) * divDup);
				ab.setPaint(upPaint);
				float nSize1 = ab.getPaint().measureText(ab.getAlphabet());
				float x1 = nSize1 - oSize1;

				
				ab = this.alphabets.get(startP - 2);
				float oSize2 = ab.getPaint().measureText(ab.getAlphabet());
				upPaint2.setTextSize(fnt + (divNo - i) * divPaint2);
				ab.setPaint(upPaint2);
				float nSize2 = ab.getPaint().measureText(ab.getAlphabet());
				float y1 = nSize2 - oSize2;
				
				diff = x1 + y1;
				startX = startX - (diff);
				tempDivider=startX;
				
				upPaintT1.setTextSize(dUpPaint + i * divDup);
				upPaint2T2.setTextSize(fnt + i * divPaint2);
				for (int i1 = 0; i1 < startP-2; i1++) {
					Alphabet ab1=this.alphabets.get(i1);
				tempDivider+=paint.measureText(ab1.getAlphabet())+ ab1.getMargin();
				}
				nStartX=tempDivider;
				measuretext(startP, tempDivider);
			}else{
				// When the row's end is pinned (charVisible), the right neighbours' width changes
				// join diff too, so shifting startX by the total keeps the row's right end where
				// it is.
				tempDivider=divider+moveCords[1];
				int i = 1;
				while(i<=divNo){
					if(touchPoint<=tempDivider){
						break;
					}
					tempDivider=tempDivider+divider;
					i++;
				}
				
				ab = this.alphabets.get(startP - 1);
				float oSize1 = ab.getPaint().measureText(ab.getAlphabet());
				upPaint.setTextSize(dUpPaint + (divNo - i) * divDup);
				ab.setPaint(upPaint);
				float nSize1 = ab.getPaint().measureText(ab.getAlphabet());
				float x1 = nSize1 - oSize1;

				
				ab = this.alphabets.get(startP - 2);
				float oSize2 = ab.getPaint().measureText(ab.getAlphabet());
				upPaint2.setTextSize(fnt + (divNo - i) * divPaint2);
				ab.setPaint(upPaint2);
				float nSize2 = ab.getPaint().measureText(ab.getAlphabet());
				float y1 = nSize2 - oSize2;
				
				diff = x1 +y1;
				
				// changing current selected character size
				float oSize3 =0;
				float nSize3 = 0;
				float oSize4 = 0;
				float nSize4 = 0;
				float diff3 = 0;
				float diff4 = 0;
				// Here startP is the last index, so there is no right neighbour to measure and
				// only the paint size is set.
				if (((startP + 1 > (lnth - 2)) && startP + 1 != (lnth - 1))) {
					upPaintT1.setTextSize(dUpPaint + i * divDup);
				} else {
					ab = this.alphabets.get(startP + 1);
					oSize3 = ab.getPaint().measureText(ab.getAlphabet());
					upPaintT1.setTextSize(dUpPaint + i * divDup);
					ab.setPaint(upPaintT1);
					nSize3 = ab.getPaint().measureText(ab.getAlphabet());
					diff3 = nSize3 - oSize3;
				}
				if (startP + 2 <= (lnth - 1)) {
					ab = this.alphabets.get(startP + 2);
					oSize4 = ab.getPaint().measureText(ab.getAlphabet());
					upPaint2T2.setTextSize(fnt + i * divPaint2);
					ab.setPaint(upPaint2T2);
					nSize4 = ab.getPaint().measureText(ab.getAlphabet());
					diff4 = nSize4 - oSize4;
				} else {
					upPaint2T2.setTextSize(fnt + i * divPaint2);
				}
				diff = diff + diff3 + diff4;
				startX = startX -(diff);
				tempDivider=startX;
				for (int i1 = 0; i1 < startP-2; i1++) {
					Alphabet ab1=this.alphabets.get(i1);
				tempDivider+=paint.measureText(ab1.getAlphabet())+ ab1.getMargin();
				}
				nStartX=tempDivider;
				measuretext(startP, tempDivider);
			}
			
		}
	}

	/**
	 * Used only with vertical tracking: places charNow vertically from the finger's Y (currY) and
	 * decides whether it counts as selected. A finger below its press point shows the character in
	 * movePaint and clears isCharacterSelected, so a release there reports nothing.
	 */
	public void setSelectedCharacter(int charNow, float currY, float oldY,
			boolean isYChanged) {
		float h2 = currY;
		float prevCharYCoord = 0;
		boolean charChanged = false;
		// A new character starts UpAnimation2, takes the old character's y as its starting height,
		// and forces the vertical update by setting isYChanged.
		if (charNow != currentChar) {
			prevCharYCoord = this.alphabets.get(currentChar).getY();
			UpAnimation2 up = new UpAnimation2(charNow, h2);
			up.start();

			currentChar = charNow;
			charChanged = true;


			isYChanged = true;

			isCharacterSelected = true;
			if (h2 < touchPtY) {


				this.alphabets.get(charNow).setPaint(movePaint);
				isCharacterSelected = false;
			}
		}
		if (h2 > touchPtY) {
			this.alphabets.get(charNow).setPaint(movePaint);
			isCharacterSelected = false;
		} else {
			
			this.alphabets.get(charNow).setPaint(movePaint1);
			
			isCharacterSelected = true;

		}
		if (isYChanged) {
			float tmpy = this.alphabets.get(charNow).getY();

			if (charChanged) {
				tmpy = prevCharYCoord;
			}
			// newY is height + 65 below the press point, otherwise currY - 90 clamped at 0 when
			// the starting y is positive, and never above height + 65. Example: height 60 and
			// currY 180 give 90; currY 300 gives 210, capped to 125.
			float newY = 0;
			if (h2 > (touchPtY)) {
				newY = height + 65;
			} else
			if (tmpy > 0) {
				newY = h2 - 90;
				if (!(newY >= 0)) {
					newY = 0;
				}
			}
			if (newY > (height+65)) {
				newY = height + 65;
			}
			if (h2 > touchPtY) {
				this.alphabets.get(charNow).setPaint(this.movePaint);
				isCharacterSelected = false;
			} else {
				this.alphabets.get(charNow).setPaint(this.movePaint1);
				isCharacterSelected = true;

			}

			this.alphabets.get(charNow).setY(newY);
		}
		invalidate();
	}

	/**
	 * Receives the index reported on release; must be set before the first release with a selected
	 * character, because onTouch calls it directly.
	 */
	public void setCharacterListener(CharacterListener listener) {
		this.cListener = listener;
	}

	/**
	 * Returns startX; the four indexes do not affect the result.
	 */
	float getStartx(int first, int second, int third, int fourth) {
		return startX;
	}

	/**
	 * After a step, moves startX so that a character edge from the previous layout stays where it
	 * was while paints changed, comparing moveCords before and after a fresh measuretext from
	 * startX11.
	 */
	void newStartX(float cond1, int midd, float startX11) {

		if (direction) {
			revFlag = false;
			// Forward: old slot 2 ended the previous centre, now midd-1, which the new layout ends
			// at slot 1; adding the difference keeps that edge fixed, so old 300 and new 288 move
			// the row right by 12.
			if (midd > 2) {
				float pnt1 = startX11;
				float pnt = moveCords[2];
				for (int i = 0; i < midd - 2; i++) {
					Alphabet ab2 = this.alphabets.get(i);
					pnt1 += ab2.getPaint().measureText(ab2.getAlphabet())
							+ ab2.getMargin();
				}
				measuretext(startPoint, pnt1);
				alphaX = (startX11 + (pnt - moveCords[1]));
				pnt1 = alphaX;
				for (int i = 0; i < midd - 2; i++) {
					Alphabet ab2 = this.alphabets.get(i);
					pnt1 += ab2.getPaint().measureText(ab2.getAlphabet())
							+ ab2.getMargin();
				}
				nStartX = pnt1;
				
				measuretext(startPoint, pnt1);
			} else if (midd == 0) {

			} else if (midd == 1) {
				// Forward onto character 1: character 0 is placed so its text ends at the old slot
				// 0.
				Alphabet ab = alphabets.get(midd - 1);
				float leftSize = ab.getPaint().measureText(ab.getAlphabet());
				alphaX = moveCords[0] - leftSize;
				forFlag = false;
			} else if (midd == 2) {
				float pnt = moveCords[1];
				measuretext(startPoint,startX);
				alphaX=startX11+ (pnt - moveCords[1]);
				nStartX = alphaX;
				measuretext(startPoint, nStartX);
				
				forFlag = false;
			}


			this.startX = alphaX;

		} else {
			forFlag = false;
			// Backward: old slot 1 ended the new centre midd; subtracting how far its new right
			// edge (slot 2) moved keeps it fixed, and a window whose slot 1 ends left of 0 sets
			// revFlag.
			if (midd > 2) {
				float pnt1 = moveCords[1];
				float tmpStart = startX11;
				for (int i = 0; i < midd - 2; i++) {
					Alphabet ab2=this.alphabets.get(i);
					tmpStart += ab2.getPaint().measureText(ab2.getAlphabet())+ ab2.getMargin();
				}
				measuretext(midd,tmpStart);
				float pnt = moveCords[2];
				startX  = startX11 - (pnt - pnt1);
				
				float pnt2 = startX;
				for (int i = 0; i < midd - 2; i++) {
					Alphabet ab2=this.alphabets.get(i);
					pnt2 += ab2.getPaint().measureText(ab2.getAlphabet())+ ab2.getMargin();
				}
				nStartX=pnt2;
				measuretext(midd, pnt2);
				if (moveCords[1]<0) {
					revFlag = true;
				}
			} else if (midd == 0) {
				// Near the start the same edge is read from slot 0, 1 or 2 according to how the
				// window starts; for midd 1 a negative startX leaves revFlag set.
				float pnt = moveCords[0];
				measuretext(midd, startX11);
				startX = startX11 - (moveCords[0] - pnt);
				nStartX=startX;
				measuretext(midd, nStartX);
				revFlag = false;
			} else if (midd == 1) {
				float pnt = moveCords[1];
				measuretext(midd, startX11);
				startX = startX11 - (moveCords[1] - pnt);
				nStartX=startX;
				measuretext(midd, nStartX);
				if(startX<0){
					revFlag = true;
				}else{
					revFlag = false;
				}
			}else if (midd == 2) {
				float pnt = moveCords[1];
				measuretext(midd, startX11);
				startX = startX11 - (moveCords[2] - pnt);
				nStartX=startX;
				measuretext(midd, nStartX);
				revFlag = false;
			}
			
		}
	}
}
