/*
 * Draws one row of characters (lower case, upper case, digits or symbols, picked by initial)
 * spread evenly across the view's width, and turns a press, slide and release into the index of
 * one character. A press finds the touched letter, picks a five-letter window around it and
 * enlarges that window. While the press lasts, each redraw shifts the row so the window stays on
 * screen and refreshes moveCords, the right edges of the five enlarged letters. Once a slide
 * passes a time and distance test, moveCords maps the finger's x to one window letter, which is
 * raised while the others sink back through runnables that repost themselves until their flag
 * clears. A release restores the window and, if a letter is still selected, passes its index to
 * the listener set through setCharacterListener.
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
 * onTouch, onDraw and the posted runnables all read and write the same fields, so the order in
 * which onTouch sets them decides what the next frame or step sees.
 */
public class TouchTextView extends View implements View.OnTouchListener {

	private int width;

	/**
	 * y of the press; later events compare against it to tell whether the finger has dropped below
	 * where it started, which leaves the letter unselected.
	 */
	private float touchPtY;

	/**
	 * Copied from TouchTextService; 1 makes the selected letter follow the finger vertically and
	 * gives each sinking neighbour its own runnable, any other value uses fixed 5 px rise and sink
	 * steps.
	 */
	private int vfingerTracking = 0;

	/**
	 * Character sets picked by cnt in initial: 0 this one, 1 upStr, 2 numStr, 3 symStr; the chosen
	 * set fills alphabets in this order, so a list index is also the index reported to the
	 * listener.
	 */
	private String str[] = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
	private String upStr[] = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private String numStr[] = {"0","1","2","3","4","5","6","7","8","9","@",",","."};
	private String symStr[] = {"+","-","*","/","=","`","'","\"","!","?",";",":",",",".","@","#","$","%","^","&","(",")","[","]","{","}","~"};
	/**
	 * Right edges of the five enlarged window letters, in order; onTouch uses entries 0 to 3 as
	 * the borders between five horizontal zones, and UpAnimation1 and newstartx rewrite them when
	 * the window moves or shrinks.
	 */
	private float moveCords[] = {0f,0f,0f,0f,0f};  
	/**
	 * When 1, the base paint turns transparent for the length of a touch, so only the enlarged
	 * window letters show; release makes it black again.
	 */
	int hideLetter;
	int cnt;
	/**
	 * First index of the five-letter window, set on each press by getStartPoint; getStartPoint
	 * returns at most size minus 5, so startPoint + 4 is a valid index.
	 */
	private int startPoint;

	/**
	 * Paint of resting letters; resetFont and downAnimation put it back on the window letters.
	 */
	private Paint paint;
	/**
	 * Paint of the selected letter, at size pSize, green when TouchTextService.mletter is 1 and
	 * white otherwise.
	 */
	private Paint movePaint;
	/**
	 * Paint shared by the enlarged but unselected window letters, so a size change in UpAnimation1
	 * resizes all of them at once.
	 */
	private Paint upPaint;
	Typeface font;
	Typeface defaultFont;

	/**
	 * Enlarged text size: 148.5 on screens at least 480 px wide, scaled in proportion below that,
	 * then reduced by 60 in initial.
	 */
	float pSize;
	/**
	 * 90% of the screen width; an enlarged window wider than this gets a smaller text size in
	 * UpAnimation1.
	 */
	float pWidth;
	private Context context;
	/**
	 * x of the press, used to find the touched letter and to place the window under the finger.
	 */
	private float touchPoint;

	/**
	 * Index of the letter under the press; each press resets it to the last index and
	 * getStartPoint overwrites it on a match, so a press past every letter picks the last one.
	 */
	int newStartPoint;
	private ArrayList<Alphabet> alphabets;
	/**
	 * Left x of the whole row: onDraw lays every letter out from it, newstartx moves it while the
	 * window is enlarged, and release sets it back to 0.
	 */
	private float startX;
	/**
	 * Gap after each resting letter, chosen so the letters and their gaps fill the width exactly.
	 */
	float margin,currentMargin;
	Drawable bg;
	int count;
	/**
	 * Letter currently raised, or -1 between touches; the tracking path reruns only when the
	 * letter under the finger differs from it or the finger's y changed.
	 */
	int currentChar = -1;
	private float currentCoordY;
	/**
	 * Running baselines for startUpAnim and startDownAnim, each moved 5 px per step.
	 */
	float upValue,downValue;
	int downAnimChar,upAnimChar;
	Handler upHandler;
	Runnable upRunnable;
	Handler downHandler;
	Runnable downRunnable;
	boolean flag;
	Handler downHandler2;
	Runnable downRunnable21;
	Runnable downRunnable22;
	Runnable downRunnable23;
	Runnable downRunnable24;
	/**
	 * True while a letter counts as selected; release reports a letter only when it is true.
	 */
	boolean isCharacterSelected;
	/**
	 * Per-step growth for downValue21 to downValue24; a letter that starts lower gets a larger
	 * step.
	 */
	float add21;
	float add22;
	float add23;
	float add24;
	TouchTextService tts;
	TouchTextView ttv1;
	SharedPreferences sharedPreferences;
	KeyEvent ke;
	/**
	 * The four window letters other than the selected one, in window order, each sunk by its own
	 * runnable when vfingerTracking is 1.
	 */
	Alphabet ab21;
	Alphabet ab22;
	Alphabet ab23;
	Alphabet ab24;
	float downValue21;
	float downValue22;
	float downValue23;
	float downValue24;
	/**
	 * y of the press, the base of the vertical-movement test in onTouch.
	 */
	float oldY;
	/**
	 * prevTime is the press time; a move is acted on only once more than 300 ms have passed since
	 * it.
	 */
	long currTime,prevTime;
	/**
	 * Size of the active set; newStartPoint starts each press at lnth - 1.
	 */
	int lnth;
	boolean upAnimation;
	/**
	 * Each is set just before startUpAnim or startDownAnim is called and cleared inside, so each
	 * call runs its loop body once.
	 */
	Boolean upFlag = false;
	Boolean downFlag = false;
	MediaPlayer mp;
	/**
	 * Keep-going flags for the self-reposting runnables; the step methods clear them at their
	 * target and a release clears them all.
	 */
	Boolean startUpAnim = false;
	Boolean startDownAnim = false;
	Boolean startDownAnim21 = false;
	Boolean startDownAnim22 = false;
	Boolean startDownAnim23 = false;
	Boolean startDownAnim24 = false;
	boolean markSelectedLetter;
	boolean sound;
	Typeface tFont;
	/**
	 * Interval in ms from TouchTextService.timer; the reported index switches to the letter under
	 * the finger only on an event more than this long after the last switch.
	 */
	int time;

	/**
	 * True from the press until the first move that passes the time and distance test; after that
	 * every move passes the distance part.
	 */
	boolean doInMove;
	/**
	 * Read in a field initializer, which runs after the View constructor has set up the resources.
	 */
	final float scale = getResources().getDisplayMetrics().density;

	/**
	 * 30 dp in pixels, rounded; at density 2.0 it is 60, the base for every vertical position
	 * below.
	 */
	int height = (int) (30 * scale + 0.5f);
	
	final int adjustmentFactor=45;

	private float x = 0f;
	/**
	 * Baseline of a resting letter, the same value as down.
	 */
	private float y = height+75;

	/**
	 * Baseline of a raised letter, 40 px above down; at density 2.0 up is 95 and down is 135.
	 */
	int up = height+35;
	int down = height+75;

	/**
	 * Starts with the lower-case set and no typeface.
	 */
	public TouchTextView(Context context) {
		super(context);

		this.context = context;

		this.cnt = 0;
		lnth = str.length;
		initial(cnt,null);
	}

	/**
	 * Layout constructor with the same set-up; the attributes go only to View.
	 */
	public TouchTextView(Context context, AttributeSet attrs) {
		super(context,attrs);

		this.context = context;

		this.cnt = 0;
		lnth = str.length;
		initial(cnt,null);

	}
	
	/**
	 * Builds the row for set cnt (0 lower, 1 upper, 2 digits, 3 symbols; any other value leaves
	 * alphabets empty), creates the three paints and the animation runnables, and makes this view
	 * its own touch listener. It reads TouchTextService.timer, hideLetter, vfingerTracking and
	 * mletter on each call, so calling it again picks up changed settings, rebuilds alphabets and
	 * starts the letters from x 0.
	 */
	public void initial(int cnt,Typeface font) {
		upAnimation = false;
		count = cnt;
		tFont = font;

		time = TouchTextService.timer;

		x = 0.0f;

		width = context.getResources().getDisplayMetrics().widthPixels;

		pWidth = (float) (width * .9);

		// Example: width 320 gives 148.5 * 320 / 480 = 99, which the minus 60 below turns into 39;
		// any width of 480 or more ends at 88.5.
		if(width >= 480)
			pSize = 148.5f;
		else
			pSize = (float)(148.5 * width / 480.0);

		hideLetter = TouchTextService.hideLetter;

		vfingerTracking = TouchTextService.vfingerTracking;

		// Resting text size is 6.2% of the screen width, 29.76 at width 480.
		float fnt = width * .062f;

	
		
		this.paint = new Paint();
		paint.setTypeface(font);
		paint.setTextSize(fnt);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFakeBoldText(true);

		this.cnt = cnt;
		this.font = font;

		alphabets = new ArrayList<Alphabet>();

		float totalAlphaSize = 0f;

		if(cnt == 0)
		{
			alphabets.clear();
			totalAlphaSize = 0f;

			for(int i=0;i<str.length;i++){
				totalAlphaSize = totalAlphaSize+paint.measureText(str[i]);
			}

			// Shares the leftover width equally as a gap after each letter, so letters plus gaps
			// span the width. Example: 26 letters measuring 400 px on a 480 px screen give a
			// margin of 80 / 26, about 3.08 px. A set wider than the screen gives a negative
			// margin and overlapping letters.
			margin = (width - totalAlphaSize)/str.length;
			currentMargin=margin;

			// x advances by each letter's width plus margin; onDraw later overwrites these x
			// values from startX.
			for(int i=0;i<str.length;i++){
				alphabets.add(new Alphabet(str[i],paint,x,y,margin));
				x = x+paint.measureText(str[i])+margin;
			}
			lnth = str.length;
		}
		if(cnt == 1)
		{
			alphabets.clear();
			totalAlphaSize = 0f;

			for(int i=0;i<upStr.length;i++){
				totalAlphaSize = totalAlphaSize+paint.measureText(upStr[i]);
			}

			margin = (width - totalAlphaSize)/upStr.length;
			currentMargin=margin;

			for(int i=0;i<upStr.length;i++){
				alphabets.add(new Alphabet(upStr[i],paint,x,y,margin));
				x = x+paint.measureText(upStr[i])+margin;
			}
			currentMargin=margin;
			lnth = upStr.length;
		}
		if(cnt == 2)
		{
			paint.setFakeBoldText(true);
			alphabets.clear();
			totalAlphaSize = 0f;

			for(int i=0;i<numStr.length;i++){
				totalAlphaSize = totalAlphaSize+paint.measureText(numStr[i]);
			}

			margin = (width - totalAlphaSize)/numStr.length;
			currentMargin=margin;

			for(int i=0;i<numStr.length;i++){
				alphabets.add(new Alphabet(numStr[i],paint,x,y,margin));
				x = x+paint.measureText(numStr[i])+margin;
			}
			currentMargin=margin;
			lnth = numStr.length;
		}

		if(cnt == 3)
		{
			alphabets.clear();
			totalAlphaSize = 0f;

			for(int i=0;i<symStr.length;i++){
				totalAlphaSize = totalAlphaSize+paint.measureText(symStr[i]);
			}

			margin = (width - totalAlphaSize)/symStr.length;
			currentMargin=margin;

			for(int i=0;i<symStr.length;i++){
				alphabets.add(new Alphabet(symStr[i],paint,x,y,margin));
				x = x+paint.measureText(symStr[i])+margin;
			}
			currentMargin=margin;
			lnth = symStr.length;
		}
		// pSize was recomputed at the top of this call, so repeated calls do not keep shrinking
		// it.
		pSize = pSize - 60;
		upPaint = new Paint();
		upPaint.setTextSize(pSize);
		upPaint.setTypeface(font);
		upPaint.setColor(Color.WHITE);
		upPaint.setAntiAlias(true);
		upPaint.setDither(true);
		upPaint.setFakeBoldText(true);

		int color = 0;
		if(TouchTextService.mletter == 1)
		{
			color = Color.GREEN;
		}
		else
		{
			color = Color.WHITE;
		}
		movePaint = new Paint();
		movePaint.setTextSize(pSize);
		movePaint.setTypeface(font);
		movePaint.setColor(color);
		movePaint.setAntiAlias(true);
		movePaint.setDither(true);
		movePaint.setFakeBoldText(true);
		this.setOnTouchListener(this);
		invalidate();



		// Each runnable calls its step method and reposts itself through the view with no delay
		// while its flag is set; clearing the flag, in the step method or on release, ends the
		// loop. The handler only makes the first post.
		upHandler=new Handler();		 
		upRunnable=new Runnable() {

			@Override
			public void run() {
				if(startUpAnim){
					upFlag=true;
					startUpAnim();
					TouchTextView.this.postDelayed(upRunnable, 0);
				}
			}
		};

		downHandler=new Handler();		 
		downRunnable=new Runnable() {

			@Override
			public void run() {
				if(startDownAnim){
					downFlag=true;
					startDownAnim();
					TouchTextView.this.postDelayed(downRunnable, 0);
				}
			}
		};

		// One handler makes the first post for all four per-letter sink runnables; each then runs
		// on its own flag, value and step.
		downHandler2=new Handler();		 
		downRunnable21=new Runnable() {

			@Override
			public void run() {
				if(startDownAnim21){
					startDownAnim21();
					TouchTextView.this.postDelayed(downRunnable21, 0);
				}
			}
		};

		downRunnable22=new Runnable() {

			@Override
			public void run() {
				if(startDownAnim22){
					startDownAnim22();
					TouchTextView.this.postDelayed(downRunnable22, 0);
				}
			}
		};

		downRunnable23=new Runnable() {

			@Override
			public void run() {
				if(startDownAnim23){
					startDownAnim23();
					TouchTextView.this.postDelayed(downRunnable23, 0);
				}
			}
		};

		downRunnable24=new Runnable() {

			@Override
			public void run() {
				if(startDownAnim24){
					startDownAnim24();
					TouchTextView.this.postDelayed(downRunnable24, 0);
				}
			}
		};

		

	}

	/**
	 * One upward step of the letter at upAnimChar: upValue drops by 5 and is applied while it is
	 * still at or above up, and the first value past up clears startUpAnim. With up 95, a letter
	 * at 135 takes eight steps, 130 down to 95, and the ninth, 90, stops it.
	 */
	public void startUpAnim()
	{
		while(upFlag){

			Alphabet ab = alphabets.get(upAnimChar);

			upValue = upValue-5f;
			if(upValue>=up){
				ab.setY(upValue);
				upFlag=false;
				invalidate();
			}else{
				startUpAnim=false;
				upFlag=false;
				break;
			}
		} 
	}

	/**
	 * Mirror of startUpAnim for the letter at downAnimChar, stepping down 5 px until down. All
	 * sinking letters of the fixed-step path share downValue and downAnimChar with this one
	 * runnable, so it steps the letter assigned last.
	 */
	public void startDownAnim()
	{
		while(downFlag){
			Alphabet ab = alphabets.get(downAnimChar);
			downValue = downValue+5;
			if(downValue<=down){
				ab.setY(downValue);
				downFlag=false;
				invalidate();
			}else{
				startDownAnim=false;
				downFlag=false;
				break;
			}
		} 
	}

	/**
	 * One sink step for ab21: adds add21 and, once past down, pins the letter at down and clears
	 * its flag. With up 95 and down 135, a letter at 95 gets add21 = 95 * 10 / 95 + 10 = 20, goes
	 * to 115 and 135, and the next value, 155, is pinned to 135 and ends the loop.
	 */
	public void startDownAnim21()
	{
		downValue21 = downValue21+add21;
		if(downValue21<=down){
			ab21.setY(downValue21);
		}
		else{
			ab21.setY(down);
			startDownAnim21=false;
		}
		invalidate();
	}

	/**
	 * Same as startDownAnim21, for ab22 with add22.
	 */
	public void startDownAnim22()
	{
		downValue22 = downValue22+add22;
		if(downValue22<=down){
			ab22.setY(downValue22);
		}
		else{
			ab22.setY(down);
			startDownAnim22=false;
		}
		invalidate();
	}

	/**
	 * Same as startDownAnim21, for ab23 with add23.
	 */
	public void startDownAnim23()
	{
		downValue23 = downValue23+add23;
		if(downValue23<=down){
			ab23.setY(downValue23);
		}
		else{
			ab23.setY(down);
			startDownAnim23=false;
		}
		invalidate();
	}

	/**
	 * Same as startDownAnim21, for ab24 with add24.
	 */
	public void startDownAnim24()
	{
		downValue24 = downValue24+add24;
		if(downValue24<=down){
			ab24.setY(downValue24);
		}
		else{
			ab24.setY(down);
			startDownAnim24=false;
		}
		invalidate();
	}

	/**
	 * Lays the row out from startX letter by letter, using each letter's current paint and margin
	 * so the enlarged window takes more room, and stores each x for getStartPoint. While
	 * upAnimation is true, newstartx first moves the start so the window stays on screen, and the
	 * result is kept for the next frame. The width used by newstartx is refreshed from the canvas
	 * here.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		float x = startX;

		if(upAnimation){
			x = newstartx(x);
		}

		startX = x;

		for (int i = 0; i < alphabets.size(); i++) {

			Alphabet ab = alphabets.get(i);
			ab.setX(x);

			canvas.drawText(ab.getAlphabet(), x, ab.getY(), ab.getPaint());
			float marginHere = ab.getMargin();
			x += ab.getPaint().measureText(ab.getAlphabet())+marginHere;

			this.width = canvas.getWidth();
		}
	}

	// Shifts the row so the enlarged group of letters stays inside the view
	public float newstartx(float oldStartX)
	{
		// One pass fills upX with the row's left edge, the window's left edge, the left edge of
		// the window's middle letter and the right edge of its last letter. When startPoint is 0
		// the first two are the same letter and only three values are stored, which is how j == 2
		// below detects a window at the row start.
		float upX[] = new float[4];

		int start = startPoint;
		int end = startPoint + 4;

		int j = 0;

		float oStartX = oldStartX;

		Boolean lastFlag=false;

		for (int i = 0; i < alphabets.size(); i++)
		{
			Alphabet ab = alphabets.get(i);
			float marginHere = ab.getMargin();

			if (i == 0 || i == start || i == start+2 || i == end)
			{
				if (i != end) {
					upX[j] = oStartX;
				}
				else
				{
					upX[j] = ab.getPaint().measureText(ab.getAlphabet())+ oStartX;

					// lastFlag marks a window that ends at the last letter, whose right edge is
					// then pulled to the view's right edge.
					if(i==alphabets.size()-1)
					{
						lastFlag=true;
					}

				}
				j++;
			}
			oStartX += ab.getPaint().measureText(ab.getAlphabet())+marginHere;
		}

		float newStartX=0;

		// j now indexes the last stored value: 2 for a window at the row start, 3 otherwise.
		j--;

		// Window at the row start: a row pushed right goes back to 0, otherwise the start returned
		// is 0 minus the row's left edge; moveCords is rebuilt from that start.
		if(j==2)
		{
			if(upX[0]>0)
			{
				oldStartX=0;
				newStartX=0;
				UpAnimation1 up=new UpAnimation1();
				up.measuretext(startPoint,newStartX);
			}
			else
			{
				newStartX=0-upX[0];

				UpAnimation1 up=new UpAnimation1();
				up.measuretext(startPoint,newStartX);
			}
		}
		else
		{
			// A row pushed right is shifted to start at 0 and the other edges move with it.
			// Example: a row at 20 with the window from 200 to 420 and its middle at 300 becomes
			// 0, 180, 280 and 400.
			if (upX[0] > 0) {

				float fType = upX[0];
				upX[0] = 0;
				upX[j - 2] = upX[j - 2] - fType;
				upX[j - 1] = upX[j - 1] - fType;
				upX[j] = upX[j] - fType;

				oldStartX = 0;

				UpAnimation1 up=new UpAnimation1();
				up.measuretext(startPoint,upX[j-2]);
			}

			// With the window's left edge on screen, its right edge decides: short of width - 2,
			// the row is pulled right only for a window holding the last letter and otherwise left
			// where it is; past it, the row moves left by the overflow, so a right edge of 520 on
			// a 480 px view moves it 40 px left.
			if (upX[j - 2] > 0) {

				if(oldStartX!=0)
				{
					UpAnimation1 up=new UpAnimation1();
					up.measuretext(startPoint,upX[j-2]);
				}

				if(upX[j]<width-2)
				{
					if(lastFlag)
					{
					float xType2=(width-upX[j]);
					newStartX=upX[0]+xType2;

					UpAnimation1 up=new UpAnimation1();
					up.measuretext(startPoint,upX[j-2]+xType2);
					}
					else
					{
						newStartX=oldStartX;
					}
				}
				else
				{
					float xType2=(upX[j]-width);
					newStartX=upX[0]-xType2;

					UpAnimation1 up=new UpAnimation1();
					up.measuretext(startPoint,upX[j-2]-xType2);
				}
			} 
			else 
			{
				// Window's left edge at or left of 0: the row moves so the window starts at
				// exactly 0, and moveCords is rebuilt from the widths of the letters before it.
				// Example: a row at -300 with the window at -20 gets a start of -280.
				newStartX = upX[0] - upX[j - 2];
				float x = newStartX;

				UpAnimation1 up=new UpAnimation1();

				for(int i=0;i<startPoint;i++)
				{
					Alphabet ab = alphabets.get(i);
					x+= ab .getPaint().measureText(ab .getAlphabet())+ab .getMargin();
				}

				up.measuretext(startPoint,x);
			}
		}

		return newStartX;
	}

	/**
	 * Raises letter charNow in the tracking path; h2 is the finger's y and oldYA the y of the
	 * previous tracked event or of the press. A finger below the press point (h2 > touchPtY) shows
	 * the letter with upPaint and leaves it unselected; otherwise it gets movePaint and counts as
	 * selected.
	 */
	public void setSelectedCharacter(int charNow,float h2,float oldYA,boolean isYChanged){ 

		float prevCharYCoord = 0;
		boolean charChanged = false;

		// A letter new to this touch: UpAnimation2 gives it movePaint, its current y becomes the
		// base of the offset below, and the y update is forced.
		if(charNow != currentChar){

			prevCharYCoord = alphabets.get(charNow).getY();

			UpAnimation2 up = new UpAnimation2(charNow,h2);
			up.start();

			currentChar = charNow;

			charChanged = true;
			isYChanged = true;

			isCharacterSelected = true;
		}

		if(h2 > touchPtY){	 
			alphabets.get(charNow).setPaint(upPaint);		
			isCharacterSelected = false;
		}
		else  {
			alphabets.get(charNow).setPaint(movePaint);
			isCharacterSelected=true;
		}

		if(isYChanged){

			float tmpy = alphabets.get(charNow).getY();

			if(charChanged)
				tmpy = prevCharYCoord;

			float newY;

			// A finger below the press point parks the letter at height + 51; otherwise it moves
			// by the finger's vertical change since oldYA. Example with height 60: a letter at 95
			// with oldYA 300 and h2 280 goes to 75.
			if(h2 > touchPtY)
				newY = height+51;
			else
				newY = tmpy - (oldYA - h2);

			// The baseline never goes past height + 51, 111 at height 60, however far the finger
			// moves down.
			if(newY > height+51)
				newY = height+51;

			if(h2 > touchPtY){	 
				alphabets.get(charNow).setPaint(upPaint);		
				isCharacterSelected = false;
			}
			else  {
				alphabets.get(charNow).setPaint(movePaint);
				isCharacterSelected=true;
			}
			alphabets.get(charNow).setY(newY);
		} 
		invalidate();
	}



	/**
	 * Time of the last switch of gCurrentChar, first set at the press; see time.
	 */
	long prevTime1;

	/**
	 * Index the release reports: the pressed letter at first, then switched by the time-gated
	 * updates in onTouch.
	 */
	int gCurrentChar;
	
	/**
	 * Handles the whole gesture and consumes every event. Press: picks and enlarges the window.
	 * Move: after a wait and enough movement, maps the finger's x to one of five zones bounded by
	 * moveCords[0] to moveCords[3], raises that letter and sinks the others. Release or cancel:
	 * stops every animation, restores the window and, on a release with a letter selected, reports
	 * gCurrentChar.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// Re-read on every event, so a changed setting applies from the next event.
		vfingerTracking = TouchTextService.vfingerTracking;
			float currY = 0;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			doInMove = true;

			newStartPoint = lnth - 1;
			
			prevTime = System.currentTimeMillis();
	
			upAnimation = true;
			touchPoint = event.getX();	 	
			touchPtY = event.getY() ;
			// Order matters: getStartPoint needs touchPoint and sets newStartPoint, and
			// UpAnimation1 below needs both plus startPoint. Example with 26 letters: a press on
			// index 10 gives the window 8 to 12 with the pressed letter in the middle.
			startPoint = getStartPoint();
			currentChar = startPoint +2;
			gCurrentChar = newStartPoint;
			currentCoordY = touchPtY;

			// The resting row stays invisible for the rest of the touch when hideLetter is 1.
			if(hideLetter == 1)
				paint.setColor(Color.TRANSPARENT);
			else
				paint.setColor(Color.BLACK);
			
			this.oldY = currentCoordY;
			
			// Enlarges the window and sets upAnimation, so every redraw runs newstartx until the
			// first tracked move.
			UpAnimation1 up=new UpAnimation1(startPoint);
			up.start();

			prevTime1 = System.currentTimeMillis();


		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			float movedY = 0,movedX = 0;

			// Base sink step for the tracking path; see startDownAnim21.
			int addNo = 10;
			
			currY = event.getY() ;

			movedX = event.getX();

			currTime = System.currentTimeMillis();

			float movement = 0.0f;
			// Until the first tracked move, movement is the horizontal distance from the press; a
			// smaller horizontal move still counts when the finger went up more than 10 px or down
			// more than 5 px, by setting movement to 15.
			if(doInMove){

				if(movedX > touchPoint)
					movement = movedX - touchPoint;
				else
					movement = touchPoint - movedX;

				if(movement < 16.0f){

					movedY = this.oldY - currY;

					if(movedY > 10 || movedY < -5){
						movement = 15.0f;
						
					}
				}
			}
			else
				movement = 15.0f;

			// Moves within 300 ms of the press, or with 14 px or less of movement, fall through
			// and change nothing. Example: a 20 px slide at 350 ms passes, the same slide at 200
			// ms does not. Clearing upAnimation freezes startX, so the layout holds still while
			// the finger picks a letter.
			if(currTime - prevTime > 300 && movement > 14.0f){

				doInMove = false;

				upAnimation = false;
				
				// With vertical tracking on, h2 is the finger's y; otherwise it is a fixed y below
				// the row.
				float h2 = height + 120;

				if(vfingerTracking == 1)
					h2 = event.getY() ;

				// Previous tracked y, passed to setSelectedCharacter as the base of the vertical
				// offset.
				float oldY = currentCoordY;

				if(hideLetter == 1){
					paint.setColor(Color.TRANSPARENT);
				}	else{
					paint.setColor(Color.BLACK);
				}
				
				boolean isYChanged = false;
				if(currentCoordY != h2){
					isYChanged = true;
					currentCoordY = h2;
				}

				// Zone 0, at or left of the first right edge: the window's first letter; the
				// others are at offsets +1 to +4.
				if(event.getX()<=moveCords[0]){
	
					currTime = System.currentTimeMillis();

					int charNow = startPoint+0;
			
					// Tracking path, run when the letter under the finger or the finger's y
					// changed: each of the four other window letters gets upPaint and, if it sits
					// above the row, its own sink runnable.
					if((charNow != currentChar || isYChanged) && vfingerTracking == 1) {

						ab21 = alphabets.get(charNow+1);
						ab21.setPaint(upPaint);
						if(ab21.getY()<down)
						{
							downValue21=ab21.getY();

							// Step grows with the letter's y; with up 95, a letter at 95 sinks 20
							// px per step and one at 115 about 22.1.
							add21=downValue21*addNo/up+addNo;

							startDownAnim21=true;  	
							downHandler2.postDelayed(downRunnable21, 0);

						}
						ab22 = alphabets.get(charNow+2);
						ab22.setPaint(upPaint);
						if(ab22.getY()<down)
						{
							downValue22=ab22.getY();

							add22=downValue22*addNo/up+addNo;

							startDownAnim22=true;  	
							downHandler2.postDelayed(downRunnable22, 0);
						}
						ab23 = alphabets.get(charNow+3);
						ab23.setPaint(upPaint);
						if(ab23.getY()<down)
						{
							downValue23=ab23.getY();

							add23=downValue23*addNo/up+addNo;

							startDownAnim23=true;  	
							downHandler2.postDelayed(downRunnable23, 0);
						}
						ab24 = alphabets.get(charNow+4);
						ab24.setPaint(upPaint);
						if(ab24.getY()<down)
						{
							downValue24=ab24.getY();

							add24=downValue24*addNo/up+addNo;

							startDownAnim24=true;  	
							downHandler2.postDelayed(downRunnable24, 0);
						}

						
						// The reported index switches to this letter only when more than time ms
						// have passed since the last switch. Example with time 200: a press on
						// index 10 at 0 ms, then index 11 reaching here at 150 ms keeps 10, and at
						// 250 ms switches to 11.
						if(currTime - prevTime1 > time){

							gCurrentChar = charNow;
							prevTime1 = System.currentTimeMillis();
						}

						setSelectedCharacter(charNow, h2,oldY,isYChanged);
					}

					// Fixed-step path: the four other letters get upPaint and share one sink
					// runnable, while the letter under the finger rises through startUpAnim unless
					// the finger is below the press point.
					if(vfingerTracking != 1)
					{
						Alphabet ab ;

						ab = alphabets.get(charNow+1);
						ab.setPaint(upPaint);

						if(ab.getY()<down)
						{
							downValue=ab.getY();

							// downValue and downAnimChar are shared by all four blocks, so each
							// block replaces the letter the runnable steps.
							downAnimChar=charNow+1;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow+2);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow+2;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow+3);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow+3;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow+4);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow+4;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow);
						// Finger below the press point: the letter is placed at up with upPaint
						// and is not reported on release.
						if(touchPtY<currY)
						{
							isCharacterSelected = false;
							ab.setPaint(upPaint);
							ab.setY(up);
						}
						else
						{
							
							
							if(currTime - prevTime1 > time){

								gCurrentChar = charNow;
								prevTime1 = System.currentTimeMillis();
							}

							isCharacterSelected=true;
							currentChar=charNow;
							ab.setPaint(movePaint);

							upAnimChar=charNow;

							upValue=ab.getY();

							startUpAnim=true;  	
							upHandler.postDelayed(upRunnable, 0);

						} 
					}

					// Each zone branch returns as soon as it has handled the move.
					invalidate();
					return true;
				}
				else if(event.getX()>moveCords[0] && event.getX()<=moveCords[1] ){
	
					// Zone 1, between the first and second right edges: the window's second
					// letter; the others are at offsets -1, +1, +2 and +3.
					currTime = System.currentTimeMillis();

					int charNow = startPoint+1;

					if((charNow != currentChar || isYChanged) && vfingerTracking == 1) {

						ab21 = alphabets.get(charNow-1);
						ab21.setPaint(upPaint);
						if(ab21.getY()<down)
						{
							downValue21=ab21.getY();

							add21=downValue21*addNo/up+addNo;

							startDownAnim21=true;  	
							downHandler2.postDelayed(downRunnable21, 0);

						}
						ab22 = alphabets.get(charNow+1);
						ab22.setPaint(upPaint);
						if(ab22.getY()<down)
						{
							downValue22=ab22.getY();

							add22=downValue22*addNo/up+addNo;

							startDownAnim22=true;  	
							downHandler2.postDelayed(downRunnable22, 0);
						}
						ab23 = alphabets.get(charNow+2);
						ab23.setPaint(upPaint);
						if(ab23.getY()<down)
						{
							downValue23=ab23.getY();

							add23=downValue23*addNo/up+addNo;

							startDownAnim23=true;  	
							downHandler2.postDelayed(downRunnable23, 0);
						}
						ab24 = alphabets.get(charNow+3);
						ab24.setPaint(upPaint);
						if(ab24.getY()<down)
						{
							downValue24=ab24.getY();

							add24=downValue24*addNo/up+addNo;

							startDownAnim24=true;  	
							downHandler2.postDelayed(downRunnable24, 0);
						}

						if(currTime - prevTime1 > time){

							gCurrentChar = charNow;
							prevTime1 = System.currentTimeMillis();
						}

						setSelectedCharacter(charNow, h2,oldY,isYChanged);
					}

					if(vfingerTracking != 1)
					{
						Alphabet ab ;

						ab = alphabets.get(charNow-1);
						ab.setPaint(upPaint);

						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow-1;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow+1);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow+1;

							startDownAnim=true; 
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow+2);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow+2;

							startDownAnim=true;  
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow+3);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow+3;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow);
						if(touchPtY<currY)
						{
							isCharacterSelected = false;
							ab.setPaint(upPaint);
							ab.setY(up);
						}
						else
						{
							
	
							if(currTime - prevTime1 > time){

								gCurrentChar = charNow;
								prevTime1 = System.currentTimeMillis();
							}

							isCharacterSelected=true;
							currentChar=charNow;
							ab.setPaint(movePaint);

							upAnimChar=charNow;

							upValue=ab.getY();

							startUpAnim=true;  	
							upHandler.postDelayed(upRunnable, 0);
						}
					}
					invalidate();
					return true;
				}
				else if(event.getX()>moveCords[1] && event.getX()<=moveCords[2] ){
				 
					// Zone 2, the middle slot; the others are at offsets -2, -1, +1 and +2.
					currTime = System.currentTimeMillis();

					int charNow = startPoint+2;

					if((charNow != currentChar || isYChanged) && vfingerTracking == 1) {

						ab21 = alphabets.get(charNow-2);
						ab21.setPaint(upPaint);
						if(ab21.getY()<down)
						{
							downValue21=ab21.getY();

							add21=downValue21*addNo/up+addNo;

							startDownAnim21=true;  	
							downHandler2.postDelayed(downRunnable21, 0);

						}
						ab22 = alphabets.get(charNow-1);
						ab22.setPaint(upPaint);
						if(ab22.getY()<down)
						{
							downValue22=ab22.getY();

							add22=downValue22*addNo/up+addNo;

							startDownAnim22=true;  	
							downHandler2.postDelayed(downRunnable22, 0);
						}
						ab23 = alphabets.get(charNow+1);
						ab23.setPaint(upPaint);
						if(ab23.getY()<down)
						{
							downValue23=ab23.getY();

							add23=downValue23*addNo/up+addNo;

							startDownAnim23=true;  	
							downHandler2.postDelayed(downRunnable23, 0);
						}
						ab24 = alphabets.get(charNow+2);
						ab24.setPaint(upPaint);
						if(ab24.getY()<down)
						{
							downValue24=ab24.getY();

							add24=downValue24*addNo/up+addNo;

							startDownAnim24=true;  	
							downHandler2.postDelayed(downRunnable24, 0);
						}

						if(currTime - prevTime1 > time){

							gCurrentChar = charNow;
							prevTime1 = System.currentTimeMillis();
						}

						setSelectedCharacter(charNow, h2,oldY,isYChanged);
					}

					if(vfingerTracking != 1)
					{
						Alphabet ab ;

						ab = alphabets.get(charNow-2);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow-2;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow-1);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow-1;

							startDownAnim=true;
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow+1);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow+1;

							startDownAnim=true;  
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow+2);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow+2;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow);
						if(touchPtY<currY)
						{
							isCharacterSelected = false;
							ab.setPaint(upPaint);
							ab.setY(up);
						}
						else
						{
							

							if(currTime - prevTime1 > time){

								gCurrentChar = charNow;
								prevTime1 = System.currentTimeMillis();
							}

							isCharacterSelected=true;
							currentChar=charNow;
							ab.setPaint(movePaint);

							upAnimChar=charNow;

							upValue=ab.getY();

							startUpAnim=true;  	
							upHandler.postDelayed(upRunnable, 0);
						}
					} 

					invalidate();
					return true;
				}
				else if(event.getX()>moveCords[2] && event.getX()<=moveCords[3] ){
					 
					
					// Zone 3; the others are at offsets -3, -2, -1 and +1.
					currTime = System.currentTimeMillis();

					int charNow = startPoint+3;

					if((charNow != currentChar || isYChanged) && vfingerTracking == 1) {

						ab21 = alphabets.get(charNow-3);
						ab21.setPaint(upPaint);
						if(ab21.getY()<down)
						{
							downValue21=ab21.getY();

							add21=downValue21*addNo/up+addNo;

							startDownAnim21=true;  	
							downHandler2.postDelayed(downRunnable21, 0);
						}
						ab22 = alphabets.get(charNow-2);
						ab22.setPaint(upPaint);
						if(ab22.getY()<down)
						{
							downValue22=ab22.getY();

							add22=downValue22*addNo/up+addNo;

							startDownAnim22=true;  	
							downHandler2.postDelayed(downRunnable22, 0);
						}
						ab23 = alphabets.get(charNow-1);
						ab23.setPaint(upPaint);
						if(ab23.getY()<down)
						{
							downValue23=ab23.getY();

							add23=downValue23*addNo/up+addNo;

							startDownAnim23=true;  	
							downHandler2.postDelayed(downRunnable23, 0);
						}
						ab24 = alphabets.get(charNow+1);
						ab24.setPaint(upPaint);
						if(ab24.getY()<down)
						{
							downValue24=ab24.getY();

							add24=downValue24*addNo/up+addNo;

							startDownAnim24=true;  	
							downHandler2.postDelayed(downRunnable24, 0);
						}

						if(currTime - prevTime1 > time){

							gCurrentChar = charNow;
							prevTime1 = System.currentTimeMillis();
						}

						setSelectedCharacter(charNow, h2,oldY,isYChanged);
					}

					if(vfingerTracking != 1)
					{
						Alphabet ab ;

						ab = alphabets.get(charNow-3);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow-3;

							startDownAnim=true;  
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow-2);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow-2;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow-1);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow-1;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow+1);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow+1;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow);
						if(touchPtY<currY)
						{
							isCharacterSelected = false;
							ab.setPaint(upPaint);
							ab.setY(up);
						}
						else
						{
							
		
							if(currTime - prevTime1 > time){

								gCurrentChar = charNow;
								prevTime1 = System.currentTimeMillis();
							}

							isCharacterSelected=true;
							currentChar=charNow;
							ab.setPaint(movePaint);

							upAnimChar=charNow;

							upValue=ab.getY();

							startUpAnim=true;  	
							upHandler.postDelayed(upRunnable, 0);
						} 	
					}
					invalidate();
					return true;
				}
				else if(event.getX()>moveCords[3]){
					 

					// Zone 4, anything right of the fourth right edge, even past the window: its
					// last letter; the others are at offsets -4 to -1.
					currTime = System.currentTimeMillis();

					int charNow = startPoint+4;

					if((charNow != currentChar || isYChanged) && vfingerTracking == 1) {

						ab21 = alphabets.get(charNow-4);
						ab21.setPaint(upPaint);
						if(ab21.getY()<down)
						{
							downValue21=ab21.getY();

							add21=downValue21*addNo/up+addNo;

							startDownAnim21=true;  	
							downHandler2.postDelayed(downRunnable21, 0);
						}
						ab22 = alphabets.get(charNow-3);
						ab22.setPaint(upPaint);
						if(ab22.getY()<down)
						{
							downValue22=ab22.getY();

							add22=downValue22*addNo/up+addNo;

							startDownAnim22=true;  	
							downHandler2.postDelayed(downRunnable22, 0);
						}
						ab23 = alphabets.get(charNow-2);
						ab23.setPaint(upPaint);
						if(ab23.getY()<down)
						{
							downValue23=ab23.getY();

							add23=downValue23*addNo/up+addNo;

							startDownAnim23=true;  	
							downHandler2.postDelayed(downRunnable23, 0);
						}
						ab24 = alphabets.get(charNow-1);
						ab24.setPaint(upPaint);
						if(ab24.getY()<down)
						{
							downValue24=ab24.getY();

							add24=downValue24*addNo/up+addNo;

							startDownAnim24=true;  	
							downHandler2.postDelayed(downRunnable24, 0);
						}

						if(currTime - prevTime1 > time){

							gCurrentChar = charNow;
							prevTime1 = System.currentTimeMillis();
						}

						setSelectedCharacter(charNow, h2,oldY,isYChanged);
					} 

					if(vfingerTracking != 1)
					{
						Alphabet ab ;

						ab = alphabets.get(charNow-4);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow-4;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow-3);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow-3;

							startDownAnim=true;  
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow-2);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow-2;

							startDownAnim=true; 	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow-1);
						ab.setPaint(upPaint);
						if(ab.getY()<down)
						{
							downValue=ab.getY();

							downAnimChar=charNow-1;

							startDownAnim=true;  	
							downHandler.postDelayed(downRunnable, 0);
						}

						ab = alphabets.get(charNow);
						if(touchPtY<currY)
						{
							isCharacterSelected = false;
							ab.setPaint(upPaint);
							ab.setY(up);
						}
						else
						{
							
		
							if(currTime - prevTime1 > time){

								gCurrentChar = charNow;
								prevTime1 = System.currentTimeMillis();
							}

							isCharacterSelected=true;
							currentChar=charNow;
							ab.setPaint(movePaint);

							upAnimChar=charNow;

							upValue=ab.getY();

							startUpAnim=true;  	
							upHandler.postDelayed(upRunnable, 0);
						}
					}

					invalidate();
					return true;
				}
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {

			// A cancelled touch restores the row like a release but reports nothing.
			// Clearing these flags is what ends the self-reposting runnables, since each checks
			// its flag before stepping and reposting.
			startUpAnim = false;
			upAnimation = false;
			startDownAnim = false;
			if(vfingerTracking == 1){
				startDownAnim21 = false;
				startDownAnim22 = false;
				startDownAnim23 = false;
				startDownAnim24 = false;
				// Both branches reset startX, so the next draw lays the row out from 0 again.
				startX=0;
			}else{
				startX=0;
			}
			// Relies on startPoint still naming this touch's window.
			resetFont();
			// A quick tap never reaches the tracking path, yet UpAnimation1 marked the pressed
			// letter selected when it lay in the window, so such a release reports the index
			// recorded at the press.
			if(isCharacterSelected && event.getAction() == MotionEvent.ACTION_UP){
				cListener.onCharacterListener(gCurrentChar);
			} 
			paint.setColor(Color.BLACK);

			// Marks no raised letter until the next press sets it.
			currentChar = -1;
		}
		return true;
	}

	/**
	 * Puts the five window letters back at the resting baseline with the base paint and margin;
	 * letters outside the window were never changed.
	 */
	public void resetFont(){

		Alphabet ab = alphabets.get(startPoint); 
		ab.setY(down);
		ab.setPaint(paint);
		ab.setMargin(margin);
		ab = alphabets.get(startPoint+1); 
		ab.setY(down);
		ab.setPaint(paint);
		ab.setMargin(margin);
		ab = alphabets.get(startPoint+2); 
		ab.setY(down);
		ab.setPaint(paint);
		ab.setMargin(margin);
		ab = alphabets.get(startPoint+3); 
		ab.setY(down);
		ab.setPaint(paint);
		ab.setMargin(margin);
		ab = alphabets.get(startPoint+4); 
		ab.setY(down);
		ab.setPaint(paint);
		ab.setMargin(margin);
		invalidate();
	}

	/**
	 * Finds the letter whose span, from its x to the next letter's x as stored by onDraw, holds
	 * touchPoint, with the later index winning at a shared edge, and returns the first index of a
	 * five-letter window: centred on it mid-row, clamped to 0 or size - 5 at the ends. Example
	 * with 26 letters: p 10 gives 8, p 1 gives 0, p 24 gives 21.
	 */
	public int getStartPoint()
	{
		int p = 0;

		int count = alphabets.size();

		for(int i=0; i<count-1;i++)
		{    
			if(touchPoint >= alphabets.get(i).getX() && touchPoint <= alphabets.get(i+1).getX() ){    	 
				p = i ; 
				newStartPoint = p;
			}
		}

		// p 0 far from the left edge means no letter matched, as right of the last one.
		if(p == 1 || (p == 0 && touchPoint < 100))
			return 0;
		else if(p >= 2 && p < count - 2)
			return p - 2; 
		else
			return count - 5;
	}

	/**
	 * Lays out the enlarged window for a press; newstartx creates it with no arguments only to
	 * call measuretext.
	 */
	public class UpAnimation1{

		int count = 40;
		int y = height+105;
		Handler handler;
		Runnable runnable;

		public UpAnimation1()
		{

		}

		/**
		 * Writes into moveCords the right edges of the five letters from s, laid out from xStart
		 * with each letter's current paint and margin; both branches do the same, and s + 4 must
		 * be a valid index.
		 */
		void measuretext(int s,float xStart)
		{
			for(int i=0;i<5;i++)
			{
				if(s == 0)
				{
					Alphabet ab = alphabets.get(s); 
					float sizeOfText = ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
					xStart += sizeOfText;

					moveCords[i] = xStart;
				}
				else
				{
					Alphabet ab = alphabets.get(s); 
					float sizeOfText = ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
					xStart = xStart + sizeOfText;
					moveCords[i] = xStart;
				}
				s++;
			}
		}

		/**
		 * Press set-up: resets both enlarged paints to pSize, gives the window letters upPaint
		 * with margin 8 (the row's first letter gets -2), raises the pressed letter with
		 * movePaint, fills moveCords, then moves startX so the pressed letter lands near the
		 * finger.
		 */
		public  UpAnimation1(int startPoint){

			y = height+105;
			upAnimation = true;
			handler = new Handler();
			startX=0f;
			// a window shrunk below to fit starts again from the full size
			upPaint.setTextSize(pSize);
			movePaint.setTextSize(pSize);

			// Only an exact 320 px width gets this preset: 50 px when the press is within 50 px of
			// the right edge, minus (startPoint - 6) times width over the letter count in integer
			// division. Example: 26 letters and startPoint 10 give 320 / 26 = 12 and an offset of
			// -48.
			if(width==320)
			{
				if(touchPoint>width-50)
				{
					startX=50f;
				}
				startX=(startX-((startPoint-6)*(width/alphabets.size()))-0);
			}
			else if(width>320)
			{

			}

			float xStart = 0f;

			int no = 0;

			xStart = startX;

			// xStart becomes the window's left edge: startX plus every earlier letter at its
			// current size.
			for(int i=0;i<startPoint;i++)
			{
				Alphabet ab = alphabets.get(i);
				xStart += ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
			}

			int s= startPoint;

			float xend = 0f;
			float sizeOfText =0f;

			float sum=0;

			int end = s+2;

			for(int i=0;i<5;i++)
			{
				if(s == 0)
				{
					Alphabet ab = alphabets.get(s); 

					if(upAnimation){

						if(s == newStartPoint){
							ab.setPaint(movePaint);
							ab.setY(up);
							currentChar=s;
							isCharacterSelected=true;
						}else{
							ab.setPaint(upPaint);
						} 

						ab.setMargin(-2);
					}
					sizeOfText =ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
					sum=sum+sizeOfText;

					if(i==0)
					{
						// xend keeps the window's left edge for re-measuring after a shrink.
						xend=xStart;
					}

					xStart += sizeOfText;

					moveCords[i] = xStart;
				}
				else
				{
					Alphabet ab = alphabets.get(s); 

					if(upAnimation){

						if(s != newStartPoint){
							ab.setPaint(upPaint);
							ab.setMargin(8);
							sizeOfText = ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
						}else{
							// no is the pressed letter's slot in the window, kept for placing it
							// under the finger below.
							no=i;
							ab.setPaint(movePaint);
							alphabets.get(newStartPoint).setY(up);
							ab.setMargin(8);
							currentChar=s;
							isCharacterSelected=true;
							sizeOfText = ab.getPaint().measureText(ab.getAlphabet())+ab.getMargin();
						} 
					}

					sum=sum+sizeOfText;

					if(i==0)
					{
						xend=xStart;
					}

					xStart = xStart+sizeOfText;
					moveCords[i] = xStart;
				}

				s++;
			}    

			// start posts this runnable; it only counts down and lays out nothing, as all layout
			// happens in this constructor.
			runnable=new Runnable() {

				@Override
				public void run() { 
					if(count>0){
						count--;
					}
					else{
						handler.postDelayed(this,0);
					}
				}
			};

			// Shrink the enlarged letters when the group is wider than the allowed width
			if(sum>pWidth)
			{
				float diff=sum-pWidth;

				// Text size drops by one fifth of the overflow plus 48. For example, pSize 88.5,
				// pWidth 432 (width 480) and sum 500 give diff 68, div 23.2 and size 65.3. These
				// paints are shared; the next window starts again from pSize.
				float div=(48+diff)/5;

				float textSize=pSize-div;

				upPaint.setTextSize(textSize);

				movePaint.setTextSize(textSize);

				measuretext(startPoint,xend);

				// Skipped for a window at the row start. moveCords[no - 1] is the right edge of
				// the letter before the pressed one, so the pressed letter's left edge. With the
				// finger left of it, startX moves left by the gap plus half the letter's width,
				// centring the letter under the finger: edge 300, finger 290 and a 40 px letter
				// move it 30 px, to a left edge of 270.
				if(startPoint!=0)
				{
					no-=1;

					if(no<0)
					{
						no=0;
					}

					Alphabet ab = alphabets.get(newStartPoint);
					float sizeOfText2 = ab.getPaint().measureText(ab.getAlphabet());

					if(touchPoint<=moveCords[no])
					{
						float diff2=moveCords[no]-touchPoint;

						float xTypeNew=(diff2+(sizeOfText2)/2);

						startX=startX-xTypeNew;

						float xStart2 = startX;

						for(int i=0;i<startPoint;i++)
						{
							Alphabet ab2 = alphabets.get(i);
							xStart2 += ab2.getPaint().measureText(ab2.getAlphabet())+ab2.getMargin();
						}

						// moveCords is rebuilt here to follow the moved row.
						measuretext(startPoint,xStart2);
					}
					else if(touchPoint>moveCords[no])
					{
						float diff2=touchPoint-moveCords[no];                

						float xTypeNew=(diff2+(sizeOfText2)/2);

						startX=startX+xTypeNew;

						float xStart2 = startX;

						for(int i=0;i<startPoint;i++)
						{
							Alphabet ab2 = alphabets.get(i);
							xStart2 += ab2.getPaint().measureText(ab2.getAlphabet())+ab2.getMargin();
						}

						measuretext(startPoint,xStart2);
					}
				}
			}
			else
			{
				if(startPoint!=0)
				{
					no-=1;

					if(no<0)
					{
						no=0;
					}

					Alphabet ab = alphabets.get(newStartPoint);
					float sizeOfText2 = ab.getPaint().measureText(ab.getAlphabet());

					if(touchPoint<=moveCords[no])
					{
						float diff2=moveCords[no]-touchPoint;

						float xTypeNew=(diff2+(sizeOfText2)/2);

						startX=startX-xTypeNew;
					}
					else if(touchPoint>moveCords[no])
					{
						float diff2=touchPoint-moveCords[no];                

						float xTypeNew=(diff2+(sizeOfText2)/2);

						startX=startX+xTypeNew;
					}
				}
			}

			invalidate();
		}

		public void start(){

			try {

				handler.postDelayed(runnable, 5);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Used by setSelectedCharacter when the raised letter changes; the constructor gives letter
	 * startP movePaint, and the posted runnable reads its y and counts down without moving it.
	 */
	public class UpAnimation2{

		int count = 40;
		int y1 = height+80;
		int ht = 0;
		Handler handler;
		Runnable runnable;

		public UpAnimation2(int startP,float h2){

			if(touchPtY < h2 && y1 - h2 > touchPtY)
				ht = (int)h2;

			handler = new Handler();

			Alphabet ab = alphabets.get(startP); 
			ab.setPaint(movePaint);

			runnable=new Runnable() {

				@Override
				public void run() { 

					alphabets.get(startP).getY();

					if(count > 0){
						count--;
						y1--;
					}
					else{
						handler.postDelayed(this, 15);
					}
				}
			};
		}

		public void start(){

			try {
				handler.postDelayed(runnable, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void downAnim2(){
	}

	/**
	 * Returns the five letters from startPoint to the base paint and currentMargin and resets
	 * startX; its runnable only counts.
	 */
	public class downAnimation{

		int count = 40;
		int y = height + 120;
		Handler handler;
		Runnable runnable;

		public downAnimation(int startPoint){

			handler = new Handler();
			startX=0f;

			Alphabet ab;
			for(int i = startPoint; i < startPoint + 5; i++){

				ab = alphabets.get(i); 
				ab.setPaint(paint);
			}

			ab = alphabets.get(startPoint); 
			ab.setMargin(currentMargin);
			ab = alphabets.get(startPoint+1); 
			ab.setMargin(currentMargin);
			ab = alphabets.get(startPoint+2); 
			ab.setMargin(currentMargin);
			ab = alphabets.get(startPoint+3); 
			ab.setMargin(currentMargin);
			ab = alphabets.get(startPoint+4); 
			ab.setMargin(currentMargin);

			runnable=new Runnable() {

				@Override
				public void run() { 

					if(count > 0){
						count--;

					}
					else{
						handler.postDelayed(this, 5);
					}
				}
			};  		
			invalidate();
		}

		public void start(){

			try {
				handler.postDelayed(runnable, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gives every window letter except excepP upPaint at once; its runnable, once started, puts
	 * them at height + 75, the resting baseline.
	 */
	public class downAnimation2{

		int count = 40;
		Handler handler;
		Runnable runnable;

		public downAnimation2(int excepP,float h2){

			handler = new Handler();
			Alphabet ab;
			for(int i = startPoint ; i < startPoint + 5; i++){

				if(i != excepP){
					ab = alphabets.get(i);
					ab.setPaint(upPaint);
				} 
			}

			runnable=new Runnable() {

				@Override
				public void run() { 

					Alphabet ab;
					for(int i = startPoint ; i < startPoint + 5; i++){

						if(i != excepP){
							ab = alphabets.get(i);
							ab.setY(height+75);
						} 
					}
				}
			};    
		}

		public void start(){

			try {
				handler.postDelayed(runnable, 0);
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
	}

	 

	/**
	 * Receives an index into the active set on release.
	 */
	CharacterListener cListener;		

	/**
	 * Keeps one listener; it must be set before the first release that selects a letter, since
	 * onTouch calls it without a null check.
	 */
	public void setCharacterListener(CharacterListener listener) {
		cListener = listener;
	}

}
