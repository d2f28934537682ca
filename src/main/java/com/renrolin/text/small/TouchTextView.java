/*
 * Draws one row of letters, digits or symbols across the view and lets a finger pick one. initial
 * lays the chosen set out with equal gaps, and onDraw draws each letter from startX, writing its x
 * back for hit testing. On touch down, getStartPoint and UpAnimation1 enlarge a five-letter window
 * around the touch and shift the row so the window stays on screen. Accepted moves then raise the
 * letter under the finger and drop the other four, through runnables that share the up, down and
 * per-letter y fields. Release or cancel stops those runnables, restores the window through
 * resetFont and, on release with a selection, passes gCurrentChar to the listener.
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
import com.renrolin.text.R;
import com.renrolin.text.TouchTextService;

import java.util.ArrayList;

/**
 * initial registers the view as its own touch listener, and onTouch returns true on every path, so
 * the view consumes every touch event it receives.
 */
public class TouchTextView extends View implements View.OnTouchListener{
	/* default down location */
	final float scale = getResources().getDisplayMetrics().density;
	/**
	 * Pixel height of 30 dp, rounded: a density of 2.0 gives 60.5, truncated to 60. The resting
	 * baseline, up, down and the animation targets add raw pixel offsets to it.
	 */
	int height = (int) (30 * scale + 0.5f);
	final int adjustmentFactor = 5;
	/**
	 * x is the layout cursor used by initial; y is the baseline of the resting row, the same value
	 * as down.
	 */
	private float x=0.0f,y = height + 35;

	/**
	 * Letters of the current set, in the order of its string array; these indices are the
	 * character indices passed to the listener. initial rebuilds the list, and onDraw rewrites
	 * each letter's x every frame.
	 */
	private ArrayList<Alphabet> alphabets;
	private float startX; // current X position to be used when printing
							// characters.
	private int startPoint;

	/**
	 * Paint of the resting row; onTouch changes its colour to hide or show the letters that draw
	 * with it.
	 */
	private Paint paint;
	/**
	 * Enlarged white paint for the window's unselected letters; its size starts at pSize and
	 * UpAnimation1 may shrink it.
	 */
	private Paint upPaint;
	/**
	 * Enlarged paint for the selected letter, green instead of white when TouchTextService.mletter
	 * is 1.
	 */
	private Paint movePaint;
	private String[] characters = { "a", "b", "c", "d", "e", "f", "g", "h", "i",
			"j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v",
			"w", "x", "y", "z" };
	private String[] upCharacters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	/**
	 * The third set has ten digits and three marks, 13 entries; symbols below has 27. initial
	 * divides the width among however many entries the chosen set has.
	 */
	private String[] numeric = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9","@",",","."};
	private String[] symbols = { "+", "-", "*", "/", "=", "`", "\'", "\"", "!", "?",";",
								":",",",".","@","#","$","%","^","&","(",")","[","]","{","}","~" };

	/**
	 * x of the touch down; getStartPoint and UpAnimation1 measure against it.
	 */
	private float touchPoint;
	/**
	 * Right edges, margin included, of the five window letters as last laid out. onTouch compares
	 * the finger's x with entries 0 to 3 to decide which window letter is under it; entry 4 is
	 * filled but never compared.
	 */
	private float[] moveCords = { 0, 0, 0, 0, 0 };
	/**
	 * Finger y last used for vertical tracking; a move whose y differs from it counts as a change
	 * of height.
	 */
	private float currentCoordY;
	/**
	 * Index of the letter found under the touch down. onTouch presets it to the last index, and
	 * that value stands when getStartPoint matches no gap.
	 */
	int newStartPoint;
	/**
	 * Copy of the service setting; 1 selects the path where the selected letter follows the
	 * finger's height.
	 */
	private int vfingerTracking=0;
	/**
	 * Index of the raised letter, or -1 after release.
	 */
	int currentChar = -1;
	/**
	 * Baselines of a raised letter and of the resting row. Canvas y grows downward, so up, at
	 * height + 15, sits 20 px above down.
	 */
	int up = height + 15;
	int down = height + 35;

	/**
	 * True from touch down until the first move that passes the drag test; while it is true, small
	 * moves near the down point are ignored.
	 */
	boolean doInMove;
	boolean flag = false;
	/**
	 * Whether a release should report gCurrentChar to the listener.
	 */
	boolean isCharacterSelected = false;
	
	/**
	 * y of the touch down, used to tell a vertical drag from a tap.
	 */
	float oldY;
	CharacterListener cListener;
	/**
	 * Index reported on release. It changes only when more than time ms have passed since
	 * prevTime1, so a letter crossed quickly is not reported.
	 */
	int gCurrentChar;
	/**
	 * Time of the touch down; moves in the first 300 ms are ignored.
	 */
	long prevTime;
	/**
	 * Time gCurrentChar last changed, or of the touch down.
	 */
	long prevTime1;
	long currTime;
	/**
	 * time is the reporting delay read from TouchTextService.timer; lnth is the size of the
	 * current set.
	 */
	int time,lnth;
	boolean sound;
	MediaPlayer mp;
	int cnt;
	Typeface defaultFont;
	/**
	 * When 1, the resting row turns transparent while a touch is in progress.
	 */
	int hideLetter;
	int count;
	/**
	 * Equal gap from initial, restored on window letters by downAnimation.
	 */
	float currentMargin;
	/**
	 * y that downRunnable moves downAnimChar through, 5 px per run.
	 */
	float downValue;
	int downAnimChar;
	Boolean upFlag = false;
	Boolean downFlag = false;
	private int width; // canvas width
	Drawable bg;
	/**
	 * Equal gap between letters from initial, restored by resetFont. It is negative when the set's
	 * text is wider than the screen.
	 */
	float margin;
	/**
	 * True from touch down until the first accepted move or release; while it is true, onDraw
	 * passes startX through newstartx to keep the window on screen.
	 */
	boolean upAnimation = false;
	private Context context;
	SharedPreferences sharedPreferences;
	/**
	 * upRunnable raises upAnimChar from upValue toward up while startUpAnim is set.
	 */
	Runnable upRunnable;
	Handler upHandler;
	Boolean startUpAnim = false;
	Typeface font;
	float upValue;
	int upAnimChar;
	/**
	 * Text size of enlarged letters: 148.5 at widths of 480 or more, scaled in proportion below
	 * that, so width 320 gives 99; small layouts take 40 off.
	 */
	float pSize;
	/**
	 * Ninety per cent of screen width; a window wider than this gets smaller text in UpAnimation1.
	 */
	float pWidth;
	Runnable downRunnable;
	Handler downHandler;
	Boolean startDownAnim=false;
	KeyEvent ke;
	/**
	 * Position and step for each of four neighbours dropping back to the row under vertical
	 * tracking. Each slot has its own runnable, so all four can fall at once.
	 */
	float downValue21,downValue22,downValue23,downValue24;
	float add21,add22,add23,add24;
	Alphabet ab21,ab22,ab23,ab24;
	Handler downHandler2;
	Runnable downRunnable21;
	Runnable downRunnable22;
	Runnable downRunnable23;
	Runnable downRunnable24;
	Boolean startDownAnim21=false;
	Boolean startDownAnim22=false;
	Boolean startDownAnim23=false;
	Boolean startDownAnim24=false;
	Typeface tFont;
	boolean markSelectedLetter;
	public TouchTextView(Context context) {
		super(context);
		this.context = context;
		lnth = characters.length;
		// cnt is still 0 here, so this constructor lays out lowercase letters in the default
		// typeface.
		initial(cnt, null);
	}

	public TouchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		cnt =0;
		lnth = characters.length;
		initial(cnt, null);
	}

	/**
	 * Lays out set cnt (0 lowercase, 1 uppercase, 2 digits and marks, 3 symbols) in typeface font
	 * and rereads the service settings; any other cnt leaves alphabets empty. It creates new
	 * paints, Handlers and runnables each time, so it can be called again to switch sets.
	 */
	public void initial(int cnt, Typeface font) {
		upAnimation = false;
		count = cnt;
        tFont = font;
		time = TouchTextService.timer;
		// Layout restarts at the left edge on each call.
		x = 0;

		// Get screen width from OS
		width = context.getResources().getDisplayMetrics().widthPixels;
		 pWidth = (float) (width * 0.9);
		if (width >= 480)
			pSize = 148.5f;
		else
			pSize = (float) (148.5 * width / 480.0);
		if (getResources().getBoolean(R.bool.isSmall))
			pSize = pSize-40;
		hideLetter = TouchTextService.hideLetter;
		vfingerTracking = TouchTextService.vfingerTracking;
		// Resting text size is 6.2% of screen width, so 480 px gives about 29.8.
		float fnt = width * 0.062f;
		paint = new Paint();
		paint.setTypeface(font);
		paint.setTextSize(fnt);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFakeBoldText(true);
		
		this.cnt = cnt;
		this.font = font;
		alphabets = new ArrayList<Alphabet>();
		float totalAlphaSize = 0;
		int i;
		// Each set divides what its text leaves of the width into one gap per letter, the last gap
		// trailing the final letter. Width 480 with 26 letters measuring 350 px in total gives
		// margin 5, so the row ends exactly at 480.
		if (cnt == 0) {
			alphabets.clear();
			for (i = 0; i < characters.length; i++) {
				totalAlphaSize += paint.measureText(characters[i]);
			}
			margin = (width - totalAlphaSize) / characters.length;
			currentMargin = margin;
			for (i = 0; i < characters.length; i++) {
				alphabets.add(new Alphabet(characters[i], paint, x, y, margin));
				x += (paint.measureText(characters[i]) + margin);
			}
			lnth = characters.length;
		}
		if (cnt == 1) {
			alphabets.clear();
			for (i = 0; i < upCharacters.length; i++) {
				totalAlphaSize += paint.measureText(upCharacters[i]);
			}
			margin = (width - totalAlphaSize) / upCharacters.length;
			currentMargin = margin;
			for (i = 0; i < upCharacters.length; i++) {
				alphabets.add(new Alphabet(upCharacters[i], paint, x, y, margin));
				x += (paint.measureText(upCharacters[i]) + margin);
			}
			currentMargin = margin;
			lnth = upCharacters.length;
		}

		if (cnt == 2) {
			paint.setFakeBoldText(true);
			alphabets.clear();
			for (i = 0; i < numeric.length; i++) {
				totalAlphaSize += paint.measureText(numeric[i]);
			}
			margin = (width - totalAlphaSize) / numeric.length;
			currentMargin = margin;
			for (i = 0; i < numeric.length; i++) {
				alphabets.add(new Alphabet(numeric[i], paint, x, y, margin));
				x += (paint.measureText(numeric[i]) + margin);
			}
			currentMargin = margin;
			lnth = numeric.length;
		}
		if (cnt == 3) {

			alphabets.clear();
			for (i = 0; i < symbols.length; i++) {
				totalAlphaSize += paint.measureText(symbols[i]);
			}
			margin = (width - totalAlphaSize) / symbols.length;
			currentMargin = margin;
			for (i = 0; i < symbols.length; i++) {
				alphabets.add(new Alphabet(symbols[i], paint, x, y, margin));
				x += (paint.measureText(symbols[i]) + margin);
			}
			currentMargin = margin;
			lnth = symbols.length;
		}
		upPaint = new Paint();
		upPaint.setTextSize(pSize);
		upPaint.setTypeface(font);
		upPaint.setColor(Color.WHITE);
		upPaint.setAntiAlias(true);
		upPaint.setDither(true);
		upPaint.setFakeBoldText(true);
		// mletter 1 makes the selected letter green.
		int mletter = TouchTextService.mletter;
		int color = Color.WHITE;
		if (mletter == 1) {
			color = Color.GREEN;
		}
		
		movePaint = new Paint();
		movePaint.setTextSize(pSize);
		movePaint.setTypeface(font);
		movePaint.setColor(color);
		movePaint.setAntiAlias(true);
		movePaint.setDither(true);
		movePaint.setFakeBoldText(true);
		setOnTouchListener(this);
		invalidate();
		upHandler =new Handler();
		// Each run moves upAnimChar one 5 px step and, while startUpAnim stays set, reposts itself
		// with no delay through the view's own postDelayed rather than upHandler. startUpAnim()
		// clears the flag once the next step would pass up.
		upRunnable = new Runnable() {
				
				@Override
				public void run() {
					if(startUpAnim){
						upFlag = true;
						
						startUpAnim();
						postDelayed(upRunnable, 0);
					}
				}
			};
			downHandler = new Handler();
		// Same loop as upRunnable, moving downAnimChar toward down.
		downRunnable = new Runnable() {
				
				@Override
				public void run() {
					if(startDownAnim){
						downFlag = true;
						startDownAnim();
						postDelayed(downRunnable, 0);
					}
				}
			};
			downHandler2 = new Handler();
		// These four runnables step their own letter by add21 to add24 until it reaches down, each
		// stopping on its own flag.
		downRunnable21 = new Runnable() {
				
				@Override
				public void run() {
					if(startDownAnim21){
						
						startDownAnim21();
						postDelayed(downRunnable21, 0);
					}
				}
			};
			downRunnable22 = new Runnable() {
				
				@Override
				public void run() {
					if(startDownAnim22){
						
						startDownAnim22();
						postDelayed(downRunnable22, 0);
					}
				}
			};
			downRunnable23 = new Runnable() {
				
				@Override
				public void run() {
					if(startDownAnim23){
						
						startDownAnim23();
						postDelayed(downRunnable23, 0);
					}
				}
			};
			downRunnable24 = new Runnable() {
				
				@Override
				public void run() {
					if(startDownAnim24){
						
						startDownAnim24();
						postDelayed(downRunnable24, 0);
					}
				}
			};
	}
	/**
	 * One step of the raise: upFlag is cleared in both branches, so the loop body runs once per
	 * call. From down 95 with up 75, the letter goes to 90, 85, 80 and 75; the next step, 70, is
	 * above up, so startUpAnim is cleared and the letter stays at 75.
	 */
	public void startUpAnim(){
			
			Alphabet ab;
			while(upFlag){
				ab = alphabets.get(upAnimChar);
				upValue = upValue-5;
				
				if(upValue>=up){
					ab.setY(upValue);
				
					upFlag = false;
					invalidate();
				}else{
					startUpAnim = false;
					upFlag = false;
					break;
				}
						
			}
	}
		/**
		 * Mirror of startUpAnim: one 5 px step down per call, clearing startDownAnim when the next
		 * step would pass below down.
		 */
		public void startDownAnim(){
			
			Alphabet ab;
			while(downFlag){
				ab = alphabets.get(downAnimChar);
					downValue = downValue+5;
				
				if(downValue<=down){
					ab.setY(downValue);
				downFlag = false;
				invalidate();
				}else{
					startDownAnim = false;
					downFlag = false;
					break;
				}
			}
		}
		/**
		 * Steps ab21 down by add21 and snaps it to down on overshoot. onTouch sets add21 to y * 10
		 * / up + 10, so a letter at y 75 with up 75 moves 20 px per run and reaches down 95 in one
		 * step.
		 */
		public void startDownAnim21(){
				downValue21 = downValue21+add21;
			
			if(downValue21<=down){
				ab21.setY(downValue21);
			}else{
				ab21.setY(down);
				startDownAnim21 = false;
			}
			invalidate();
		}
		/**
		 * Same as startDownAnim21, for the second neighbour slot.
		 */
		public void startDownAnim22(){
			
			downValue22 = downValue22+add22;
		
		if(downValue22<=down){
			ab22.setY(downValue22);
		}else{
			ab22.setY(down);
			startDownAnim22 = false;
		}
		invalidate();
	}
		/**
		 * Same as startDownAnim21, for the third neighbour slot.
		 */
		public void startDownAnim23(){
			
			downValue23 = downValue23+add23;
		
		if(downValue23<=down){
			ab23.setY(downValue23);
		}else{
			ab23.setY(down);
			startDownAnim23 = false;
		}
		invalidate();
	}
		/**
		 * Same as startDownAnim21, for the fourth neighbour slot.
		 */
		public void startDownAnim24(){
			
			downValue24 = downValue24+add24;
		
		if(downValue24<=down){
			ab24.setY(downValue24);
		}else{
			ab24.setY(down);
			startDownAnim24 = false;
		}
		invalidate();
	}
		
		/**
		 * Finds the letter the touch down landed on and returns the first index of the five-letter
		 * window around it. Letter x values are the ones onDraw last wrote, so the search follows
		 * the drawn layout.
		 */
		public int getStartPoint() {
			int p = 0;
			// Loop through it and remember the last point such that
			// touchPoint >= alphabets.get(i).start && touchPoint <=
			// alphabets.get[i+1].start
			int count = alphabets.size();
			// A touch exactly on a letter's x lies in two gaps; the later match wins because the
			// loop keeps overwriting p.
			for (int i = 0; i < count - 1; i++) {
				if (touchPoint >= alphabets.get(i).getX()
						&& touchPoint <= alphabets.get(i + 1).getX()) {
					p = i;
					newStartPoint = p;
				}
			}

			// Centres the window on the touched letter: a touch on index 10 of 26 gives 8, so the
			// window is 8..12. Every branch keeps p <= count-5, so p+4 stays in range when the set
			// has at least five letters. For 26 letters the last branch gives 21.
			// p 0 far from the left edge means no gap matched, as right of the last letter.
			if (p == 1 || (p == 0 && touchPoint < 100)) {
				p = 0;
			} else if (p >= 2 && p < count - 2) {
				p = p - 2;
			} else {
				p = count -5;
			}
			return p;
		}
	

	/**
	 * Draws every letter left to right from startX, each at its own y and paint, and writes the x
	 * it used back into the letter so getStartPoint and later layouts see what is on screen. The
	 * advance is text width plus the letter's margin, so changing one letter's margin or paint
	 * size shifts every letter after it.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		Alphabet alphabet;
		float newStartX = startX;
		if(upAnimation == true){
			newStartX = newstartx(newStartX);
		}
		startX = newStartX;
		for (int i = 0; i < alphabets.size(); i++) {
			alphabet = alphabets.get(i);
			alphabet.setX(newStartX);
			canvas.drawText(alphabet.getAlphabet(), newStartX, alphabet.getY(),
						alphabet.getPaint());
			float marginHere = alphabet.getMargin();
			
			newStartX = newStartX
					+ alphabet.getPaint().measureText(alphabet.getAlphabet())
					+ marginHere;
			
			width = canvas.getWidth();
			
		}
	}
	/**
	 * Returns a start x that keeps the enlarged window on screen, and refreshes moveCords through
	 * measuretext. While walking the layout from oldStartX it records the row start, the window
	 * start, the middle window letter's start, and the right edge of the window's last letter,
	 * text only.
	 */
	public float newstartx(float oldStartX){
		float[] upX = new float[4];
		int end =startPoint+4;
		float newStartX;
		float oStartX = oldStartX;
		Boolean lastFlag = false;
		int i, k = 0;
		Alphabet ab;
		for (i = 0; i < alphabets.size(); i++) {
				ab = alphabets.get(i);
				float marginHere = ab.getMargin();
				
				// When startPoint is 0 the first two tests hit the same letter, so only three
				// slots fill and k ends at 2 instead of 3.
				if (i == 0 || i == startPoint || i == startPoint+2 || i== end) {
						if(i != end)
							upX[k] = oStartX;
						else{
							upX[k] = oStartX + ab.getPaint().measureText(ab.getAlphabet());
							if(i==alphabets.size()-1)
								lastFlag = true;
						}
						k++;
					
				}
				
				oStartX = oStartX + ab.getPaint().measureText(ab.getAlphabet())
						+ marginHere;
				
			}
			// k now indexes the last filled slot: upX[k] is the window's right edge and upX[k - 2]
			// its start.
			k--;
			// Window at the first letter: a row start right of 0 is pinned to 0; otherwise the
			// start becomes the negated old start.
			if (k == 2) {
				if (upX[0] > 0) {
					UpAnimation1 up = new UpAnimation1();
					up.measuretext(startPoint, 0);
					newStartX = 0;
				}else {
					newStartX = 0 - upX[0];
					UpAnimation1 up = new UpAnimation1();
					up.measuretext(startPoint, newStartX);
					
				}
				
			} else {
				// A row that starts right of 0 is pulled back to 0, moving every recorded x left
				// by the same amount.
				if (upX[0] > 0) {
					float diffX = upX[0];
					upX[0] = 0;
					upX[k - 2] = upX[k - 2] - diffX;
					upX[(k - 1)] = upX[(k - 1)] - diffX;
					upX[k] = upX[k] - diffX;
					UpAnimation1 up = new UpAnimation1();
					up.measuretext(startPoint, upX[k - 2]);
					oldStartX = 0;
				}
				// Window start off the left edge: the row moves right by that overhang so the
				// window starts at 0. For example, a row start of -100 with the window at -20
				// gives -80.
				if (!(upX[k - 2] > 0)) {
					newStartX = upX[0] - upX[k - 2];
					float x = newStartX;
					UpAnimation1 up = new UpAnimation1();
					for (i = 0; i < startPoint; i++) {
						ab = alphabets.get(i);
						x = x + ab.getPaint().measureText(ab.getAlphabet())
								+ ab.getMargin();
					}
					up.measuretext(startPoint, x);
				}else

				 {
					if (oldStartX != 0) {
						UpAnimation1 up = new UpAnimation1();
						up.measuretext(startPoint, upX[k - 2]);
					}
					// Window fits with room on the right. If it holds the set's last letter, the
					// row moves right until that edge meets width, leaving no gap at the end;
					// otherwise the start is kept.
					if (upX[k] < width - 2){ 
						if(lastFlag){
							float  diff = (width - upX[k]);
							newStartX = upX[0]+diff;
							UpAnimation1 up = new UpAnimation1();
							up.measuretext(startPoint, upX[k - 2]+diff);
						}else{
							newStartX = oldStartX;
						}
					}
					else{
						// Window runs past the right edge: the row moves left by the overflow, so
						// an edge at 520 on a 480 px screen moves it 40 px left.
						float diff = (upX[k] - width);
						newStartX = upX[0] - diff;
						UpAnimation1 up = new UpAnimation1();
						up.measuretext(startPoint, upX[k - 2]-diff);
							
					}
				}
			}
			return newStartX;
	}
	/**
	 * Enlarges the five-letter window from startPoint on touch down, marks the touched letter as
	 * selected and shifts startX so that letter comes under the finger. The no-argument
	 * constructor lets newstartx call measuretext.
	 */
	public class UpAnimation1 {
		int count = 40;
		int y = height + 105;
		Handler handler;
		Runnable runnable;

		public UpAnimation1() {
		}

		public UpAnimation1(int startPoint) {
			upAnimation = true;
			handler = new Handler();
			startX = 0;
			// a window shrunk below to fit starts again from the full size
			upPaint.setTextSize(pSize);
			movePaint.setTextSize(pSize);
			// Only a screen exactly 320 px wide gets a preset shift. With 26 letters each step is
			// 320 / 26 = 12 by integer division, so startPoint 10 gives startX = -48, plus 50 when
			// the touch is within 50 px of the right edge.
			if (width == 320) {
				if (touchPoint > (width - 50)) {
					startX = startX + 50;
				}
				startX = startX - (startPoint - 6) * (width / alphabets.size());
			} else if (width > 320) {

			}
			float x = startX;

			float sizeOfText = 0;
			Alphabet ab;
			// x becomes the window's start: startX plus the advance of every letter before it.
			for (int i = 0; i < startPoint; i++) {
				ab = alphabets.get(i);
				x = x + ab.getPaint().measureText(ab.getAlphabet())
						+ ab.getMargin();
			}
			int s = startPoint;
			float oldX = 0;
			float textSize = 0;
			int no = 0;
			Boolean flag = false;
			float sum = 0;
			// Lays out the five letters with enlarged paints and records each right edge in
			// moveCords. The touched letter, newStartPoint, gets movePaint and y up and becomes
			// currentChar; the others get upPaint. The margin is 8 px, except index 0, which gets
			// -2 when the window starts at the first letter. no keeps the touched letter's slot.
			for (int i = 0; i < 5; i++) {
				if (s == 0) {
					ab = alphabets.get(s);
					if (upAnimation  ==true) {
						
						if (s == newStartPoint) {
							flag = true;
							ab.setPaint(movePaint);
							ab.setY(up);

							currentChar = s;
							isCharacterSelected = true;
						} else
							ab.setPaint(upPaint);

						ab.setMargin(-2f);
					}
					sizeOfText = ab.getPaint().measureText(
							ab.getAlphabet()) + ab.getMargin();
					sum = sum+sizeOfText;
					if (i == 0)
						oldX = x;
					x = x + sizeOfText;
					moveCords[i] = x;
				} else {
					
					ab = alphabets.get(s);
					if (upAnimation == true) {
						if (s != newStartPoint) {
							ab.setPaint(upPaint);
							ab.setMargin(8f);
							sizeOfText = ab.getPaint().measureText(
									ab.getAlphabet()) + ab.getMargin();
						} else {
							no = i;
							ab.setPaint(movePaint);
							(alphabets.get(newStartPoint))
									.setY(up);
							ab.setMargin(8f);
							currentChar = s;
							isCharacterSelected = true;
							sizeOfText = ab.getPaint().measureText(
									ab.getAlphabet()) + ab.getMargin();
						}
					}
					sum = sum+sizeOfText;
					if (i == 0)
						oldX = x;
					x = x + sizeOfText;
					moveCords[i] = x;
				}
				s++;
			}
			// start posts this once, so it runs a single time, taking count from 40 to 39; it
			// moves no letter.
			runnable = new Runnable() {

				@Override
				public void run() {
					if (count > 0) {
						count--;
					} else {
						handler.postDelayed(this, 0);
					}

				}
			};
			
		// A window wider than pWidth gets smaller text: each letter's size drops by a fifth of the
		// overflow plus 48. With pSize 148.5, pWidth 432 and a sum of 500, the size drops by (48 +
		// 68) / 5 = 23.2 to 125.3, and moveCords is measured again from the window start.
		if (sum >pWidth) {
				float diff = sum - pWidth;
				float newSize = 48 + diff;
				newSize = newSize / 5;
				textSize = pSize - newSize;
				upPaint.setTextSize(textSize);
				movePaint.setTextSize(textSize);
				measuretext(startPoint, oldX);
				float cursorDest, cursorMove;
				int cnt;
				// Only a window not starting at the first letter is moved under the finger. cnt is
				// the slot before the touched letter, so moveCords[cnt] is that letter's left
				// edge; it falls back to 0 when no is 0.
				if (startPoint != 0) {

					cnt = no - 1;
					if (cnt < 0)
						cnt = 0;

					ab = alphabets.get(newStartPoint);
					float sizeOfText1 = ab.getPaint().measureText(
							ab.getAlphabet());
					// Finger left of that edge: the row moves left by the gap plus half the letter
					// width, centring the letter under the finger. An edge at 200, a touch at 180
					// and a 60 px letter move startX 50 px left, so the letter spans 150 to 210
					// with its centre at 180.
					if (touchPoint <= moveCords[cnt]) {

						cursorDest = moveCords[cnt] - touchPoint;
						cursorMove = cursorDest + (sizeOfText1 / 2);
						startX = startX - cursorMove;

						float newX = startX;
						for (int i = 0; i < startPoint; i++) {
							ab = alphabets.get(i);
							newX = newX + ab.getPaint().measureText(ab.getAlphabet())
									+ ab.getMargin();
						}
						measuretext(startPoint, newX);
					} else if (touchPoint > moveCords[cnt]) {
						// Finger right of the edge: the row moves right by the gap plus half the
						// letter width, then moveCords is measured again from the shifted window
						// start.
						cursorDest = touchPoint - moveCords[cnt];
						
						cursorMove = cursorDest + (sizeOfText1 / 2);
						startX = startX + cursorMove;

						float newX = startX;
						for (int i = 0; i < startPoint; i++) {
							ab = alphabets.get(i);
							newX = newX + ab.getPaint().measureText(ab.getAlphabet()) + ab.getMargin();
						
						}
						measuretext(startPoint, newX);
					}
				}
		}else{
				
				// Same shift as above for a window within pWidth, without measuring moveCords
				// again here.
				if (startPoint != 0) {
					float cursorDest, cursorMove;
					int cnt = no - 1;
					if (cnt < 0)
						cnt = 0;

					ab = alphabets.get(newStartPoint);
					float sizeOfText1 = ab.getPaint().measureText(
							ab.getAlphabet());
					if (touchPoint <= moveCords[cnt]) {

						cursorDest = moveCords[cnt] - touchPoint;
						cursorMove = cursorDest + (sizeOfText1 / 2);
						startX = startX - cursorMove;

						
					} else if (touchPoint > moveCords[cnt]) {
						cursorDest = touchPoint - moveCords[cnt];
						
						cursorMove = cursorDest + (sizeOfText1 / 2);
						startX = startX + cursorMove;
					}}
				}
			// upAnimation is true, so the redraw runs newstartx on the new startX.
			invalidate();
		
		}
		/**
		 * Posts the runnable after 5 ms; any exception is printed and ignored.
		 */
		public void start() {
			try {
				handler.postDelayed(runnable, 5);
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
		  /**
		   * Refills moveCords with the running right edges of letters s to s + 4, laid out from
		   * xStart with their current paints and margins; both branches do the same. Five letters
		   * each 70 px wide with margin give 70, 140, 210, 280 and 350 from 0. s + 4 must be a
		   * valid index.
		   */
		  void measuretext(int s, float xStart) {

				Alphabet ab;
				float sizeOfText;
				float x = xStart;
				for (int i = 0; i < 5; i++) {
					if (s == 0) {
						ab = alphabets.get(s);
						sizeOfText = ab.getPaint().measureText(
								ab.getAlphabet()) + ab.getMargin();

						x = x + sizeOfText;
						moveCords[i] = x;
					} else {
						ab = alphabets.get(s);
						sizeOfText = ab.getPaint().measureText(
								ab.getAlphabet()) + ab.getMargin();
									x = x + sizeOfText;
						moveCords[i] = x;
					}
					s++;
				}
			}
}

	/**
	 * Created by setSelectedCharacter when the selected letter changes under vertical tracking; it
	 * gives letter startP the raised paint at once. ht is set only when touchPtY is less than both
	 * h2 and y1 - h2. start posts the runnable once, which lowers count and y1 by one and moves no
	 * letter.
	 */
	public class UpAnimation2 {
		int count = 40;
		int y1 = height + 80;
		int ht=0;
		Handler handler;
		Runnable runnable;

		public UpAnimation2(int startP, float h2) {
			if(touchPtY <h2){
				
				if((y1-h2) > touchPtY){
					ht=(int)h2;
				}
			}
			handler = new Handler();
			(alphabets.get(startP)).setPaint(movePaint);
			runnable = new Runnable() {

				@Override
				public void run() {
					Alphabet alphabet = alphabets.get(startP);
					float f = alphabet.getY();
					if (count > 0) {
						count--;
						y1--;
					} else {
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
	 * Puts the window from startPoint back on the resting paint and currentMargin, resets startX
	 * and redraws; startPoint + 4 must be inside alphabets. Its runnable only counts down.
	 */
	public class downAnimation {
		int count = 40;
		int y = height + 120;
		Handler handler;
		Runnable runnable;

		public downAnimation(int startPoint) {
			handler = new Handler();
			startX = 0;

			(alphabets.get(startPoint)).setPaint(paint);
			(alphabets.get(startPoint + 1)).setPaint(paint);
			(alphabets.get(startPoint + 2)).setPaint(paint);
			(alphabets.get(startPoint + 3)).setPaint(paint);
			(alphabets.get(startPoint + 4)).setPaint(paint);
			(alphabets.get(startPoint)).setMargin(currentMargin);
			(alphabets.get(startPoint + 1))
					.setMargin(currentMargin);
			(alphabets.get(startPoint + 2))
					.setMargin(currentMargin);
			(alphabets.get(startPoint + 3))
					.setMargin(currentMargin);
			(alphabets.get(startPoint + 4))
					.setMargin(currentMargin);
			runnable = new Runnable() {

				@Override
				public void run() {
					if (count > 0) {

						count--;
					} else {
						handler.postDelayed(this, 5);

					}

				}
			};
			invalidate();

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
	 * Gives every window letter except excepP the enlarged unselected paint; when started, its
	 * runnable sets those letters back to the resting baseline, height + 35.
	 */
	public class downAnimation2 {
		int count = 40;
		Handler handler;
		Runnable runnable;

		public downAnimation2(int excepP, float h2) {
			handler = new Handler();

			for (int i = startPoint; i < startPoint + 5; i++) {
				if (i != excepP)
					(alphabets.get(i)).setPaint(upPaint);
			}
			runnable = new Runnable() {

				@Override
				public void run() {
					for (int i = startPoint; i < startPoint + 5; i++) {
						if (i != excepP)
							(alphabets.get(i)).setY(height + 35);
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
	 * Touch handling in three phases. Down picks and enlarges a window. A move counts only after
	 * 300 ms and a drag test; it then chooses one of five x bands from moveCords, raises that
	 * letter and drops the other four. Up or cancel restores the row.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent motionEvent) {
		// Reread on every event, so a changed setting takes effect on the next event.
		vfingerTracking = TouchTextService.vfingerTracking;
		
		  if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			 
			  doInMove = true;
			  // Fallback for a touch right of the last letter's x, where getStartPoint matches no
			  // gap and leaves newStartPoint unchanged.
			  newStartPoint = lnth - 1;
			  
			  	prevTime = System.currentTimeMillis();
				
			  	upAnimation = true;
				touchPoint = motionEvent.getX();
				touchPtY = motionEvent.getY();
				startPoint = getStartPoint();
				// Provisional: UpAnimation1 overwrites it with newStartPoint when that letter is
				// inside the window.
				currentChar = startPoint+2;
				gCurrentChar = newStartPoint;
				currentCoordY = touchPtY;
					
				if(hideLetter==1)
					paint.setColor(Color.TRANSPARENT);
				else
					paint.setColor(Color.BLACK);
				
				// Reference for the vertical part of the drag test.
				oldY = currentCoordY;
				
				UpAnimation1 up = new UpAnimation1(startPoint);
				up.start();
			
				// The reporting delay runs from the touch down.
				prevTime1 = System.currentTimeMillis();
			}
			
			if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				// Base drop step in px for the vertical-tracking neighbours, used in add21 to
				// add24.
				int CPSelection = 10;
				
				float oldPressedX;
				float currX;
				float currY;
				Alphabet ab;
				
				float clickVariance = 14;

				currY = motionEvent.getY();
				currX = motionEvent.getX();
				
				currTime = System.currentTimeMillis();
				// Drag test on the horizontal distance from the down point. A move under 16 px
				// still counts as a drag, set to 15, when the finger went more than 10 px up or
				// more than 5 px down. Moving 14 px sideways alone stays 14 and fails the test
				// below; 8 px sideways with 12 px up becomes 15 and passes.
				if(doInMove){
					
					if(currX>touchPoint)
						oldPressedX = currX - touchPoint;
					else
						oldPressedX = touchPoint - currX;
					if(oldPressedX < 16){
						float oldY1 = oldY - currY;
					
						if(oldY1 > 10 || oldY1 < -5)
							oldPressedX = 15;
					}
				}else{
					// After the first accepted move, every later move passes the distance test.
					oldPressedX = 15;
					
				}
				// Accept only after 300 ms from the down and past the 14 px variance; otherwise
				// the move is consumed with no change.
				if(currTime-prevTime >300 &&  oldPressedX > clickVariance)
				{
					int charNow;
					
					doInMove = false;
					// Freezes the shifted layout: onDraw stops running newstartx, so startX stays
					// where it is while the finger moves.
					upAnimation = false;
					// Height target for vertical tracking: the finger's y when tracking is on,
					// else the fixed height + 120. With the fixed value, flagY can be true at most
					// on the first accepted move.
					float h2 =  height+120;
						if(vfingerTracking == 1){
						h2 = motionEvent.getY();
						
					}
						// Previous tracked y, taken before currentCoordY is updated, so
						// setSelectedCharacter can move the letter by the change in finger height.
						float oldY = currentCoordY;
		
					if(hideLetter==1)
						paint.setColor(Color.TRANSPARENT);
					else
						paint.setColor(Color.BLACK);
					
					boolean flagY = false;
					if(currentCoordY != h2){
						flagY = true;
						currentCoordY = h2;
						
					}else
						flagY = false;
					// Five bands: up to moveCords[0] is slot 0, each band up to the next edge is
					// the next slot, and beyond moveCords[3] is slot 4. A finger outside the
					// window therefore selects its nearer end letter.
					if (motionEvent.getX() <= moveCords[0]) {
						currTime = System.currentTimeMillis();
						
						charNow = startPoint + 0;
						// Tracking path, run only when the slot or the finger's height changed.
						// The other four window letters get upPaint and, if above the row, fall
						// with their own runnables; then setSelectedCharacter moves the chosen
						// one.
						if(charNow !=currentChar || flagY ){
					if(vfingerTracking == 1){
						
							ab21 = alphabets.get(charNow+1);
							ab21.setPaint(upPaint);
							if( ab21.getY()<down){
								downValue21 = ab21.getY();
								// Faster for letters lower on screen: y 75 with up 75 gives 75 *
								// 10 / 75 + 10 = 20 px per step.
								add21 = downValue21*CPSelection/up + CPSelection;
								startDownAnim21 = true;
								downHandler2.postDelayed(downRunnable21, 0);
							}
							ab22 = alphabets.get(charNow+2);
							ab22.setPaint(upPaint);
							if(ab22.getY()<down){
								downValue22 = ab22.getY();
								add22 = downValue22*CPSelection/up + CPSelection;
								startDownAnim22 = true;
								downHandler2.postDelayed(downRunnable22, 0);
							}
							ab23 = alphabets.get(charNow+3);
							ab23.setPaint(upPaint);
							if(ab23.getY()<down){
								downValue23 = ab23.getY();
								add23 = downValue23*CPSelection/up + CPSelection;
								startDownAnim23 = true;
								downHandler2.postDelayed(downRunnable23, 0);
							}
							ab24 = alphabets.get(charNow+4);
							ab24.setPaint(upPaint);
							if(ab24.getY()<down){
								downValue24 = ab24.getY();
								add24 = downValue24*CPSelection/up + CPSelection;
								startDownAnim24 = true;
								downHandler2.postDelayed(downRunnable24, 0);
							}
					// Report delay: with time 200 and the last change at 0 ms, landing on a letter
					// at 150 ms keeps the old gCurrentChar; at 250 ms it takes the new one and
					// restarts the delay.
					if((currTime-prevTime1 > time) ){
						
						gCurrentChar = charNow;
						
						prevTime1 = System.currentTimeMillis();
					}
					setSelectedCharacter(charNow,h2,oldY,flagY);
					}
				}
					// Non-tracking path, run on every accepted move: the four neighbours return to
					// the row through the single downRunnable. They share downValue and
					// downAnimChar, so each assignment replaces the previous one and the runnable
					// steps the letter set last.
					if(vfingerTracking != 1){
						ab = alphabets.get(charNow+1);
						ab.setPaint(upPaint);
						if( ab.getY()<down){
							downValue = ab.getY();
							downAnimChar=charNow+1;
							startDownAnim = true;
							downHandler.postDelayed(downRunnable, 0);
						}
						ab = alphabets.get(charNow+2);
						ab.setPaint(upPaint);
						if(ab.getY()<down){
							downValue = ab.getY();
							downAnimChar=charNow+2;
							startDownAnim = true;
							downHandler.postDelayed(downRunnable, 0);
						}
						ab = alphabets.get(charNow+3);
						ab.setPaint(upPaint);
						if(ab.getY()<down){
							downValue = ab.getY();
							downAnimChar=charNow+3;
							startDownAnim = true;
							downHandler.postDelayed(downRunnable, 0);
						}
						ab = alphabets.get(charNow+4);
						ab.setPaint(upPaint);
						if(ab.getY()<down){
							downValue = ab.getY();
							downAnimChar=charNow+4;
							startDownAnim = true;
							downHandler.postDelayed(downRunnable, 0);
						}
						ab = alphabets.get(charNow);
						// Finger below the down point: the letter is deselected and shown
						// unselected at up. Otherwise it becomes currentChar, takes movePaint and
						// rises through upRunnable.
						if (touchPtY < currY) {
							isCharacterSelected = false;
							ab.setPaint(upPaint);
							ab.setY(up);
						}
					else{
						if((currTime-prevTime1 > time) ){
							gCurrentChar=charNow;
						
							prevTime1 = System.currentTimeMillis();
						}
							isCharacterSelected = true;
							
							currentChar = charNow;
							ab.setPaint(movePaint);
							upAnimChar=charNow;
							upValue = ab.getY();
							startUpAnim = true;
							upHandler.postDelayed(upRunnable, 0);
							
							}
					}
					invalidate();
					return true;
					}else if(motionEvent.getX() > moveCords[0] && motionEvent.getX() <= moveCords[1]){
						currTime = System.currentTimeMillis();
						
						charNow = startPoint+1;
						if(charNow !=currentChar || flagY){
					if(vfingerTracking == 1){
						ab21 = alphabets.get(charNow-1);
						ab21.setPaint(upPaint);
						if( ab21.getY()<down){
							downValue21 = ab21.getY();
							add21 = downValue21*CPSelection/up + CPSelection;
							startDownAnim21 = true;
							downHandler2.postDelayed(downRunnable21, 0);
						}
						ab22 = alphabets.get(charNow+1);
						ab22.setPaint(upPaint);
						if(ab22.getY()<down){
							downValue22 = ab22.getY();
							add22 = downValue22*CPSelection/up + CPSelection;
							startDownAnim22 = true;
							downHandler2.postDelayed(downRunnable22, 0);
						}
						ab23 = alphabets.get(charNow+2);
						ab23.setPaint(upPaint);
						if(ab23.getY()<down){
							downValue23 = ab23.getY();
							add23 = downValue23*CPSelection/up + CPSelection;
							startDownAnim23 = true;
							downHandler2.postDelayed(downRunnable23, 0);
						}
						ab24 = alphabets.get(charNow+3);
						ab24.setPaint(upPaint);
						if(ab24.getY()<down){
							downValue24 = ab24.getY();
							add24 = downValue24*CPSelection/up + CPSelection;
							startDownAnim24 = true;
							downHandler2.postDelayed(downRunnable24, 0);
						}
						if((currTime-prevTime1 > time) ){
						
							gCurrentChar = charNow;
							
							prevTime1 = System.currentTimeMillis();
							}
					setSelectedCharacter(charNow,h2,oldY,flagY);
					}
				}
					if(vfingerTracking != 1){
						 ab = alphabets.get(charNow-1);
							ab.setPaint(upPaint);
							if( ab.getY()<down){
								downValue = ab.getY();
								downAnimChar=charNow-1;
								startDownAnim = true;
								downHandler.postDelayed(downRunnable, 0);
							}
							ab = alphabets.get(charNow+1);
							ab.setPaint(upPaint);
							if(ab.getY()<down){
								downValue = ab.getY();
								downAnimChar=charNow+1;
								startDownAnim = true;
								downHandler.postDelayed(downRunnable, 0);
							}
							ab = alphabets.get(charNow+2);
							ab.setPaint(upPaint);
							if(ab.getY()<down){
								downValue = ab.getY();
								downAnimChar=charNow+2;
								startDownAnim = true;
								downHandler.postDelayed(downRunnable, 0);
							}
							ab = alphabets.get(charNow+3);
							ab.setPaint(upPaint);
							if(ab.getY()<down){
								downValue = ab.getY();
								downAnimChar=charNow+3;
								startDownAnim = true;
								downHandler.postDelayed(downRunnable, 0);
							}
							 ab = alphabets.get(charNow);
							if (touchPtY < currY) {
								isCharacterSelected = false;
								ab.setPaint(upPaint);
								ab.setY(up);
							}
							else{
								if((currTime-prevTime1 > time) ){
									gCurrentChar=charNow;
								
									prevTime1 = System.currentTimeMillis();
								}
								isCharacterSelected = true;
								
								currentChar = charNow;
								ab.setPaint(movePaint);
								upAnimChar=charNow;
								upValue = ab.getY();
								startUpAnim = true;
								upHandler.postDelayed(upRunnable, 0);
								
								}
					}

					invalidate();
				return true;
		}else if(motionEvent.getX() > moveCords[1] && motionEvent.getX() <= moveCords[2]){
			currTime = System.currentTimeMillis();
			// Slot 2, the middle: neighbours at -2, -1, +1 and +2.
			charNow = startPoint+2;
			if(charNow !=currentChar || flagY){
				if(vfingerTracking == 1){
					ab21 = alphabets.get(charNow-2);
					ab21.setPaint(upPaint);
					if( ab21.getY()<down){
						downValue21 = ab21.getY();
						add21 = downValue21*CPSelection/up + CPSelection;
						startDownAnim21 = true;
						downHandler2.postDelayed(downRunnable21, 0);
					}
					ab22 = alphabets.get(charNow-1);
					ab22.setPaint(upPaint);
					if(ab22.getY()<down){
						downValue22 = ab22.getY();
						add22 = downValue22*CPSelection/up + CPSelection;
						startDownAnim22 = true;
						downHandler2.postDelayed(downRunnable22, 0);
					}
					ab23 = alphabets.get(charNow+1);
					ab23.setPaint(upPaint);
					if(ab23.getY()<down){
						downValue23 = ab23.getY();
						add23 = downValue23*CPSelection/up + CPSelection;
						startDownAnim23 = true;
						downHandler2.postDelayed(downRunnable23, 0);
					}
					ab24 = alphabets.get(charNow+2);
					ab24.setPaint(upPaint);
					if(ab24.getY()<down){
						downValue24 = ab24.getY();
						add24 = downValue24*CPSelection/up + CPSelection;
						startDownAnim24 = true;
						downHandler2.postDelayed(downRunnable24, 0);
					}
					if((currTime-prevTime1 > time) ){
					
						gCurrentChar = charNow;
						
						prevTime1 = System.currentTimeMillis();
					}
					setSelectedCharacter(charNow,h2,oldY,flagY);
			}
					
			}
					if(vfingerTracking != 1){
				 ab = alphabets.get(charNow-2);
					ab.setPaint(upPaint);
					if( ab.getY()<down){
						downValue = ab.getY();
						downAnimChar=charNow-2;
						startDownAnim = true;
						downHandler.postDelayed(downRunnable, 0);
					}
					ab = alphabets.get(charNow-1);
					ab.setPaint(upPaint);
					if(ab.getY()<down){
						downValue = ab.getY();
						downAnimChar=charNow-1;
						startDownAnim = true;
						downHandler.postDelayed(downRunnable, 0);
					}
					ab = alphabets.get(charNow+1);
					ab.setPaint(upPaint);
					if(ab.getY()<down){
						downValue = ab.getY();
						downAnimChar=charNow+1;
						startDownAnim = true;
						downHandler.postDelayed(downRunnable, 0);
					}
					ab = alphabets.get(charNow+2);
					ab.setPaint(upPaint);
					if(ab.getY()<down){
						downValue = ab.getY();
						downAnimChar=charNow+2;
						startDownAnim = true;
						downHandler.postDelayed(downRunnable, 0);
					}
					 ab = alphabets.get(charNow);
					if (touchPtY < currY) {
						isCharacterSelected = false;
						ab.setPaint(upPaint);
						ab.setY(up);
					}
					else{
						if((currTime-prevTime1 > time) ){
							gCurrentChar=charNow;
						
							prevTime1 = System.currentTimeMillis();
						}
						isCharacterSelected = true;
						
						currentChar = charNow;
						ab.setPaint(movePaint);
						upAnimChar=charNow;
						upValue = ab.getY();
						startUpAnim = true;
						upHandler.postDelayed(upRunnable, 0);
						
						}
					}
					invalidate();
					return true;
					
				}else if(motionEvent.getX() > moveCords[2] && motionEvent.getX() <= moveCords[3]){
					currTime = System.currentTimeMillis();
					// Slot 3: neighbours at -3, -2, -1 and +1.
					charNow = startPoint+3;
					if(charNow !=currentChar || flagY){
						if(vfingerTracking == 1){
							ab21 = alphabets.get(charNow-3);
							ab21.setPaint(upPaint);
							if( ab21.getY()<down){
								downValue21 = ab21.getY();
								add21 = downValue21*CPSelection/up + CPSelection;
								startDownAnim21 = true;
								downHandler2.postDelayed(downRunnable21, 0);
							}
							ab22 = alphabets.get(charNow-2);
							ab22.setPaint(upPaint);
							if(ab22.getY()<down){
								downValue22 = ab22.getY();
								add22 = downValue22*CPSelection/up + CPSelection;
								startDownAnim22 = true;
								downHandler2.postDelayed(downRunnable22, 0);
							}
							ab23 = alphabets.get(charNow-1);
							ab23.setPaint(upPaint);
							if(ab23.getY()<down){
								downValue23 = ab23.getY();
								add23 = downValue23*CPSelection/up + CPSelection;
								startDownAnim23 = true;
								downHandler2.postDelayed(downRunnable23, 0);
							}
							ab24 = alphabets.get(charNow+1);
							ab24.setPaint(upPaint);
							if(ab24.getY()<down){
								downValue24 = ab24.getY();
								add24 = downValue24*CPSelection/up + CPSelection;
								startDownAnim24 = true;
								downHandler2.postDelayed(downRunnable24, 0);
							}
							if((currTime-prevTime1 > time) ){
							
								gCurrentChar = charNow;
								
								prevTime1 = System.currentTimeMillis();
								}
							setSelectedCharacter(charNow,h2,oldY,flagY);
					}
							
					}
					if(vfingerTracking != 1){
						ab = alphabets.get(charNow-3);
						ab.setPaint(upPaint);
						if( ab.getY()<down){
							downValue = ab.getY();
							downAnimChar=charNow-3;
							startDownAnim = true;
							downHandler.postDelayed(downRunnable, 0);
						}
						ab = alphabets.get(charNow-2);
						ab.setPaint(upPaint);
						if(ab.getY()<down){
							downValue = ab.getY();
							downAnimChar=charNow-2;
							startDownAnim = true;
							downHandler.postDelayed(downRunnable, 0);
						}
						ab = alphabets.get(charNow-1);
						ab.setPaint(upPaint);
						if(ab.getY()<down){
							downValue = ab.getY();
							downAnimChar=charNow-1;
							startDownAnim = true;
							downHandler.postDelayed(downRunnable, 0);
						}
						ab = alphabets.get(charNow+1);
						ab.setPaint(upPaint);
						if(ab.getY()<down){
							downValue = ab.getY();
							downAnimChar=charNow+1;
							startDownAnim = true;
							downHandler.postDelayed(downRunnable, 0);
						}
						 
						 ab = alphabets.get(charNow);
						if (touchPtY < currY) {
							isCharacterSelected = false;
							ab.setPaint(upPaint);
							ab.setY(up);
						}
					else{
						if((currTime-prevTime1 > time) ){
							gCurrentChar=charNow;
							
							prevTime1 = System.currentTimeMillis();
						}
						isCharacterSelected = true;
						
						currentChar = charNow;
						ab.setPaint(movePaint);
						upAnimChar=charNow;
						upValue = ab.getY();
						startUpAnim = true;
						upHandler.postDelayed(upRunnable, 0);
						
						}
					}
					invalidate();
					return true;
					
				}else if(motionEvent.getX() > moveCords[3]){
					currTime = System.currentTimeMillis();
					// Slot 4: neighbours at -4 to -1.
					charNow = startPoint+4;
					if(charNow !=currentChar || flagY){
						if(vfingerTracking == 1){
					
							ab21 = alphabets.get(charNow-4);
							ab21.setPaint(upPaint);
							if( ab21.getY()<down){
								downValue21 = ab21.getY();
								add21 = downValue21*CPSelection/up + CPSelection;
								startDownAnim21 = true;
								downHandler2.postDelayed(downRunnable21, 0);
							}
							ab22 = alphabets.get(charNow-3);
							ab22.setPaint(upPaint);
							if(ab22.getY()<down){
								downValue22 = ab22.getY();
								add22 = downValue22*CPSelection/up + CPSelection;
								startDownAnim22 = true;
								downHandler2.postDelayed(downRunnable22, 0);
							}
							ab23 = alphabets.get(charNow-2);
							ab23.setPaint(upPaint);
							if(ab23.getY()<down){
								downValue23 = ab23.getY();
								add23 = downValue23*CPSelection/up + CPSelection;
								startDownAnim23 = true;
								downHandler2.postDelayed(downRunnable23, 0);
							}
							ab24 = alphabets.get(charNow-1);
							ab24.setPaint(upPaint);
							if(ab24.getY()<down){
								downValue24 = ab24.getY();
								add24 = downValue24*CPSelection/up + CPSelection;
								startDownAnim24 = true;
								downHandler2.postDelayed(downRunnable24, 0);
							}
							if((currTime-prevTime1 > time) ){
							
								gCurrentChar = charNow;
								
								prevTime1 = System.currentTimeMillis();
								}
							setSelectedCharacter(charNow,h2,oldY,flagY);
					}
						
					}
					if(vfingerTracking != 1){
						 ab = alphabets.get(charNow-4);
							ab.setPaint(upPaint);
							if( ab.getY()<down){
								downValue = ab.getY();
								downAnimChar=charNow-4;
								startDownAnim = true;
								downHandler.postDelayed(downRunnable, 0);
							}
							ab = alphabets.get(charNow-3);
							ab.setPaint(upPaint);
							if(ab.getY()<down){
								downValue = ab.getY();
								downAnimChar=charNow-3;
								startDownAnim = true;
								downHandler.postDelayed(downRunnable, 0);
							}
							ab = alphabets.get(charNow-2);
							ab.setPaint(upPaint);
							if(ab.getY()<down){
								downValue = ab.getY();
								downAnimChar=charNow-2;
								startDownAnim = true;
								downHandler.postDelayed(downRunnable, 0);
							}
							ab = alphabets.get(charNow-1);
							ab.setPaint(upPaint);
							if(ab.getY()<down){
								downValue = ab.getY();
								downAnimChar=charNow-1;
								startDownAnim = true;
								downHandler.postDelayed(downRunnable, 0);
							}
							 ab = alphabets.get(charNow);
							if (touchPtY < currY) {
								isCharacterSelected = false;
								ab.setPaint(upPaint);
								ab.setY(up);
							}
						else{
							if((currTime-prevTime1 > time) ){
								gCurrentChar=charNow;
								
								prevTime1 = System.currentTimeMillis();
							}
							isCharacterSelected = true;
							
							currentChar = charNow;
							ab.setPaint(movePaint);
							upAnimChar=charNow;
							upValue = ab.getY();
							startUpAnim = true;
							upHandler.postDelayed(upRunnable, 0);
							
							}
					}
					
					invalidate();
					return true;
					
				}
				}
				
			}
			// A cancelled touch restores the row like a release but reports nothing.
			if (motionEvent.getAction() == MotionEvent.ACTION_UP
					|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				// Clearing the flags stops the pending runnables on their next run, and startX 0
				// puts the row back in its unshifted layout.
				startUpAnim = false;
				upAnimation = false;
				startDownAnim = false;
				if(vfingerTracking == 1){
					startDownAnim21 = false;
				startDownAnim22 = false;
				startDownAnim23 = false;
				startDownAnim24 = false;
				startX = 0;
				}else{
				startX = 0;
				}
				// resetFont uses startPoint from the last touch down.
				resetFont();
				// cListener must have been set through setCharacterListener before a release with
				// a selected letter.
				if(isCharacterSelected && motionEvent.getAction() == MotionEvent.ACTION_UP){
					cListener.onCharacterListener(gCurrentChar);
				}
				// Shows the row again if hideLetter made it transparent.
				paint.setColor(Color.BLACK);
				currentChar =-1;
			}
			return true;
	}
	/**
	 * Puts the five window letters back on the resting baseline with the resting paint and the gap
	 * from initial; startPoint + 4 must be inside alphabets.
	 */
	public void resetFont() {
		Alphabet alphabet1 = alphabets.get(startPoint);
		alphabet1.setY(down);
		alphabet1.setPaint(paint);
		alphabet1.setMargin(margin);
		Alphabet alphabet2 = alphabets.get(startPoint + 1);
		alphabet2.setY(down);
		alphabet2.setPaint(paint);
		alphabet2.setMargin(margin);
		Alphabet alphabet3 = alphabets.get(startPoint + 2);
		alphabet3.setY(down);
		alphabet3.setPaint(paint);
		alphabet3.setMargin(margin);
		Alphabet alphabet4 = alphabets.get(startPoint + 3);
		alphabet4.setY(down);
		alphabet4.setPaint(paint);
		alphabet4.setMargin(margin);
		Alphabet alphabet5 = alphabets.get(startPoint + 4);
		alphabet5.setY(down);
		alphabet5.setPaint(paint);
		alphabet5.setMargin(margin);
		invalidate();
	}
	/**
	 * y of the touch down; a finger below it deselects the letter.
	 */
	private float touchPtY;
/**
 * Vertical tracking for letter charNow. A newly chosen letter gets the raised paint, and its
 * current y is taken as the start. A finger below the down point shows the letter unselected at
 * up; otherwise the letter moves by the change in finger height, never below up.
 */
public void setSelectedCharacter(int charNow, float currY, float oldY, boolean isYChanged){
	Alphabet alphabet;
	float newY;
	int i=charNow;
	float h2 = currY;
	float ht=0;
	boolean charChanged = false;
		if (i != currentChar) {
				alphabet = alphabets.get(i);
				ht = alphabet.getY();
				new UpAnimation2(i, h2).start();
				currentChar = i;
				charChanged = true;
				isYChanged = true;
				isCharacterSelected = true;
			
		}
		
		if (h2 > touchPtY) {

			alphabet = alphabets.get(i);
			alphabet.setPaint(upPaint);
			isCharacterSelected = false;
		}
		else {
			(alphabets.get(i)).setPaint(movePaint);
			isCharacterSelected = true;
		}
		// Example with height 60: a letter at 75 and a finger going from 300 to 280 gives 75 - 20
		// = 55, 20 px higher; going from 300 to 320 gives 95, capped back to 75.
		if(isYChanged){
			float tmpy;
			tmpy = (alphabets.get(i)).getY();
			if(charChanged)
				tmpy = ht;
			if(h2 >touchPtY)
				newY = height + 15;
			else
				newY = tmpy -(oldY - h2);
			if (newY > height + 15)
			newY = height +15;
			if(h2 >touchPtY){
				alphabet = alphabets.get(i);
				alphabet.setPaint(upPaint);
				isCharacterSelected = false;
			}
			else {
				(alphabets.get(i)).setPaint(movePaint);
				isCharacterSelected = true;
			}
			alphabet = alphabets.get(i);
			alphabet.setY(newY);
		}
		invalidate();
	}
public void downAnim2(){
	
}
/**
 * onTouch calls the stored listener with the selected index on release.
 */
public void setCharacterListener(CharacterListener listener) {
	cListener = listener;
}

}
