/*
 * Draws one row of characters (one of four sets chosen by cnt) and magnifies the letters around a
 * sliding finger: the letter under it takes the largest paint, two neighbours per side take graded
 * paints sized by setFont, and startX shifts the row to keep the group under the finger.
 * Touch-down picks the letter via getStartPoint and lays out the group with measuretext; moves
 * resize in place or step the index s through applyPaint and newStartX. Holding the finger in an
 * outer 22% edge zone posts moveback or moveforword every 100 ms to scroll the row. Release
 * restores it with resetFont and reports an index to the CharacterListener.
 */
package com.renrolin.text.small;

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

import com.renrolin.text.Alphabet;
import com.renrolin.text.CharacterListener;
import com.renrolin.text.TouchTextService;

import java.util.ArrayList;

public class TouchTextView2 extends View implements View.OnTouchListener {
	private Context context;
	
	/**
	 * One entry per character of the active set, in drawing order; each holds the x, y, paint and
	 * margin that onDraw, getStartPoint and measuretext read and write.
	 */
	private ArrayList<Alphabet> alphabets;
	/**
	 * X of the touch-down; the first move that passes the jitter filter reads it to seed fFlag and
	 * rFlag, then sets it to -1 so later moves skip that step.
	 */
	private float mTouchPoint;
	/**
	 * Y of the touch-down; setSelectedCharacter treats a finger below this line (larger y) as not
	 * selecting.
	 */
	private float touchPtY; 
	final int adjustmentFactor =5;
	private float startX;
	private float x =0;
	/**
	 * Each of the four arrays is one selectable set; initial lays out the one picked by cnt (0
	 * lowercase, 1 uppercase, 2 digits, 3 symbols) and lnth holds its length.
	 */
	private String[] characters = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q","r", "s", "t", "u", "v", "w", "x", "y", "z" };
	private String[] upCharacters = { "A", "B", "C", "D", "E","F", "G", "H", "I", "J", "K", "L", "M", "N","O", "P", "Q", "R", "S", "T", "U", "V", "W", "X","Y", "Z" };
	private String[] numeric = { "0", "1", "2", "3", "4", "5", "6", "7", "8","9", "@", ",", "." };
	private String[] symbols = { "+", "-", "*", "/", "=", "`", "'", "\"", "!","?", ";", ":", ",", ".", "@", "#", "$", "%", "^", "&", "(", ")", "[", "]", "{", "}", "~" };

	/**
	 * Base paint for letters outside the magnified group; during a touch its color is black, or
	 * transparent when hideLetter is 1.
	 */
	private Paint paint;
	/**
	 * Graded paints shared by the selected letter's neighbours: upPaint and upPaint2 for the first
	 * and second letter to its left, upPaintT1 and upPaint2T2 for those to its right (at index 0
	 * upPaint and upPaint2 sit on the right). Because they are shared, changing one size resizes
	 * every letter holding it, and the fixed sizes set in initial are replaced once setFont or
	 * applyPaint touches them.
	 */
	private Paint upPaint;
	private Paint upPaint2;
	private Paint upPaintT1;
	private Paint upPaint2T2;
	/**
	 * Running right edges (x after the letter plus its margin) of the group laid out by the last
	 * measuretext call; moveCords[k] is also the left edge of the next letter, which is how move
	 * handling finds the selected letter's span.
	 */
	private float[] moveCords = { 0, 0, 0, 0, 0, 0 };
	/**
	 * movePaint and movePaint1 share the largest size; movePaint1 marks a selectable letter and
	 * turns green when TouchTextService.mletter is 1.
	 */
	private Paint movePaint;
	private Paint movePaint1;
	private int width;
	private float y;
	int up;
	int down;
	float oldY;
	int cnt;
	/**
	 * Index of the letter currently shown raised, or -1 between gestures.
	 */
	int currentChar=-1;
	Drawable bg;
	int lnth;
	float fnt;
	float wholeSize;
	float prevSize;
	float margin;
	int aft1=0;
	int aft2=0;
	/**
	 * Index of the letter the finger is on during a gesture; moved by one per index step or
	 * auto-scroll step.
	 */
	int s;
	/**
	 * 30 dp converted to pixels and rounded; the baseline y, the raised position up and the reset
	 * height in setSelectedCharacter are offsets from it.
	 */
	int height;
	float currentCoordY;
	/**
	 * Milliseconds from TouchTextService.timer; the release branch of onTouch uses it to choose
	 * between s and gCurrentChar.
	 */
	int time;
	int hideLetter;
	float scale;
	long currTime;
	long prevTime;
	int gCurrentChar;
	boolean isYChanged;
	SharedPreferences sharedPreferences;
	float upPaintS;
	float movePaintS;
	/**
	 * Pixels startX moves per auto-scroll step before diff is applied.
	 */
	float animSpeed=8;
	MediaPlayer mp;
	boolean sound;
	/**
	 * Runnable control: 0 lets runDelay and runDelayRev repost themselves, 25 makes their next run
	 * stop and set stopAnimation.
	 */
	int tempStart;
	/**
	 * Number of slices the selected letter's width is cut into when setFont interpolates sizes;
	 * the size steps there divide by a literal 10 that matches it.
	 */
	int divNo =10;
	/**
	 * Touch-down x; auto-scroll toward an edge is armed only once the finger has moved past it in
	 * that direction.
	 */
	float upTouchPoint;
	TouchTextService tts;
	/**
	 * When 1, the raised letter follows the finger's y through setSelectedCharacter; otherwise it
	 * is put at the fixed height up.
	 */
	int vfingerTracking =0;
	float currentMargin;
	private float alphaX;
	/**
	 * Edge zones: x below animWidthRev (22% of width) or above animWidth (the 78% mark) arm
	 * auto-scroll.
	 */
	float animWidthRev;
	/**
	 * Y passed to setSelectedCharacter: height+120 by default, or the finger's y when
	 * vfingerTracking is 1.
	 */
	float h2;
	int count =1;
	float animWidth;
	Handler animHandler;
	Runnable runDelay;
	Handler animHandlerRev;
	Runnable runDelayRev;
	float[] newMoveCords ={0,0,0,0,0,0};
	boolean flag =false;
	int j;
	float diff;
	private float prevTouch;
	private float touchPoint;
	boolean isCharacterSelected =false;
	KeyEvent ke;
	/**
	 * Index from getStartPoint for the latest event, advanced with s on index steps; newStartX
	 * passes it to measuretext.
	 */
	private int startPoint;
	boolean fFlag=false;
	/**
	 * X of the first letter of the magnified group (index s-2, or lower near the start), used as
	 * the start for measuretext.
	 */
	float nStartX;
	boolean rFlag=true;
	/**
	 * Finger x when an auto-scroll chain began; the chain ends once the finger moves back past it.
	 */
	float globalTouchPoint;
	/**
	 * True while stepping toward higher indices; applyPaint, newStartX and measuretext branch on
	 * it.
	 */
	boolean direction = false;
	CharacterListener cListener;
	/**
	 * revFlag and forFlag arm scrolling toward the start and toward the end; they are cleared when
	 * the finger turns back or a chain ends.
	 */
	boolean revFlag=false;
	boolean forFlag=false;
	/**
	 * True from touch-down until a move first passes the jitter filter in onTouch.
	 */
	boolean doInMove;
	/**
	 * Set by a runnable before each step; moveback and moveforword clear it after one step, and
	 * applyPaint skips newStartX while it is set.
	 */
	boolean isStarted=false;
	/**
	 * True when no auto-scroll chain is running; move handling only hit-tests and steps s while it
	 * holds.
	 */
	boolean stopAnimation=true;
	Typeface defaultFont;
	/**
	 * Set when an auto-scroll chain ends because the end letter is fully on screen; while set,
	 * edge zones do not re-arm scrolling and setFont takes its alternate branches.
	 */
	boolean charVisible;

	public TouchTextView2(Context ctx) {
		super(ctx);
		this.context = ctx;
		lnth=characters.length;
		// cnt is still 0 here, so the view starts on the lowercase set with the default typeface.
		initial(cnt,null);
	}
	
	public TouchTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		lnth=characters.length;
		initial(cnt,null);
	}

	/**
	 * Rebuilds the layout and paints for character set cnt with the given font; calling it again
	 * switches sets because it resets x, builds a new alphabets list and recreates the paints and
	 * runnables.
	 */
	public void initial(int cnt, Typeface font) {
		scale = this.getResources().getDisplayMetrics().density;
		// With density 2.0 height is 60 px, so y is 95, up 75 and down 95.
		height = (int) (30 * scale + 0.5f);
		time =TouchTextService.timer;
		y = height + 35;
		up = height+ 15;
		down = height + 35;
		vfingerTracking = TouchTextService.vfingerTracking;
		x=0;
		// Width drives the sizes below; at 480 px animWidthRev is 105.6, animWidth 374.4 and fnt
		// 29.76.
		width = context.getResources().getDisplayMetrics().widthPixels;
		animWidthRev =(float)(width*0.22);
		animWidth =width-animWidthRev;
		margin =2;
		// width*150/480 is integer division before the float assignment: 480 gives movePaintS 120
		// and upPaintS 70 once 30 is taken off, while 540 gives 168-30=138 and 112-30=82.
		movePaintS = width * 150 /480;
		upPaintS = width * 100/480;
		movePaintS = movePaintS-30;
		upPaintS = upPaintS-30;
		hideLetter = TouchTextService.hideLetter;
		this.cnt = cnt;
		fnt = width * 0.062f;
		paint = new Paint();
		paint.setTypeface(font);
		paint.setTextSize(fnt);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFakeBoldText(true);
		float totalAlphaSize =0;
		alphabets = new ArrayList<Alphabet>();
		if (cnt == 0) {
			// Only the lowercase set gets this 5 px start offset on 320 px screens; onDraw
			// repositions letters from startX on the next draw.
			if (width == 320) {
				x = 5;
			}
			alphabets.clear();
			for (int i = 0; i < characters.length; i++) {
				totalAlphaSize = totalAlphaSize + paint.measureText(characters[i]);
			} 
			// The leftover width is spread evenly so the letters plus one trailing margin each
			// fill the width; 480 px minus 400 px of text over 26 letters gives about 3.08 px.
			margin = (width-totalAlphaSize)/characters.length;
			currentMargin = margin;
			for (int i = 0; i < characters.length; i++) {
				alphabets.add(new Alphabet(characters[i], paint, x, y,margin));
				x= x+paint.measureText(characters[i])+margin;
			}
			currentMargin = margin;
			lnth = characters.length;
		}
		if (cnt == 1) {
			alphabets.clear();
			for (int i = 0; i < upCharacters.length; i++) {
				totalAlphaSize = totalAlphaSize + paint.measureText(upCharacters[i]);
			} 
			margin = (width-totalAlphaSize)/upCharacters.length;
			currentMargin = margin;
			for (int i = 0; i < upCharacters.length; i++) {
				alphabets.add(new Alphabet(upCharacters[i], paint, x, y,margin));
				x = x +paint.measureText(upCharacters[i])+margin;
			}
			currentMargin = margin;
			lnth = upCharacters.length;
		}
		if (cnt == 2) {
			alphabets.clear();
			for (int i = 0; i < numeric.length; i++) {
				totalAlphaSize = totalAlphaSize + paint.measureText(numeric[i]);
			} 
			margin = (width-totalAlphaSize)/numeric.length;
			currentMargin = margin;
			for (int i = 0; i < numeric.length; i++) {
				alphabets.add(new Alphabet(numeric[i], paint, x, y,margin));
				x = x + paint.measureText(numeric[i])+margin;
			}
			currentMargin = margin;
			lnth = numeric.length;
		}
		if (cnt == 3) {
			alphabets.clear();
			for (int i = 0; i < symbols.length; i++) {
				totalAlphaSize = totalAlphaSize + paint.measureText(symbols[i]);
			} 
			margin = (width-totalAlphaSize)/symbols.length;
			currentMargin = margin;
			for (int i = 0; i < symbols.length; i++) {
				alphabets.add(new Alphabet(symbols[i], paint, x, y,margin));
				x = x + paint.measureText(symbols[i])+margin;
			}
			currentMargin = margin;
			lnth = symbols.length;
		}
		upPaint = new Paint();
		upPaint.setTextSize(95.2f);
		upPaint.setTypeface(font);
		upPaint.setColor(Color.WHITE);
		upPaint.setAntiAlias(true);
		upPaint.setDither(true);
		upPaint.setFakeBoldText(true);
		upPaint2 = new Paint();
		upPaint2.setTextSize(45.2f);
		upPaint2.setTypeface(font);
		upPaint2.setColor(Color.WHITE);
		upPaint2.setAntiAlias(true);
		upPaint2.setDither(true);
		upPaint2.setFakeBoldText(true);
		upPaintT1 = new Paint();
		upPaintT1.setTextSize(95.2f);
		upPaintT1.setTypeface(font);
		upPaintT1.setColor(Color.WHITE);
		upPaintT1.setAntiAlias(true);
		upPaintT1.setDither(true);
		upPaintT1.setFakeBoldText(true);
		upPaint2T2 = new Paint();
		upPaint2T2.setTextSize(65.2f);
		upPaint2T2.setTypeface(font);
		upPaint2T2.setColor(Color.WHITE);
		upPaint2T2.setAntiAlias(true);
		upPaint2T2.setDither(true);
		upPaint2T2.setFakeBoldText(true);
		// The green color applies only to movePaint1, the paint of a selectable letter.
		int color = Color.WHITE;
		if (TouchTextService.mletter == 1) {
			color = Color.GREEN;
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
		movePaint1.setColor(color);
		movePaint1.setAntiAlias(true);
		movePaint1.setDither(true);
		movePaint1.setFakeBoldText(true);
		j=0;
		// Touches on this view go to onTouch, which returns true to keep receiving the gesture.
		setOnTouchListener(this);
		
		animHandler = new Handler();
		
		// Each run does one moveback step and reposts itself through the view's own postDelayed
		// every 100 ms until tempStart is 25; the first run is posted through animHandler.
		runDelay =new Runnable() {
			@Override
			public void run() {
				isStarted = true;
				if(tempStart!=25) {
					System.out.println("----------------Calling moveback()....................");
					moveback();
					postDelayed(runDelay,100);
				}
				else {
					stopAnimation =true;
				}
			}
		};
		
		animHandlerRev = new Handler();
		
		// Same chain driving moveforword for scrolling toward the start.
		runDelayRev =new Runnable() {
			@Override
			public void run() {
				isStarted = true;
				if (tempStart!=25) {
					moveforword();
					postDelayed(runDelayRev,100);
				}
				else {
					stopAnimation =true;
				}
			}
		};
		
		
		invalidate();
	}
	
	/**
	 * Returns the current row offset; none of the four arguments affects the result.
	 */
	float getStartx(int s, int d, int u, int p) {
		return startX;
	}
	
	/**
	 * Lays the row out left to right from startX, advancing by each letter's own paint width plus
	 * margin, and writes each drawn x back so getStartPoint and the edge checks in moveback and
	 * moveforword see what is on screen.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		float x = startX;
		for (int i = 0; i < alphabets.size(); i++) {
			Alphabet ab = alphabets.get(i);
			float x1 = x;
			ab.setX(x1);
			canvas.drawText(ab.getAlphabet(), x1, ab.getY(), ab.getPaint());
			float marginHere = ab.getMargin();
			x = x+ab.getPaint().measureText(ab.getAlphabet())+marginHere;
			width = canvas.getWidth();
		}
	}
	
	/**
	 * Positions letter charNow vertically for finger tracking. A finger below the touch-down y (h2
	 * > touchPtY) gives movePaint, clears isCharacterSelected and drops the letter to height+35;
	 * otherwise it gets movePaint1, counts as selected and, when its y is above 0, sits 35 px
	 * above the finger clamped to 0..height+35. With height 60 and touchPtY 200, h2 100 gives 65,
	 * h2 20 gives 0 and h2 250 gives 95. The parameter y shadows the field and is forced true on
	 * an index change.
	 */
	public void setSelectedCharacter(int charNow, float currY,float oldY1,boolean y){
		float h2 =currY;
		boolean charChanged =false;
		float tmpy=0;
		float prevCharYCoord=0;
		// On an index change the old letter's y is kept for the tmpy > 0 test below and
		// UpAnimation2 is started for the new letter.
		if (charNow!=currentChar) {
			prevCharYCoord = alphabets.get(currentChar).getY();
			UpAnimation2 up = new UpAnimation2(charNow,h2);
			up.start();
			currentChar = charNow;
			charChanged =true;
			y =true;
			isCharacterSelected = true;
			if(h2<touchPtY) {
				alphabets.get(charNow).setPaint(movePaint);
				isCharacterSelected = false;
			}
		}
		if(h2>touchPtY) {
			alphabets.get(charNow).setPaint(movePaint);
			isCharacterSelected = false;
		}else {
			alphabets.get(charNow).setPaint(movePaint1);
			isCharacterSelected = true;
		}
		if (y) {
			float newY=0;
			if (charChanged) {
				tmpy = prevCharYCoord;
			}
			else{
				tmpy = alphabets.get(charNow).getY();
			}
			if (h2>touchPtY) {
				newY =height+35;
			}else if(tmpy>0){
				newY = h2-35;
				if(!(newY>=0)) {
					newY=0;
				}
			}
			if (newY>height+35) {
				newY = height+35;
			}
			if(h2>touchPtY) {
				alphabets.get(charNow).setPaint(movePaint);
				isCharacterSelected = false;
			}else{
				alphabets.get(charNow).setPaint(movePaint1);
				isCharacterSelected = true;
			}
			alphabets.get(charNow).setY(newY);
		}
		invalidate();
	}
	
	/**
	 * Gives letter startP movePaint and posts one runnable for it. Since count starts at 40, a run
	 * takes the count > 0 branch, rewrites the letter's current y and does not repost.
	 */
	public class UpAnimation2{
		int count =40;
		int y1=height+110;
		int ht=0; 
		Runnable r;
		Handler h;
		public UpAnimation2(final int startP,float h2) {
			if(touchPtY<h2 && (y1-h2)>touchPtY) {
				ht=(int)h2;
			}
			h = new Handler();    
			alphabets.get(startP).setPaint(movePaint);
			r = new Runnable() {
				public void run() {
					float ytmp = alphabets.get(startP).getY();
					if(count>0) {
						count--;
						alphabets.get(startP).setY(ytmp);
						y1--;
					}else{
						h.postDelayed(this, 15);
					}	
				}
			};	
		}	
		public void start(){
			try{
				h.postDelayed(r, 0);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Gives up to five letters from startPoint, except excepP, upPaint, and once posted sets their
	 * y to height+105.
	 */
	public class downAnimation2 {
		int count =40;
		Runnable r;
		Handler h = new Handler();
		public downAnimation2(final int excepP, float h2) {
			for(int i =startPoint; i<startPoint+5;i++) {
				if(i!=excepP) {
					alphabets.get(i).setPaint(upPaint);
				}
			}
			r = new Runnable() {
				public void run() {
					for(int i =startPoint; i<startPoint+5;i++) {
						if(i!=excepP) {
							alphabets.get(i).setY(105+height);
						}
					}
				}
			};
		}
		public void start(){
			try
			{
				h.postDelayed(r, 0);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Interpolates the graded sizes from where touchPoint falls inside letter startP. Its width is
	 * cut into divNo slices from its left edge (moveCords[0] or [1], or x 0 at index 0) and i
	 * counts slices left of the finger. Left neighbours shrink with i ((10-i)*divDup+upPaintS,
	 * (10-i)*divPaint2+fnt) while right ones grow (i*divDup+upPaintS, i*divPaint2+fnt). At 480 px
	 * (steps 5 and 4.024) i=4 gives 100 and 53.9 on the left, 90 and 45.9 on the right. startX
	 * then shifts by the left neighbours' width change so letter startP stays put.
	 */
	public void setFont(int startP) {	
		float dUpPaint = upPaintS;
		float divDup = (movePaintS -upPaintS)/10;
		Boolean m = false;
		float divPaint2 = (upPaintS-fnt)/10; 
		Alphabet ab = alphabets.get(startP);
		float size = ab.getPaint().measureText(ab.getAlphabet());
		float divider = size/divNo;
		int i=0;
		float tempDivider =divider;
		float temp;
		int startP2;
		float oWidth,nWidth;
		// At index 0 there is no left side: upPaint and upPaint2 are the right neighbours here, so
		// both grow with i and startX is left alone.
		if(startP==0) {
			for (i = 0; i < divNo; i++) {
				if (touchPoint<=tempDivider) {
					break;
				}
				tempDivider += divider;
			}
			float sizeIner = i*divDup+dUpPaint;
			upPaint.setTextSize(sizeIner);
			float sizeInerTree = i*divPaint2 +fnt;
			upPaint2.setTextSize(sizeInerTree);
			nStartX = startX; 
			return;
		} else if (startP==1) {
			tempDivider =divider+moveCords[0];
			for (i = 0; i<divNo; i++) {
				if (touchPoint<=tempDivider) {
					break;
				}
				tempDivider += divider;
			}
			Alphabet ab1 = alphabets.get(startP-1);
			oWidth = ab1.getPaint().measureText(ab1.getAlphabet());
			float uPsizeInner = (divNo-i)*divDup+dUpPaint;
			upPaint.setTextSize(uPsizeInner);
			ab1.setPaint(upPaint);
			nWidth = ab1.getPaint().measureText(ab1.getAlphabet());
			diff=nWidth-oWidth;
			startX=startX-diff;
			if(charVisible) {
				startX=0;
				measuretext(s,startX);
			}
			float upsizeT1 = i*divDup+dUpPaint;
			upPaintT1.setTextSize(upsizeT1);
			float uPsize = i*divPaint2+fnt;
			upPaint2T2.setTextSize(uPsize);
			nStartX = startX;
			return;
		} else {
			// For index 2 and up, i starts at 1, so the same finger position yields one more than
			// in the branches above, and i reaches 11 when the finger is right of the letter.
			if (!charVisible) {
				// Only the two left neighbours are measured here; the right paints get new sizes
				// without moving startX. nStartX then adds the base widths of letters 0..startP-3
				// to startX to locate letter startP-2 for measuretext.
				tempDivider =divider+moveCords[1];
				for (i = 1; i<=divNo; i++) {
					if (touchPoint<=tempDivider) {
						break;
					}
					tempDivider += divider;
				}
				Alphabet ab1 = alphabets.get(startP-1);
				oWidth = ab1.getPaint().measureText(ab1.getAlphabet());
				float dSizeT2 = (divNo-i)*divDup+dUpPaint;
				upPaint.setTextSize(dSizeT2);
				ab1.setPaint(upPaint);
				nWidth = ab1.getPaint().measureText(ab1.getAlphabet());
				float difff1 =nWidth-oWidth;
				Alphabet ab2 = alphabets.get(startP-2);
				oWidth = ab2.getPaint().measureText(ab2.getAlphabet());
				float dSizeT3 = (divNo-i)*divPaint2+fnt;
				upPaint2.setTextSize(dSizeT3);
				ab2.setPaint(upPaint2);
				nWidth = ab2.getPaint().measureText(ab2.getAlphabet());
				float difff2=nWidth-oWidth;
				diff = difff1+difff2;
				startX=startX-diff;
				float temp1 = startX;
				float upsizeInner = i*divDup+dUpPaint;
				upPaintT1.setTextSize(upsizeInner);
				float usizeInner =i*divPaint2+fnt;
				upPaint2T2.setTextSize(usizeInner);
				for (startP2 = 0; startP2 < startP-2; startP2++) {
					Alphabet ab3 = alphabets.get(startP2);
					temp1 = temp1 + paint.measureText(ab3.getAlphabet())+ab3.getMargin();
			    }
				nStartX = temp1;
				measuretext(startP,temp1);
				return;
			} else {
				// With the end visible, the width changes of the right neighbours also feed diff,
				// so the whole group's growth is taken out of startX.
				tempDivider =divider+moveCords[1];
				for (i = 1; i<=divNo; i++) {
					if (touchPoint<=tempDivider) {
						break;
					}
					tempDivider += divider;
				}
				Alphabet ab1 = alphabets.get(startP - 1);
				oWidth = ab1.getPaint().measureText(ab1.getAlphabet());
				float dSizeT4 = (divNo-i)*divDup+dUpPaint;
				upPaint.setTextSize(dSizeT4);
				ab1.setPaint(upPaint);
				nWidth = ab1.getPaint().measureText(ab1.getAlphabet());
				float difference1 =nWidth-oWidth;
				Alphabet ab2 = alphabets.get(startP-2);
				oWidth = ab2.getPaint().measureText(ab2.getAlphabet());
				float dSizeT5 = (divNo-i)*divPaint2+fnt;
				upPaint2.setTextSize(dSizeT5);
				ab2.setPaint(upPaint2);
				nWidth = ab2.getPaint().measureText(ab2.getAlphabet());
				float difference2=nWidth-oWidth;
				diff = difference1+difference2;
				float diff3=0;
				float diff4=0;
				float uPsizeT1 = i*divDup+dUpPaint;
				// the letters right of the selected one grow as well while the end is visible
				if (startP+1 > lnth-2 && startP+1 != lnth-1) {
					upPaintT1.setTextSize(uPsizeT1);
				} else {
					Alphabet ab3 = alphabets.get(startP+1);
					oWidth = ab3.getPaint().measureText(ab3.getAlphabet());
					upPaintT1.setTextSize(uPsizeT1);
					ab3.setPaint(upPaintT1);
					nWidth = ab3.getPaint().measureText(ab3.getAlphabet());
					diff3 = nWidth-oWidth;
				}
				float uPsize2T2 = i*divPaint2+fnt;
				// A second right neighbour exists only up to index lnth-3; past that just the
				// shared size is set.
				if (startP+2 <= lnth-1) {
					Alphabet ab4 = alphabets.get(startP+2);
					oWidth = ab4.getPaint().measureText(ab4.getAlphabet());
					upPaint2T2.setTextSize(uPsize2T2);
					ab4.setPaint(upPaint2T2);
					nWidth = ab4.getPaint().measureText(ab4.getAlphabet());
					diff4 = nWidth-oWidth;
				} else {
					upPaint2T2.setTextSize(uPsize2T2);
				}
				diff = diff+diff3+diff4;
				startX = startX-diff;
				temp = startX;
				for (startP2 = 0; startP2 < startP-2; startP2++) {
					Alphabet ab3 = alphabets.get(startP2);
					temp = temp + paint.measureText(ab3.getAlphabet())+ab3.getMargin();
				}
				nStartX = temp;
				measuretext(startP,temp);
				return;
			}
		}
	}
	
	/**
	 * Same size interpolation as setFont, used during auto-scroll: it sets paint sizes and diff
	 * (left unchanged at index 0) but leaves startX to moveback and moveforword, which apply diff
	 * in their own step. For index 2 and up it also sets nStartX from startX. With no charVisible
	 * branch, right neighbours never enter diff here.
	 */
	public void setFont1(int startP) {
		float dUpPaint = upPaintS;
		float divDup = (movePaintS -upPaintS)/10;
		Boolean m = false;
		float divPaint2 = (upPaintS-fnt)/10; 
		Alphabet ab = alphabets.get(startP);
		float size = ab.getPaint().measureText(ab.getAlphabet());
		float divider = size/divNo;
		int i=0;
		float tempDivider =divider;
		int startP2;
		float oWidth,nWidth;
		if(startP==0) {
			for (i = 0; i < divNo; i++) {
				if (touchPoint<=tempDivider) {
					break;
				}
				tempDivider += divider;
			}
			float sizeIner = i*divDup+dUpPaint;
			upPaint.setTextSize(sizeIner);
			float sizeInerTree = i*divPaint2 +fnt;
			upPaint2.setTextSize(sizeInerTree);
			return;
		} else if (startP==1) {
			tempDivider =divider+moveCords[0];
			for (i = 0; i<divNo; i++) {
				if (touchPoint<=tempDivider) {
					break;
				}
				tempDivider += divider;
			}
			Alphabet ab1 = alphabets.get(startP-1);
			oWidth = ab1.getPaint().measureText(ab1.getAlphabet());
			float uPsizeInner = (divNo-i)*divDup+dUpPaint;
			upPaint.setTextSize(uPsizeInner);
			ab1.setPaint(upPaint);
			nWidth = ab1.getPaint().measureText(ab1.getAlphabet());
			diff=nWidth-oWidth;
			float upsizeT1 = i*divDup+dUpPaint;
			upPaintT1.setTextSize(upsizeT1);
			float uPsize = i*divPaint2+fnt;
			upPaint2T2.setTextSize(uPsize);
			return;
		} else {
				tempDivider =divider+moveCords[1];
				for (i = 1; i<=divNo; i++) {
					if (touchPoint<=tempDivider) {
						break;
					}
					tempDivider += divider;
				}
				Alphabet ab1 = alphabets.get(startP-1);
				oWidth = ab1.getPaint().measureText(ab1.getAlphabet());
				float dSizeT2 = (divNo-i)*divDup+dUpPaint;
				upPaint.setTextSize(dSizeT2);
				ab1.setPaint(upPaint);
				nWidth = ab1.getPaint().measureText(ab1.getAlphabet());
				float difff1 =nWidth-oWidth;
				Alphabet ab2 = alphabets.get(startP-2);
				oWidth = ab2.getPaint().measureText(ab2.getAlphabet());
				float dSizeT3 = (divNo-i)*divPaint2+fnt;
				upPaint2.setTextSize(dSizeT3);
				ab2.setPaint(upPaint2);
				nWidth = ab2.getPaint().measureText(ab2.getAlphabet());
				float difff2=nWidth-oWidth;
				diff = difff1+difff2;
				float upsizeInner = i*divDup+dUpPaint;
				upPaintT1.setTextSize(upsizeInner);
				float usizeInner =i*divPaint2+fnt;
				upPaint2T2.setTextSize(usizeInner);
				nStartX =startX;
				for (startP2 = 0; startP2 < startP-2; startP2++) {
					Alphabet ab3 = alphabets.get(startP2);
					nStartX = nStartX + paint.measureText(ab3.getAlphabet())+ab3.getMargin();
			    }
				return;
		}
	}
	
	/**
	 * Ends a gesture's magnification: startX returns to 0, paint goes back to black, the letters
	 * around s lose their graded paints, s and s+1 return to the baseline y and currentChar
	 * becomes s. The reset indices are 0..4 at index 0 and 1, and s-2..s+2 clipped to the row
	 * otherwise.
	 */
	public void resetFont() {
		paint.setColor(Color.BLACK);
		startX = 0;
		j=0;
		touchPoint = 0;	
		aft1 =0;
		aft2=0;
		if(s==0) {
			if (s < alphabets.size()) {
				Alphabet ab = alphabets.get(s);
				Alphabet ab1 = alphabets.get(s);
				ab.setPaint(paint);
				ab1.setY(y);
			}
			if (s+1 < alphabets.size()) {
				Alphabet ab = alphabets.get(s+1);
				Alphabet ab1 = alphabets.get(s+1);
				ab.setPaint(paint);
				ab1.setY(y);
			}
			if (s+2 < alphabets.size()) {
				Alphabet ab = alphabets.get(s+2);
				ab.setPaint(paint);
			}
			if (s+3 < alphabets.size()) {
				Alphabet ab = alphabets.get(s+3);
				ab.setPaint(paint);
			}
			if (s+4 < alphabets.size()) {
				Alphabet ab = alphabets.get(s+4);
				ab.setPaint(paint);
			}
			currentChar =s;
		}
		if(s==1) {
			if (s-1 < alphabets.size()) {
				Alphabet ab = alphabets.get(s-1);
				ab.setPaint(paint);
			}
			if (s < alphabets.size()) {
				Alphabet ab = alphabets.get(s);
				Alphabet ab1 = alphabets.get(s);
				ab.setPaint(paint);
				ab1.setY(y);
			}
			if (s+1 < alphabets.size()) {
				Alphabet ab = alphabets.get(s+1);
				Alphabet ab1 = alphabets.get(s+1);
				ab.setPaint(paint);
				ab1.setY(y);
			}
			if (s+2 < alphabets.size()) {
				Alphabet ab = alphabets.get(s+2);
				ab.setPaint(paint);
			}
			if (s+3 < alphabets.size()) {
				Alphabet ab = alphabets.get(s+3);
				ab.setPaint(paint);
			}
			currentChar =s;
		}
		if (s>1) {
			// s is clamped to the last index before letters s-2 and s-1 are read.
			if (s>=lnth) {
				s =lnth-1;
			}
			Alphabet ab  = alphabets.get(s-2);
			ab.setPaint(paint);
			ab = alphabets.get(s-1);
			ab.setPaint(paint);
			if (s < alphabets.size()) {
				ab = alphabets.get(s);
				Alphabet ab1 = alphabets.get(s);
				ab.setPaint(paint);
				ab1.setY(y);
			}
			if (s+1 < alphabets.size()) {
				ab = alphabets.get(s+1);
				Alphabet ab1 = alphabets.get(s+1);
				ab.setPaint(paint);
				ab1.setY(y);
			}
			if (s+2 < alphabets.size()) {
				ab = alphabets.get(s+2);
				ab.setPaint(paint);
			}
			currentChar =s;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		alphaX=0;
		vfingerTracking = TouchTextService.vfingerTracking;
		float start=0;
		// Hit-tests against the x values written by the last onDraw or measuretext.
		float startPoint1 = getStartPoint(event.getX());
		startPoint =(int)startPoint1;
		int i =0;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			doInMove =true;
			isCharacterSelected =false;
			touchPtY = event.getY();
			upTouchPoint =event.getX();
			currentCoordY = touchPtY;
			oldY = currentCoordY;
			if (hideLetter == 1) {
				paint.setColor(Color.TRANSPARENT);
			} else {
				paint.setColor(Color.BLACK);
			}
			prevTouch = event.getX();
			touchPoint = event.getX();
			mTouchPoint =touchPoint;
			// At index 0 the touched letter is raised with movePaint1, letters 1 and 2 take
			// upPaint and upPaint2, and 3 and 4 go back to base; the row is not shifted.
			if(startPoint==0) {
				if (startPoint < alphabets.size()) {
					Alphabet ab = alphabets.get(startPoint);
					ab.setPaint(movePaint1);
					ab.setY(up);
					isCharacterSelected =true;
					currentChar = startPoint;
				}
				if (startPoint+1 < alphabets.size()) {
					Alphabet ab = alphabets.get(startPoint+1);
					ab.setPaint(upPaint);
				}
				if (startPoint+2 < alphabets.size()) {
					Alphabet ab = alphabets.get(startPoint+2);
					ab.setPaint(upPaint2);
				}
				if (startPoint+3 < alphabets.size()) {
					Alphabet ab = alphabets.get(startPoint+3);
					ab.setPaint(paint);
				}
				if (startPoint+4 < alphabets.size()) {
					Alphabet ab = alphabets.get(startPoint+4);
					ab.setPaint(paint);
				}
			}
			// At index 1, prevSize is where letter 1 begins once letter 0 takes upPaint, and
			// startX = touchPoint - prevSize puts letter 1's left edge under the finger: touch 50
			// with prevSize 80 gives startX -30.
			if(startPoint==1) {
				float prevSize =0;  
				if (startPoint-1 < alphabets.size()) {
					Alphabet ab = alphabets.get(startPoint-1);
					ab.setPaint(upPaint);
					float aSize = upPaint.measureText(ab.getAlphabet());
					float margin = alphabets.get(startPoint-1).getMargin();
					prevSize = aSize+margin;
				}
				if (startPoint < alphabets.size()) {
					Alphabet ab = alphabets.get(startPoint);
					ab.setPaint(movePaint1);
					ab.setY(up);
					isCharacterSelected =true;
					currentChar =startPoint;
					float mSize =movePaint.measureText(alphabets.get(startPoint).getAlphabet());
					float diff =0;
					diff =prevSize-touchPoint;
					alphaX = diff;
					start =-alphaX;
					startX =-alphaX;
				}
				if (startPoint+1 < alphabets.size()) {
					Alphabet ab = alphabets.get(startPoint+1);
					ab.setPaint(upPaintT1);
				}
				if (startPoint+2 < alphabets.size()) {
					Alphabet ab = alphabets.get(startPoint+2);
					ab.setPaint(upPaint2T2);
				}
				if (startPoint+3 < alphabets.size()) {
					Alphabet ab = alphabets.get(startPoint+3);
					ab.setPaint(paint);
				}
			}
			// For index 2 and up, prevSize sums base widths of the letters before the group plus
			// the two left neighbours in their graded paints, giving letter startPoint's left edge
			// at startX 0. alphaX then puts the letter's centre (measured with movePaint) under
			// the finger, or its right edge for the last letter: prevSize 300, touch 250 and width
			// 60 give startX -80, so the letter spans 220..280.
			if (startPoint>1) {
				float prevSize =0;
				// itr is fixed at startPoint-3, so start ends as the base-width sum of letters
				// 0..startPoint-3 from index 3 up and stays 0 at 2; minus alphaX it is the x of
				// letter startPoint-2.
				int itr = startPoint-3;
				for (i = 0; i < startPoint-2; i++) {
					Alphabet ab = alphabets.get(i);
					
					float mar = ab.getMargin();
					float size = paint.measureText(ab.getAlphabet());
					prevSize = prevSize+mar+size;
					if (itr == startPoint -3) {
						if (itr>=0) {
							start = prevSize;
						}
					}
				}
				if (startPoint >= lnth) {
					startPoint =lnth-1;
				}
				Alphabet ab = alphabets.get(startPoint-2);
				ab.setPaint(upPaint2);
				float margin = ab.getMargin();
				float uSize = upPaint2.measureText(ab.getAlphabet());
				prevSize = margin+prevSize+uSize;
				ab = alphabets.get(startPoint-1);
				ab.setPaint(upPaint);
				margin = ab.getMargin();
				uSize = upPaint.measureText(ab.getAlphabet());
				prevSize = margin+prevSize+uSize;
				if (startPoint < alphabets.size()) {
					ab = alphabets.get(startPoint);
					ab.setPaint(movePaint1);
					ab.setY(up);
					isCharacterSelected =true;
					currentChar =startPoint;
					float mSize =movePaint.measureText(alphabets.get(startPoint).getAlphabet());
					float diff =0;
					diff =prevSize-touchPoint;
					if(startPoint!=lnth-1) {
						alphaX =diff+mSize/2;
					}else {
						alphaX =diff +mSize;
					}
					start =start -alphaX;
					startX =-alphaX;
				}
				if (startPoint+1 < alphabets.size()) {
					Alphabet ab1 = alphabets.get(startPoint+1);
					ab1.setPaint(upPaintT1);
				}
				if (startPoint+2 < alphabets.size()) {
					Alphabet ab1 = alphabets.get(startPoint+2);
					ab1.setPaint(upPaint2T2);
				}
			}
			invalidate();
			currentChar = startPoint;
			// measuretext must run before setFont, which reads moveCords[0] or [1] to find the
			// touched letter's left edge.
			measuretext(startPoint,start);
			setFont(startPoint);
			s = startPoint;
			// prevTime and gCurrentChar start the release timing rule from the touch-down letter.
			prevTime = System.currentTimeMillis();
			gCurrentChar = s;
			nStartX =startX;
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// A cancelled touch restores the row like a release but reports nothing.
			// Stops any auto-scroll chain that is still posting.
			tempStart =25;
			currentChar = s;
			charVisible =false;
			// Guards the range of s before resetFont and the listener read it.
			if (currentChar != -1 && currentChar < alphabets.size()) {
				resetFont();
				if (isCharacterSelected && event.getAction() == MotionEvent.ACTION_UP) {
					// If the last move came less than time ms after the last index change, the
					// letter before that change (gCurrentChar) is reported; otherwise s. With time
					// 150, a step 80 ms before the final move reports the earlier letter.
					if (currTime - prevTime < time) {
						cListener.onCharacterListener(gCurrentChar);
					} else {
						cListener.onCharacterListener(s);
					}
				}
				currentChar = -1;
			}
			revFlag =false;
			forFlag=false;
			invalidate();
			
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			currTime = System.currentTimeMillis();
			Boolean in = false;
			float diff=15;
			float currX = event.getX();
			float currY = event.getY();
			// Jitter filter for the start of a gesture: until a move passes it, horizontal travel
			// must reach 15 px, or vertical travel must exceed 10 px upward or 5 px downward
			// (diff1 is oldY - currY). From touch x 100, currX 108 with a 12 px rise passes; 108
			// with no rise does not.
			if (doInMove) {
				if (currX>touchPoint) {
					diff =currX-touchPoint;
				}
				else {
					diff = touchPoint-currX;
				}
				if (diff<16) {
					float diff1 =oldY -currY;
					if(diff1>10 || diff1<-5) {
						diff=15;
					}
				}
			}else {
				diff=15;
			}
			if (diff>14) {
				doInMove =false;
				h2 =height+120;
				// Only the first processed move sees mTouchPoint >= 0; it sets in, which blocks
				// index stepping on this move, and seeds fFlag and rFlag from its direction.
				if (mTouchPoint>=0) {
					in=true;
					if(mTouchPoint<=event.getX()) {
						fFlag=false;
						rFlag=true;
					}else {
						fFlag=true;
						rFlag = false;
					}
				}
				mTouchPoint =-1;
				if(vfingerTracking ==1) {
					h2 = event.getY();
				}
				if (hideLetter == 1) {
					paint.setColor(Color.TRANSPARENT);
				} else {
					paint.setColor(Color.BLACK);
				}
				isYChanged=false;
				// isYChanged records whether h2 differs from the last processed move, which
				// decides whether setSelectedCharacter is needed.
				if (currentCoordY != h2) {
					isYChanged=true;
					currentCoordY = h2;
				}
				float touchX = touchPoint;
				touchPoint = event.getX();
				// Moving left on index 1 recomputes startX with newStartX before anything else.
				if(s==1 && touchX>touchPoint) {
					newStartX(0, s, startX);
				}
				if(stopAnimation) {
					if(!charVisible) {
						// Edge zones arm auto-scroll only when the finger is past the touch-down
						// point toward that edge and s can still step that way.
						if(touchPoint>animWidth && touchPoint>upTouchPoint) {
							if(s<lnth-1) {
								forFlag = true;
							}
							else{
								forFlag=false;
							}
						}else if(touchPoint<animWidthRev && touchPoint < upTouchPoint) {
							if (s>0) {
								revFlag = true;
							}
							else {
								revFlag =false;
							}
						}
					}
					else if(charVisible && (touchPoint>animWidth || touchPoint<animWidthRev)){
						forFlag =false;
						revFlag =false;
					}else {
						charVisible =false;
					}
					// No scroll armed: [prevSize, wholeSize) is the selected letter's span, taken
					// from moveCords by where s sits in the group (measuretext starts at s-2, s-1
					// or 0). With s 5, moveCords[1] is letter 5's left edge and moveCords[2] its
					// right edge plus margin; the last letter's span runs to width+5.
					if (!revFlag && !forFlag) {
						prevSize =0;
						wholeSize =0;
						if(s>1 && s<lnth-2){
							prevSize = moveCords[1];
							wholeSize =moveCords[2];
						}else if(s==lnth-2) {
							prevSize = moveCords[1];
							wholeSize =moveCords[2];
						}else if(s>=lnth-1) {
							prevSize = moveCords[1];
							wholeSize =width+5;
						}else if(s==1){
							prevSize = moveCords[0];
							wholeSize =moveCords[1];
						}else {
							Alphabet ab = alphabets.get(0);
							prevSize = ab.getX();
							wholeSize =moveCords[0];
						}
						// Inside the span any chain is told to stop, both flags are set so no step
						// happens, and only the sizes are refreshed.
						if(event.getX()>=prevSize && event.getX()<wholeSize) {
							tempStart =25;
							isStarted = false;
							fFlag =true;
							rFlag=true;
							setFont(s);
							// Without finger tracking the letter is raised to up with movePaint1;
							// with tracking, setSelectedCharacter runs unless both the index and
							// h2 are unchanged.
							if ((s==currentChar && !isYChanged) || vfingerTracking !=1) {
								if(vfingerTracking !=1){
									Alphabet ab = alphabets.get(s);
									ab.setPaint(movePaint1);
									ab.setY(up);	
									isCharacterSelected =true;
									currentChar = s;
								}
						    }
							else{
								setSelectedCharacter(s,h2,oldY,isYChanged);
							}
						}
						else {
							fFlag =false;
							rFlag =true;
							if(event.getX()<prevSize) {
								rFlag =false;
								fFlag = true;
							}
						}
						// A forward step records the old index and time for the release rule, then
						// applyPaint hands the graded paints to s-2..s+2 and moves startX,
						// measuretext relays the group from nStartX and setFont resizes for the
						// finger's slice.
						if (!fFlag && !in) {
							direction=true;
							gCurrentChar = s;
							prevTime = System.currentTimeMillis();
							s=s+1;
							startPoint =s;
							applyPaint(s-2,s-1,s,s+1,s+2); 
						    measuretext(s,nStartX);
							setFont(s);
							}
						// A backward step is undone at index 0 so s stays within the row.
						if (!rFlag && !in) {
							s = s-1;
							if (s>=0) {
								gCurrentChar = s+1;
								prevTime = System.currentTimeMillis();
								startPoint =s;
								direction=false;
								applyPaint(s-2,s-1,s,s+1,s+2); 
							    measuretext(s,nStartX);
								setFont(s);
							}else {
								s=s+1;
							}
						}
					}else {
						// With a zone armed, turning back disarms it; otherwise a chain starts and
						// stopAnimation stays false until it ends, so later moves skip hit-testing
						// meanwhile. The right zone runs moveback, which raises s and moves startX
						// left.
						if (forFlag) {
							if(touchX>touchPoint) {
								forFlag=false;
								revFlag =false;
							}else {
								tempStart =0;
								direction =true;
								stopAnimation = false;
								globalTouchPoint = touchPoint;
								animHandler.postDelayed(runDelay, 0);
							}
						}else {
							if(touchX<touchPoint) {
								forFlag =false;
								revFlag=false;
							}else {
								tempStart =0;
								direction = false;
								stopAnimation = false;
								globalTouchPoint =touchPoint;
								animHandlerRev.postDelayed(runDelayRev, 0);
							}
						}
					}
				}
				invalidate();
			}
			invalidate();
		}
		return true;
	}
	
	/**
	 * One auto-scroll step toward the end; the loop body runs once per call because each path
	 * breaks or clears isStarted before continue. The chain stops when s is the last index or the
	 * finger is left of globalTouchPoint, and ends with charVisible set when the last letter
	 * already fits and s is lnth-3 or lnth-2. Otherwise it relays the group, re-raises the letter
	 * if the finger is on it, steps s when the finger is right of its right edge, and moves startX
	 * left by animSpeed plus diff: 8 and 3 give 11 px per 100 ms.
	 */
	public void moveback() {
		Boolean flagLast =false;
		while (isStarted) {
			if (s>=lnth-1 || !(globalTouchPoint<=touchPoint)) {
				tempStart =25;
				float start = startX;
				for (int startP2 = 0; startP2 < s-2; startP2++) {
					Alphabet ab = alphabets.get(startP2);
					start = start + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
				}
				nStartX = start;
				measuretext(s, nStartX);
				if (s==lnth-1) {
					// With the group starting at s-2, moveCords[2] is the last letter's right edge
					// plus margin; each pass below also repeats the hit test.
					float end = moveCords[2];
					float wEnd = width;
					// keep scrolling until the last letter fits on screen
					while (end>wEnd) {
						setFont1(s);
						startX = startX-animSpeed-diff;
						start = startX;
						for (int startP2 = 0; startP2 < s-2; startP2++) {
							Alphabet ab = alphabets.get(startP2);
							start = start + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
						}
						nStartX = start;
						measuretext(s, nStartX);
						prevSize =0;
						wholeSize =0;
						prevSize = moveCords[1];
						wholeSize = width;
						if(touchPoint>=prevSize && touchPoint <wholeSize) {
							if ((s==currentChar && !isYChanged) || vfingerTracking !=1) {
								if(vfingerTracking !=1){
									Alphabet ab1 = alphabets.get(s);
									ab1.setPaint(movePaint1);
									ab1.setY(up);	
									isCharacterSelected =true;
									currentChar = s;
								}
							}
							else {
								setSelectedCharacter(s,h2,oldY,isYChanged);
							}
						}
						end = moveCords[2];
						invalidate();
					}
				}
				forFlag=false;
				revFlag =false;
				direction =false;
				isStarted =false;
				stopAnimation =true;
				break;
			}
			currTime = System.currentTimeMillis();
			Alphabet ab = alphabets.get(lnth-1);
			// The last letter counts as fitting when its right edge is under width-2; only s at
			// lnth-3 or lnth-2 then ends the chain.
			if (ab.getX()+ab.getPaint().measureText(ab.getAlphabet())<width-2) {
				if (s==lnth-3 || s==lnth-2) {
					flagLast =true;
				}
			}
			if(!flagLast) {
				ab = alphabets.get(s);
				float start = startX;
				for (int startP2 = 0; startP2 < s-2; startP2++) {
					ab = alphabets.get(startP2);
					start = start + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
				}
				nStartX = start;
				measuretext(s, nStartX);
				prevSize =0;
				wholeSize =0;
				if (s >1 && s<lnth-2) {
					prevSize = moveCords[1];
					wholeSize = moveCords[2];
				}else if(s==lnth-2) {
					prevSize = moveCords[1];
					wholeSize =moveCords[2];
				}else if (s>=lnth-1) {
					prevSize = moveCords[1];
					wholeSize = width;
				}else if (s==1) {
					prevSize = moveCords[0];
					wholeSize =moveCords[1];
				}else {
					prevSize =0;
					wholeSize= moveCords[0];
				}
				if(touchPoint>=prevSize && touchPoint <wholeSize) {
					if ((s==currentChar && !isYChanged) || vfingerTracking !=1) {
						if(vfingerTracking !=1){
							Alphabet ab1 = alphabets.get(s);
							ab1.setPaint(movePaint1);
							ab1.setY(up);	
							isCharacterSelected =true;
							currentChar = s;
						}
					}
					else {
						setSelectedCharacter(s,h2,oldY,isYChanged);
					}
				}
				ab = alphabets.get(s);
				float tempX = ab.getX();
				float curr = tempX+ab.getPaint().measureText(ab.getAlphabet());
				// The step to s+1 happens once the selected letter's right edge is left of the
				// finger.
				if (curr<touchPoint) {			
					gCurrentChar = s;
					prevTime = System.currentTimeMillis();
					s=s+1;
					applyPaint(s-2,s-1,s,s+1,s+2); 
					start =startX;
					for (int startP2 = 0; startP2 < s-2; startP2++) {
						ab = alphabets.get(startP2);
						start = start + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
					}
					nStartX = start;
				    measuretext(s,nStartX);
				}
				setFont1(s);
				startX = startX-animSpeed-diff;
				isStarted =false;
				continue;
			}
			tempStart =25;
			forFlag=false;
			revFlag =false;
			direction =false;
			isStarted =false;
			stopAnimation =true;
			charVisible =true;
			break;
		}
		invalidate();
	}
	/**
	 * Mirror of moveback toward the start: the chain stops when s reaches 0 or the finger is right
	 * of globalTouchPoint. A step moves s down once the selected letter's left x is at or right of
	 * the finger, and startX changes by animSpeed minus diff each call.
	 */
	public void moveforword(){
		Boolean flagFirst =false;
		while (isStarted) {
			if (s<=0 || !(globalTouchPoint>=touchPoint)) {
				tempStart =25;
				direction =false;
				float start = startX;
				for (int startP2 = 0; startP2 < s-2; startP2++) {
					Alphabet ab = alphabets.get(startP2);
					start = start + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
				}
				nStartX = start;
				measuretext(s, nStartX);
				if (s==0) {
					// keep scrolling until the first letter is back at the left edge
					while (startX<0) {
						setFont1(s);
						startX = startX+animSpeed;
						start = startX;
						for (int startP2 = 0; startP2 < s-2; startP2++) {
							Alphabet ab = alphabets.get(startP2);
							start = start + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
						}
						nStartX = start;
						measuretext(s, nStartX);
						prevSize =0;
						wholeSize =0;
						wholeSize = moveCords[0];
						if(touchPoint>=prevSize && touchPoint <wholeSize) {
							if ((s==currentChar && !isYChanged) || vfingerTracking !=1) {
								if(vfingerTracking !=1){
									Alphabet ab1 = alphabets.get(s);
									ab1.setPaint(movePaint1);
									ab1.setY(up);	
									isCharacterSelected =true;
									currentChar = s;
								}
							}
							else {
								setSelectedCharacter(s,h2,oldY,isYChanged);
							}
						}
						invalidate();
					}
				}
				forFlag=false;
				revFlag =false;
				isStarted =false;
				stopAnimation =true;
				break;
			}
			currTime = System.currentTimeMillis();
			Alphabet ab = alphabets.get(0);
			// Letter 0 counts as visible when its x is past 1 px; with s at 1 that ends the chain
			// with charVisible set.
			if (ab.getX()>1) {
				if (s==1) {
					flagFirst =true;
				}
			}
			if(!flagFirst) {
				float start = startX;
				for (int startP2 = 0; startP2 < s-2; startP2++) {
					ab = alphabets.get(startP2);
					start = start + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
				}
				nStartX = start;
				measuretext(s, nStartX);
				prevSize =0;
				wholeSize =0;
				if (s >1 && s<lnth-2) {
					prevSize = moveCords[1];
					wholeSize = moveCords[2];
				}else if(s==lnth-2) {
					prevSize = moveCords[1];
					wholeSize =moveCords[2];
				}else if (s>=lnth-1) {
					prevSize = moveCords[1];
					wholeSize = width;
				}else if (s==1) {
					prevSize = moveCords[0];
					wholeSize =moveCords[1];
				}else {
					prevSize =0;
					wholeSize= moveCords[0];
				}
				if(touchPoint>=prevSize && touchPoint <wholeSize) {
					if ((s==currentChar && !isYChanged) || vfingerTracking !=1) {
						if(vfingerTracking !=1){
							Alphabet ab1 = alphabets.get(s);
							ab1.setPaint(movePaint1);
							ab1.setY(up);	
							isCharacterSelected =true;
							currentChar = s;
						}
					}
					else {
						setSelectedCharacter(s,h2,oldY,isYChanged);
					}
				}
				ab = alphabets.get(s);
				float tempX = ab.getX();
				float curr = tempX;
				if(curr>=touchPoint) {			
					gCurrentChar = s;
					prevTime = System.currentTimeMillis();
					s=s-1;
					applyPaint(s-2,s-1,s,s+1,s+2); 
					start =startX;
					for (int startP2 = 0; startP2 < s-2; startP2++) {
						ab = alphabets.get(startP2);
						start = start + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
					}
					nStartX = start;
				    measuretext(s,nStartX);
				}
				setFont1(s);
				// diff is subtracted here too, so a width gain in the group slows the rightward
				// slide.
				startX = startX+animSpeed-diff;
				isStarted =false;
				continue;
			}
			tempStart =25;
			direction =false;
			forFlag=false;
			revFlag =false;
			isStarted =false;
			stopAnimation =true;
			charVisible =true;
			break;
		}
		invalidate();
	}
	
	/**
	 * Moves the graded paints one letter in the step direction and assigns them to indices
	 * first..mid2 (s-2..s+2). The size shuffle lets each letter keep its on-screen size: stepping
	 * forward, the old selected letter becomes the left neighbour as upPaint takes movePaint's
	 * size, upPaint2 takes upPaint's, upPaintT1 takes upPaint2T2's and upPaint2T2 drops to base.
	 * Near the row ends only existing indices are touched, and sec and mid1 return to baseline y.
	 */
	public void applyPaint(int first, int sec, int midd, int mid1, int mid2) {
		float oWdth=0;
		int index2=0;
		int index1=0;
		if(direction) {
			upPaint2.setTextSize(upPaint.getTextSize());
			upPaint.setTextSize(movePaint.getTextSize());
			upPaintT1.setTextSize(upPaint2T2.getTextSize());
			upPaint2T2.setTextSize(paint.getTextSize());
		}else {
			upPaint2T2.setTextSize(upPaintT1.getTextSize());
			upPaintT1.setTextSize(movePaint.getTextSize());
			upPaint.setTextSize(upPaint2.getTextSize());
			upPaint2.setTextSize(paint.getTextSize());
		}
		// Middle case, index 2 through lnth-3, where all five indices exist.
		if (midd >1 && midd<lnth-2) {
			index2 = first;
			Alphabet ab1 = alphabets.get(first);
			ab1.setPaint(upPaint2);
			ab1 = alphabets.get(sec);
			ab1.setY(y);
			ab1.setPaint(upPaint);
			ab1 = alphabets.get(midd);
			ab1.setPaint(movePaint);
			ab1 = alphabets.get(mid1);
			ab1.setY(y);
			ab1.setPaint(upPaintT1);
			index1 = mid2+1;
			Alphabet ab4 = alphabets.get(mid2);
			ab4.setPaint(upPaint2T2);
		}else if(midd ==0) {
			Alphabet ab2 = alphabets.get(midd);
			ab2.setPaint(movePaint);
			Alphabet ab1 = alphabets.get(mid1);
			ab1.setY(y);
			ab1.setPaint(upPaint);
			index1 = 0;
			Alphabet ab3 = alphabets.get(mid2);
			ab3.setPaint(upPaint2);
		}
		else if(midd==1){
			index1 = mid2+1;
			Alphabet ab1 = alphabets.get(sec);
			ab1.setY(y);
			oWdth = ab1.getPaint().measureText(ab1.getAlphabet());
			ab1.setPaint(upPaint);
			Alphabet ab2 = alphabets.get(midd);
			ab2.setPaint(movePaint);
			ab2 = alphabets.get(mid1);
			ab2.setY(y);
			ab2.setPaint(upPaintT1);
			ab2 = alphabets.get(mid2);
			ab2.setPaint(upPaint2T2);
			
		}
		else if(midd ==lnth-2) {
			index2 = first;
			index1 = -1;
			Alphabet ab = alphabets.get(first);
			ab.setPaint(upPaint2);
			Alphabet ab1 = alphabets.get(sec);
			ab1.setY(y);
			ab1.setPaint(upPaint);
			Alphabet ab2 = alphabets.get(midd);
			ab2.setPaint(movePaint);
			ab2 = alphabets.get(mid1);
			ab2.setY(y);
			ab2.setPaint(upPaintT1);
		}
		else if(midd ==lnth-1) {
			index2 = first;
			Alphabet ab1 = alphabets.get(first);
			oWdth = ab1.getPaint().measureText(ab1.getAlphabet());
			ab1.setPaint(upPaint2);
			ab1 = alphabets.get(sec);
			ab1.setY(y);
			ab1.setPaint(upPaint);
			index1 = midd;
			Alphabet ab2 = alphabets.get(midd);
			ab2.setPaint(movePaint);
		}
		Alphabet ab3;
		index2=index2-1;
		// The letter that leaves the group gets the base paint. Moving right this is first-1;
		// moving left it is mid2+1 in the middle case and when midd is 1, or letters 3 and 4
		// when midd is 0.
		// newStartX then runs unless an auto-scroll step is in progress.
		if(direction) {
			if (index2>=0) {
				ab3  = alphabets.get(index2);
				oWdth = ab3.getPaint().measureText(ab3.getAlphabet());
				ab3.setPaint(paint);
				if(!isStarted) {
					newStartX(oWdth,midd,startX);
				}
			}else if(!isStarted){
				newStartX(oWdth,midd,startX);
			}
		}else {
			// midd < lnth-3 keeps index1 (midd+3) inside the row: with 26 letters, midd 22 resets
			// letter 25, while 23 would ask for 26.
			if (index1>0 && midd<lnth-3) {
				ab3 = alphabets.get(index1);
				ab3.setPaint(paint);
				if (!isStarted) {
					newStartX(oWdth,midd,startX);
				}
			}
			else if(index1 ==0) {
				if(midd+3<lnth) {
					ab3  = alphabets.get(midd+3);
					ab3.setPaint(paint);
				}
				if(midd+4<lnth) {
					ab3  = alphabets.get(midd+4);
					ab3.setPaint(paint);
				}
				if(!isStarted) {
					newStartX(oWdth,midd,startX);
				}
			}else if(!isStarted) {
				newStartX(oWdth,midd,startX);
			}
		}
	}
	
	/**
	 * Returns the first index i whose drawn x range [x(i), x(i+1)] holds the touch, so a touch on
	 * a boundary picks the left letter; touches left of letter 0 or right of the last boundary
	 * give the last index. With x 0, 30, 62, touch 40 gives 1 and 30 gives 0.
	 */
	public float getStartPoint(float touchPoint) {
		float start = -1;
		int count = alphabets.size();
		for (int i = 0; i < count - 1; i++) {
			if ((touchPoint >= alphabets.get(i).getX())&& (touchPoint <= alphabets.get(i + 1).getX())) {
				start = i;
				return start;
			}
		}
		start = count-1;
		return start;
	}
	/**
	 * Paints five indices by thresholds built from width/alphabets.size(), an integer division:
	 * 480 px over 26 letters gives 18, so pt1 takes upPaint2 when x exceeds pt1-36. Indices
	 * outside the row are skipped.
	 */
	public void getPts(int pt3, int pt1, int pt2, int pt4, int pt5, MotionEvent event) {
		if (event.getX() > pt1 - width/alphabets.size() * 2 && pt1 >= 0 && pt1 < alphabets.size()) {
			Alphabet ab = alphabets.get(pt1);
			ab.setPaint(upPaint2);
		}
		if (event.getX() > pt2 - width/alphabets.size() * 1 && pt2 >= 0 && pt2 < alphabets.size()) {
			Alphabet ab = alphabets.get(pt2);
			ab.setPaint(upPaint);
		}
		if (event.getX() > pt3 && pt3 >= 0 && pt3 < alphabets.size()) {
			Alphabet ab = alphabets.get(pt3);
			ab.setPaint(movePaint);
		}
		if (event.getX() > width / alphabets.size() * 1 + pt4 && pt4 >= 0 && pt4 < alphabets.size()) {
			Alphabet ab = alphabets.get(pt4);
			ab.setPaint(upPaint);
		}
		if (event.getX() > width / alphabets.size()* 2 + pt5 && pt5 >= 0 && pt5 < alphabets.size()) {
			Alphabet ab = alphabets.get(pt5);
			ab.setPaint(upPaint2);
		}
	}
	
	/**
	 * Places a run of letters from temp: five starting at s-2 (s-1 at index 1, s at index 0), or
	 * three for the last two indices. Each letter's x is set and the running right edge plus
	 * margin goes into moveCords[i]. With temp 100 and letters 20 px wide with 3 px margins,
	 * letter s-2 sits at 100 and moveCords holds 123, 146, 169, 192, 215.
	 */
	void measuretext(int s, float temp) {
		int cond=5; 
		if(s==lnth-1 || s==lnth-2) {
			cond=3;
		}
		int j=s;
		if (s>1) {
			j=s-2;
		}else if(s==1) {
			j=s-1;
		}
		for(int i =0;i<cond;i++) {
			if(i==0 && !direction && j==lnth-2) {
				moveCords[i] =0;
				i++;
				cond++;
			}
			Alphabet ab = alphabets.get(j);
			ab.setX(temp);
			float tempSize = ab.getPaint().measureText(ab.getAlphabet());
			float tempMargin = ab.getMargin();
			temp =temp+tempSize+tempMargin;
			moveCords[i] = temp;
			newMoveCords[i] =temp;
			j++;
		}
	}
	
	/**
	 * Recomputes startX after an index step so the letter at the step boundary does not jump when
	 * applyPaint's new paints change widths. Forward with midd > 2, the old moveCords[2] was
	 * letter midd's left edge; after relaying, moveCords[1] is its new left edge and startX shifts
	 * by their difference (old 240, new 255 moves the row 15 px left). Backward with midd > 2
	 * keeps letter midd+1's left edge the same way and arms revFlag when the selected letter's
	 * left edge is off screen.
	 */
	void newStartX(float oWdth, int midd, float start){
		if(direction) {
			revFlag=false;
			float alph = 0;
			float size1;
			float size2;
			float size3;
			if (midd>2) {
					size1 = start;
					size2 = moveCords[2];
					for (int startP2 = 0; startP2 < midd-2; startP2++) {
						Alphabet ab = alphabets.get(startP2);
						size1 = size1 + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
					}
					measuretext(startPoint,size1);
					size3 = moveCords[1];
					alph = start+(size2-size3);
					this.alphaX = alph;
					for (int startP2 = 0; startP2 < midd-2; startP2++) {
						Alphabet ab = alphabets.get(startP2);
						alph = alph + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
					}
					nStartX = alph;
					measuretext(startPoint,alph);
			} else if (midd==1) {
				Alphabet ab = alphabets.get(midd-1);
				float ht = ab.getPaint().measureText(ab.getAlphabet());
				alph = moveCords[0]-ht;
				this.alphaX =alph;
				forFlag=false;
			}
			else if (midd==2) {
				alph = moveCords[1];
				measuretext(startPoint,startX);
				size1=moveCords[1];
				alph = start+(alph-size1);
				this.alphaX = alph;
				nStartX = alph;
				measuretext(startPoint,alph);
				forFlag =false;
			}
			startX =alphaX;
			
		}else {
			forFlag =false;
			float alph = 0;
			float size;
			float size1;
			float size2;
			if (midd>2) {
				size1 = moveCords[1];
				size = start;
				for (int startP2 = 0; startP2 < midd-2; startP2++) {
					Alphabet ab = alphabets.get(startP2);
					size = size + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
				}
				measuretext(midd,size);
				size2 = moveCords[2];
				alph = start-(size2-size1);
				startX = alph;
				for (int startP2 = 0; startP2 < midd-2; startP2++) {
					Alphabet ab = alphabets.get(startP2);
					alph = alph + ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
				}
				nStartX = alph;
				measuretext(midd,alph);
				if(moveCords[1]<0) {
					revFlag =true;
				}
				
			}else if (midd==0) {
				size1 = moveCords[0];
				size = start;
				measuretext(midd,size);
				size2 = moveCords[0];
				alph = start-(size2-size1);
				nStartX=alph;
				measuretext(midd,alph);
				startX = alph;
				revFlag=false;
				
			} else if (midd==1) {
				size1 = moveCords[1];
				measuretext(midd,start);
				size2 = moveCords[1];
				alph = start-(size2-size1);
				nStartX=alph;
				measuretext(midd,alph);
				startX = alph;
				if(startX<0) {
					revFlag=true;
				}else {
					revFlag=false;
				}
			}
			else if (midd==2) {
				size1 = moveCords[1];
				size = start;
				measuretext(midd,size);
				size2 = moveCords[2];
				alph = start-(size2-size1);
				nStartX=alph;
				measuretext(midd,alph);
				startX = alph;
				revFlag =false;
			}
		}
	}
	
	/**
	 * The listener receives an index on ACTION_UP, so it has to be set before the first release
	 * that selects a letter.
	 */
	public void setCharacterListener(CharacterListener listener) {
		cListener = listener;
	}
}
