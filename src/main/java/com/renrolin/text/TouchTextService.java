/*
 * Runs a touch keyboard as an input method. onInitializeInterface builds the input view around two
 * letter-strip views, in a small or large variant chosen by the isSmall resource, and registers
 * this service as their CharacterListener. onCharacterListener then receives an index and commits
 * the string at that index from the array for the current mode. The field cnt holds that mode: 0
 * lower case, 1 upper case, 2 digits, 3 symbols. The caps and shift buttons, onStartInput,
 * onUpdateSelection and the commit path all change it, then reload the visible strip with the same
 * key set. onStartInputView reads the preferences and registers every button listener, so it must
 * run before any button works; after each commit or backspace the text before the cursor is read
 * back and setSuggessions fills a row of dictionary suggestions.
 */
package com.renrolin.text;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.Suggest;
import com.android.inputmethod.latin.WordComposer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TouchTextService extends InputMethodService implements
		CharacterListener {

	static final boolean DEBUG = false;
	static final boolean PROCESS_HARD_KEYS = true;
	/**
	 * After each mode switch only one of the two is visible: ttv1 when fixedMode is on, ttv2
	 * otherwise. Each is the large or small class picked in onInitializeInterface.
	 */
	View ttv1, ttv2;
	RelativeLayout rLayout;
	private LinearLayout mInputView, suggessionsParent;
	/**
	 * capitalCount holds the cursor start of the field given to onStartInput; that method stores
	 * the field's caps mode only when this is 0.
	 */
	int a = 0, b = 0, capCount, capitalCount = 0;
	Button shift, caps, next, enter, back;
	/**
	 * Current key set: 0 lower case (characters), 1 upper case (upCharacters), 2 digits (numeric),
	 * 3 symbols. onCharacterListener indexes the matching array. It is static and is read through
	 * getCapCounter and getCnt.
	 */
	static int cnt = 0;
	/**
	 * Set in onStartInputView: mletter, hideLetter and vfingerTracking become 1 or 0 from their
	 * boolean preferences, and timer is the parsed timer preference.
	 */
	public static int mletter=0, hideLetter=0, vfingerTracking = 0,  timer;
	/**
	 * sound is reread from soundEnabled on every letter and gates playClickSound; the others are
	 * loaded from preferences in onStartInputView.
	 */
	boolean sound, buttonMakeSound, letterMakeSound, expertMode, transparentBackground,
	markSelectedLetter, hideDistantLetters, verticalFingerTracking;
	Button delete, space;
	TouchTextButton shift2;
	TouchTextButton delete2;
	Boolean type_phone = false;
	/**
	 * flag is set when upper case is switched on and cleared when a committed character drops back
	 * to lower case. In symbol mode it decides whether the next symbol returns to letters. When
	 * cmbShiftKey is true the shift key is hidden and the caps button cycles all four modes.
	 */
	boolean flag = false, twoRows, charflag = false, cmbShiftKey;
	 private long mMetaState;
	/**
	 * Composing text for hardware-key dead-key handling; onUpdateSelection empties it when the
	 * cursor leaves the composing region, and onFinishInput empties it too.
	 */
	private StringBuilder mComposing = new StringBuilder();
	TouchTextSettings setting;
	AudioManager audioManager;
	String packageName;
	Context cx;
	MediaPlayer mp;
	/**
	 * Per-field initial caps modes, keyed by the field id as a string. onStartInput writes them
	 * and clears them all when another app comes to the front.
	 */
	SharedPreferences map;
	SharedPreferences.Editor mapEditor;
	/**
	 * fixedMode comes from the fixedMode preference (default true) and selects ttv1 over ttv2.
	 * deleteFlag stays true while a delete key is held and keeps suggestionUpdater reposting
	 * itself.
	 */
	boolean fixedMode = true, deleteFlag = false, delete2Flag = false,  isLarge;
	GestureDetector gestureDetector;
	AdView adView;
	/**
	 * A new thread replaces this on each press of a delete key, and the release stops the latest
	 * one.
	 */
	DeleteThread deleteThread;
	Handler handler;
	Long prevTime;
	Runnable runnable;
	public boolean getFlag() {
		return deleteFlag;
	}
	/**
	 * Indexed by the letter index from the views: 0 is a and 25 is z. upCharacters uses the same
	 * indices for the capitals.
	 */
	private String[] characters = { "a", "b", "c", "d", "e", "f", "g",
			"h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
			"u", "v", "w", "x", "y", "z" };
	private String[] upCharacters = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	/**
	 * Digit mode has 13 keys, indices 0 to 12; the last three are @, comma and period.
	 */
	private String[] numeric = { "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "@", ",", "." };

	/**
	 * Symbol mode has 27 keys, indices 0 to 26.
	 */
	private String[] symbols = { "+", "-", "*", "/", "=", "`", "'", "\"",
			"!", "?", ";", ":", ",", ".", "@", "#", "$", "%", "^", "&", "(",
			")", "[", "]", "{", "}", "~" };
	SharedPreferences sharedPreferences;
	/**
	 * capsBtn holds the labels by index: 0 abc, 1 ABC, 2 123, 3 @#$. capsBtn2 is indexed by cnt
	 * and gives the label of the next mode in the combined caps cycle. For example, lower case
	 * shows ABC and symbols show abc.
	 */
	ArrayList<String> capsBtn, capsBtn2;
	int[] numb = { KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
			KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
			KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_GRAVE, KeyEvent.KEYCODE_MINUS,
			KeyEvent.KEYCODE_EQUALS, KeyEvent.KEYCODE_BACKSLASH, KeyEvent.KEYCODE_SEMICOLON,
			KeyEvent.KEYCODE_APOSTROPHE, KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_COMMA };
	int width;
	Typeface font;
	/**
	 * shiftCnt is 1 while shift is engaged and 0 otherwise; the shift handlers reset it to 0 as
	 * soon as a press brings it to 2. capscnt counts caps presses.
	 */
	int  deleteCounter2 = 0, deleteCounter3 = 0,
	count = 40, capscnt, shiftCnt = 0;

	StringBuilder stringBuilder = new StringBuilder();
	/**
	 * beforeSpace is the last committed character and spaceChar becomes a space after the space
	 * key. The initial "s" is neither a sentence end nor a space, so no auto caps fires before
	 * input.
	 */
	String beforeSpace = "s", spaceChar = "s";
	Boolean configFlag = false, charCountFlag = false,numFlag=false, 
			animFlag = false;
	/**
	 * Tracks the cursor position, reported by onUpdateSelection, and is decremented by each
	 * backspace. It is 0 at the start of the field, which stops DeleteThread and triggers
	 * setToCapital in deletechar.
	 */
	int charCount = 0;
	KeyCharacterMap keyCharacterMap;

	private boolean mPredictionOn,  mCompletionOn;
	String inputText = "";

	public void portrait() {

		// The height is in pixels: 200 on large screens and 100 otherwise.
		// landscape() uses the same values.
		LinearLayout.LayoutParams l = null;
		if(isLarge)
			l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200); 
		else
		l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);

		// rLayout is the parent of both strip views, so this height is the strip's height.
		rLayout.setLayoutParams(l);

	}

	public void landscape() {

		LinearLayout.LayoutParams l = null;
		if(isLarge)
			l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200); 
		else
		l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
		rLayout.setLayoutParams(l);

	}

	/**
	 * A Handler made with no looper binds to the creating thread, the service's main thread.
	 * suggestionUpdater is posted here so the suggestion row is touched only from that thread
	 * while DeleteThread runs.
	 */
	Handler h = new Handler();
	@Override
	public void onCreate() {
		// Opens MainActivity each time the service is created. FLAG_ACTIVITY_NEW_TASK is required
		// because a service context has no task of its own to start an activity into.
		Intent i = new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		super.onCreate();
		 // The suggester reads the single raw dictionary words_1, which setSuggessions queries.
		 int[] dictionaries = {R.raw.words_1};
		mSuggest = new Suggest(this,dictionaries);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// The Hashmap file holds the per-field caps modes; its editor is kept in mapEditor and
		// every write is followed by commit.
		map = getSharedPreferences("Hashmap",MODE_PRIVATE);
		mapEditor = map.edit();
		cx = this;
		width = getResources().getDisplayMetrics().widthPixels;
		PreferenceManager.setDefaultValues(cx, R.xml.prefs, false);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(cx);

		capsBtn = new ArrayList<String>();
		capsBtn2 = new ArrayList<String>();
		capsBtn.add("abc");
		capsBtn.add("ABC");
		capsBtn.add("123");
		capsBtn.add("@#$");

		capsBtn2.add("ABC");
		capsBtn2.add("123");
		capsBtn2.add("@#$");
		capsBtn2.add("abc");

		TouchTextKeyboard k = new TouchTextKeyboard(this, R.xml.symbols);

		BufferedReader input;
		// Any failure to open or read this file is caught and only printed, so creation carries
		// on.
		try {
			input = new BufferedReader(new InputStreamReader(
					openFileInput("/data/usr/keychar/qwerty.kl")));
			String line;
			StringBuffer buffer = new StringBuffer();
			while ((line = input.readLine()) != null) {
				buffer.append(line);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Static counterpart of getCnt; both return the mode field cnt, 0 to 3.
	 */
	public static int getCapCounter() {
		return cnt;
	}

	public int getCnt(){
		return cnt;
	}
	@Override
	public void onInitializeInterface() {
		// The isSmall resource decides between the large and the small view classes for the whole
		// session, because every later cast checks isLarge.
		if(getResources().getBoolean(R.bool.isSmall))
			isLarge = false;
		else
			isLarge = true;
		mInputView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.touch, null);
		 // The banner is added only when the application object's context field is set;
		 // onCreateInputView requests a new ad each time the view is created.
		 TouchTextApplication ttApp=(TouchTextApplication) getApplication();
		 if(ttApp.context!=null){
			 LinearLayout ll = mInputView.findViewById(R.id.llView);
			 adView=new AdView(this);
			 adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");//banner id
			 adView.setAdSize(AdSize.BANNER);
			 ll.addView(adView);
			    AdRequest adRequest = new AdRequest.Builder().build();
			    adView.loadAd(adRequest);
		 }
		 suggessionsParent = mInputView.findViewById(R.id.sugessions);
		 
		// Both strip views use the same match-parent params and background so either can replace
		// the other in rLayout.
		setting = new TouchTextSettings();
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		if(isLarge)
			ttv2 = new TouchTextView2(cx);
		else
			ttv2 =new com.renrolin.text.small.TouchTextView2(cx);
		ttv2.setLayoutParams(l);
		ttv2.setBackgroundColor(Color.parseColor("#abab88"));
		ttv2.setVisibility(View.INVISIBLE);
		if(isLarge)
			ttv1 = new TouchTextView(cx);
		else
			ttv1 =new com.renrolin.text.small.TouchTextView(cx);
		ttv1.setLayoutParams(l);
		ttv1.setBackgroundColor(Color.parseColor("#abab88"));
		ttv1.setVisibility(View.VISIBLE);

		rLayout = mInputView.findViewById(R.id.rLayout);
		// Both views go in at index 0, so ttv2 ends up first and ttv1 second. ttv1 is therefore
		// drawn above ttv2, though visibility decides which one shows.
		rLayout.addView(ttv1, 0);

		rLayout.addView(ttv2, 0);
		// setListener casts by isLarge, so it must run after both views have been created with the
		// matching classes.
		setListener();
		ttv2.setVisibility(View.GONE);

		shift = mInputView.findViewById(R.id.shift);
		shift2 = mInputView.findViewById(R.id.shift2);
		
		caps = mInputView.findViewById(R.id.caps);
		space = mInputView.findViewById(R.id.space);
		delete = mInputView.findViewById(R.id.delete);
		delete2 = mInputView.findViewById(R.id.delete2);
		enter = mInputView.findViewById(R.id.enter);
		next = mInputView.findViewById(R.id.next);
		back = mInputView.findViewById(R.id.back);
		// cmbShiftKey still holds the value from the last onStartInputView here, false on the
		// first run. onStartInputView rereads it and sets the shift key's visibility again.
		if(cmbShiftKey){
			caps.setText("ABC");
			shift.setVisibility(View.GONE);
		}
		else{
			shift.setVisibility(View.VISIBLE);
		}
		
	}

	

	  /**
	   * Registers this service as character listener on both views, casting each to the large or
	   * small class that onInitializeInterface created.
	   */
	  private void setListener() {
	    if(isLarge) {
	      ((TouchTextView2) ttv2).setCharacterListener(this);
	      ((TouchTextView) ttv1).setCharacterListener(this);
	    } 
	    else {
	      ((com.renrolin.text.small.TouchTextView2)ttv2).setCharacterListener(this);
	    	((com.renrolin.text.small.TouchTextView)ttv1).setCharacterListener(this);
	    }
	  }

	/**
	 * Divides a horizontal position by 11.5 and truncates: x = 100 gives 8.69, which becomes 8.
	 */
	public int getStartPoint(float x) {
		return (int) (x / 11.5);
	}

	/**
	 * Loads key set cnt (0 to 3) and the font into ttv1. The cast must match the class chosen by
	 * isLarge, or it throws ClassCastException.
	 */
	public void setInitialMethodttV1(int cnt, Typeface font) {
		if(isLarge)
			((TouchTextView) ttv1).initial(cnt, font);
		else
			((com.renrolin.text.small.TouchTextView) ttv1).initial(cnt, font);
	}

	public void setInitialMethodttV2(int cnt, Typeface font) {
		if(isLarge)
			((TouchTextView2) ttv2).initial(cnt, font);
		else
			((com.renrolin.text.small.TouchTextView2)ttv2).initial(cnt, font);
	}

	@Override
	public View onCreateInputView() {
		Configuration config = getResources().getConfiguration();
		// Both orientations set the same heights, so rotation changes only the width, which
		// match-parent fills.
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// portrait
			portrait();
		} else {
			// landscape
			landscape();

		}
		// Loads the current mode into ttv1 when fixedMode is on, or into ttv2 otherwise, and hides
		// the other view.
		if (type_phone) {
			if (fixedMode) {
				setInitialMethodttV1(cnt, font);
				ttv2.setVisibility(View.GONE);
				ttv1.setVisibility(View.VISIBLE);

			} else {
				setInitialMethodttV2(cnt, font);
				ttv1.setVisibility(View.GONE);
				ttv2.setVisibility(View.VISIBLE);
			}
		} else {
			if (fixedMode) {
				setInitialMethodttV1(cnt, font);
				ttv2.setVisibility(View.GONE);
				ttv1.setVisibility(View.VISIBLE);

			} else {
				setInitialMethodttV2(cnt, font);
				ttv1.setVisibility(View.GONE);
				ttv2.setVisibility(View.VISIBLE);
			}
		}
		// adView exists only if onInitializeInterface added the banner, so this check skips the
		// request otherwise.
		if(adView!=null){
			 
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		}
		return mInputView;
	}

	/**
	 * Returning null gives the framework's candidates area no view; suggestions appear in the row
	 * inside the input view instead. The strip refresh matches onCreateInputView.
	 */
	@Override
	public View onCreateCandidatesView() {
		if (type_phone) {
			if (fixedMode) {
				setInitialMethodttV1(cnt, font);
				ttv2.setVisibility(View.GONE);
				ttv1.setVisibility(View.VISIBLE);

			} else {
				setInitialMethodttV2(cnt, font);
				ttv1.setVisibility(View.GONE);
				ttv2.setVisibility(View.VISIBLE);
			}
		} else {
			if (fixedMode) {
				setInitialMethodttV1(cnt, font);
				ttv2.setVisibility(View.GONE);
				ttv1.setVisibility(View.VISIBLE);

			} else {
				setInitialMethodttV2(cnt, font);
				ttv1.setVisibility(View.GONE);
				ttv2.setVisibility(View.VISIBLE);
			}
		}
		return null;
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {

		super.onStartInput(attribute, restarting);
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;
		// the stored caps modes are cleared whenever another app comes to the front
		if (componentInfo == null) {
			// recent platforms may list no task; the stored caps modes are then kept
		} else if (packageName == null) {
			packageName = componentInfo.getPackageName();
		} else {
			if (!componentInfo.getPackageName().equals(packageName)) {
				packageName = componentInfo.getPackageName();
				mapEditor.clear();
				mapEditor.commit();
			}
		}
		// initialSelStart is the cursor start. The field's caps mode is stored only when the
		// cursor is at 0, so that onUpdateSelection can restore upper case when the cursor is back
		// at the start of that field.
		capitalCount = attribute.initialSelStart;
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		case InputType.TYPE_CLASS_TEXT: {
			if(capitalCount==0){
	            mapEditor.putInt(attribute.fieldId+"", attribute.initialCapsMode);
				mapEditor.commit();
			}
	          numFlag = false;
	          type_phone = false;
	          caps.setEnabled(true);
	          // Change to upper letters if this textbox is for content which should be in upper case
	          if (attribute.initialCapsMode > 0) {
	            cnt = 1;
	            shiftCnt = 1;
	            flag = true;
	            if(cmbShiftKey){
	            	caps.setText(capsBtn.get(3)); //3 for sym
	      			shift.setVisibility(View.GONE);
	      			shift2.setBackgroundResource(R.drawable.shift2);
	      			shift2.setEnabled(true);
	      		
	            	
	            }
	            else{
	       			caps.setText(capsBtn.get(3)); //3 for sym
	       			shift.setVisibility(View.VISIBLE);
	       			shift2.setBackgroundResource(R.drawable.shift2);
	       			shift.setBackgroundResource(R.drawable.shift2_pressed_1);
	       			shift.setEnabled(true);
	       			}
	          } else if(charCount==0){
	        	  charCount = capitalCount;
	              cnt = 0;
	              shift.setBackgroundResource(R.drawable.shift1_pressed_btn);
	              shiftCnt = 0;
	              flag = false;
	              if(cmbShiftKey){
	              	caps.setText(capsBtn.get(1));
	      			shift.setVisibility(View.GONE);
	              	shift2.setBackgroundResource(R.drawable.shift_btn);
		  			shift2.setEnabled(true);
		  			
	              	
	              } else{
	        			caps.setText(capsBtn.get(2)); // 2 for 123
	        			shift.setVisibility(View.VISIBLE);
	        			shift2.setBackgroundResource(R.drawable.shift2);
	        			shift.setBackgroundResource(R.drawable.shift1_pressed_btn);
	        			shift.setEnabled(true);
	          }
	          }

	          break;
	      }

	    // Number fields lock the digit set: cnt is 2, and the caps and shift buttons are disabled
	    // so neither can leave it. numFlag stops auto caps.
	    case InputType.TYPE_CLASS_NUMBER: {
	    	if(capitalCount==0){
	    		mapEditor.putInt(attribute.fieldId+"", attribute.initialCapsMode);
				mapEditor.commit();
			}
	    	numFlag = true;
	      cnt = 2;

	      type_phone = true;
	    	twoRows = sharedPreferences.getBoolean("twoRows",
					false);
			if (twoRows) {  
				shift2.setBackgroundResource(R.drawable.shift_btn);
			} else {
				shift.setBackgroundResource(R.drawable.shift1_pressed_btn);
			}
	      caps.setEnabled(false);
			caps.setText(capsBtn.get(1));
			shift.setEnabled(false);
	      type_phone = true;
	      break;
	    }

	    // Phone fields also disable shift2 and reload the strip at once, unlike number fields,
	    // which wait for onStartInputView.
	    case InputType.TYPE_CLASS_PHONE: {
	    	if(capitalCount==0){
	    		mapEditor.putInt(attribute.fieldId+"", attribute.initialCapsMode);
				mapEditor.commit();
			}
	    	numFlag = true;
	      cnt = 2;

	    	caps.setText(capsBtn.get(0));
			shift.setEnabled(false);
			shift2.setEnabled(false);
			
	    	twoRows = sharedPreferences.getBoolean("twoRows",
					false);
			if (twoRows) {  
				shift2.setBackgroundResource(R.drawable.shift_btn);
			} else {
				shift.setBackgroundResource(R.drawable.shift1_pressed_btn);
			}
	      caps.setEnabled(false);
	      type_phone = true;
	      if (fixedMode) {
				setInitialMethodttV1(cnt, font);
				ttv2.setVisibility(View.GONE);
				ttv1.setVisibility(View.VISIBLE);

			} else {
				setInitialMethodttV2(cnt, font);
				ttv1.setVisibility(View.GONE);
				ttv2.setVisibility(View.VISIBLE);
			}
	      break;
	    }

	    // Date and time fields only set numFlag, which stops auto caps; the key set is left as it
	    // was.
	    case InputType.TYPE_CLASS_DATETIME: {
	    	numFlag = true;
	    	if(capitalCount==0){
	    		mapEditor.putInt(attribute.fieldId+"", attribute.initialCapsMode);
				mapEditor.commit();
			}

	      break;
	    }

	    // Other classes are treated as text for auto caps but keep the current key set.
	    default:
	    	
	    	if(capitalCount==0){
	    		mapEditor.putInt(attribute.fieldId+"", attribute.initialCapsMode);
				mapEditor.commit();
			}
	    	numFlag = false;
	      type_phone = false;
	    }
	}
	

	@Override
	public void onFinishInput() {
		super.onFinishInput();
		// Resetting charCount lets the next onStartInput choose lower case afresh for a field
		// without a caps mode.
		charCount = 0;
		configFlag = false;
		 mComposing.setLength(0);
		if (fixedMode) {
			setInitialMethodttV1(cnt, font);
			ttv2.setVisibility(View.GONE);
			ttv1.setVisibility(View.VISIBLE);

		} else {
			setInitialMethodttV2(cnt, font);
			ttv1.setVisibility(View.GONE);
			ttv2.setVisibility(View.VISIBLE);
		}
		// Hides the candidates area when input ends; onCreateCandidatesView gives it no view.
		setCandidatesViewShown(false);
	}

	/**
	 * Returns 1 when the markSelectedLetter preference is on and 0 otherwise, as loaded in
	 * onStartInputView.
	 */
	public int getMarkSelectedLetter() {
		return mletter;
	}

	/**
	 * Sets alpha 150 of 255 on the drawables returned for the two shift and two backspace
	 * resources; resetAlpha sets 0, fully transparent, on the same four.
	 */
	public  void setAlpha(){
		  Drawable wrapper ;
		  wrapper = getResources().getDrawable(R.drawable.shift2_pressed);
		  wrapper.setAlpha(150);
		  wrapper = getResources().getDrawable(R.drawable.shift1);
		  wrapper.setAlpha(150);
		  wrapper = getResources().getDrawable(R.drawable.backspace_pressed);
		  wrapper.setAlpha(150);
		  wrapper = getResources().getDrawable(R.drawable.back_space);
		  wrapper.setAlpha(150);
	}
	
	public  void resetAlpha(){
		  Drawable wrapper ;
		  wrapper = getResources().getDrawable(R.drawable.shift2_pressed);
		  wrapper.setAlpha(0);
		  wrapper = getResources().getDrawable(R.drawable.shift1);
		  wrapper.setAlpha(0);
		  wrapper = getResources().getDrawable(R.drawable.backspace_pressed);
		  wrapper.setAlpha(0);
		  wrapper = getResources().getDrawable(R.drawable.back_space);
		  wrapper.setAlpha(0);
	}
	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		super.onStartInputView(attribute, restarting);
		// Preferences are reread each time the view starts, so setting changes apply from the next
		// field on.
		width = getResources().getDisplayMetrics().widthPixels;
		PreferenceManager.setDefaultValues(cx, R.xml.prefs, false);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(cx);
		String fnt = sharedPreferences.getString("fnt",
				"American Participants");
		String time = sharedPreferences.getString("timer", "0");
		// The timer preference must hold a decimal integer string, or parseInt throws
		// NumberFormatException.
		timer = Integer.parseInt(time);
		fnt = fnt + ".ttf";
		buttonMakeSound = sharedPreferences.getBoolean("buttonMakeSound", false);
		letterMakeSound = sharedPreferences.getBoolean("letterMakeSound", false);
		expertMode = sharedPreferences.getBoolean("expertMode", false);
		cmbShiftKey= sharedPreferences.getBoolean("cmbShiftKey", false);
		markSelectedLetter = sharedPreferences.getBoolean("markSelectedLetter",true);
		hideDistantLetters = sharedPreferences.getBoolean("hideDistantLetters", false);
		verticalFingerTracking = sharedPreferences.getBoolean("verticalFingerTracking", false);
		if(verticalFingerTracking)
			vfingerTracking= 1;
		else
			vfingerTracking = 0;
		
		if(hideDistantLetters)
			hideLetter=1;
		else
			hideLetter =0;
		
		if(markSelectedLetter)
			mletter=1;
		else
			mletter=0;
		if(cmbShiftKey)
			shift.setVisibility(View.GONE);
		else
			shift.setVisibility(View.VISIBLE);
		
		// The font file is fonts/ followed by the preference name and .ttf. If loading fails, font
		// keeps its previous value, which is null before the first success.
		try {
			font = Typeface.createFromAsset(getAssets(), "fonts/" + fnt);
		} catch (Exception e) {

		}
		fixedMode = sharedPreferences.getBoolean("fixedMode", true);
		// In fixed mode a phone field always loads set 2, whatever cnt is.
		if (fixedMode) {
			if (type_phone) {
				setInitialMethodttV1(2, font);
				ttv2.setVisibility(View.GONE);
				ttv1.setVisibility(View.VISIBLE);
			} else {
				setInitialMethodttV1(cnt, font);
				ttv2.setVisibility(View.GONE);
				ttv1.setVisibility(View.VISIBLE);
			}
			 
		} else {
			setInitialMethodttV2(cnt, font);
			ttv1.setVisibility(View.GONE);
			ttv2.setVisibility(View.VISIBLE);
		}
		twoRows = sharedPreferences.getBoolean("twoRows",
				false);
		// The two-row layout swaps shift and delete for shift2 and delete2 and adds the
		// cursor-left and cursor-right keys.
		if (twoRows) {  
			shift2.setVisibility(View.VISIBLE);
			delete2.setVisibility(View.VISIBLE);
			back.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			shift.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
		} else {
			shift2.setVisibility(View.GONE);
			delete2.setVisibility(View.GONE);
			back.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
			if(cmbShiftKey)
				shift.setVisibility(View.GONE);
			else
				shift.setVisibility(View.VISIBLE);
			
		}

		// Listeners are registered again on every onStartInputView; each setOnClickListener
		// replaces the previous listener, so only one is active per button.
		caps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrate();
				capscnt++;
				// The preference is reread on each press, and twoRows overrides it, so two-row
				// layouts always use the shift-aware cycle below.
				cmbShiftKey= sharedPreferences.getBoolean("cmbShiftKey", false);
				if (twoRows) {   
					cmbShiftKey = false;
				}
				if(cmbShiftKey){
					
						if (buttonMakeSound) {
							playClickSound();
						}
						// Combined cycle: cnt steps 0, 1, 2, 3 and back to 0. Reaching 1 or 3
						// engages shift, and reaching 0 or 2 releases it. The label is then the
						// name of the next mode, so from lower case a press gives upper case and
						// shows 123.
						if (cnt < 3) {
							cnt++;
						} else {
							cnt = 0;
						}
						if (cnt == 1) {
							shiftCnt = 1;
							flag = true;
							if(twoRows){
								cnt = 2;
							}
						} else if (cnt == 2 ){
							if(twoRows){
								cnt = 3;
							}
							else{
								shiftCnt = 0;
							}
							
						}
						else if (cnt == 3){
							shiftCnt = 1;
							flag = true;
							if(twoRows){
								cnt = 0;
							}   
						}
						 else if (cnt == 0) {
							shift.setBackgroundResource(R.drawable.shift1_pressed_btn);
							if(twoRows){
								cnt = 1;
							}
							else{
								shiftCnt = 0;
							}
						}
							
						caps.setText(capsBtn2.get(cnt));

						
						
					
				}
				else{
				
					
					if (buttonMakeSound) {
						playClickSound();
					}
					// With shift off, adding 2 toggles letters and the other set: 0 goes to 2 and
					// 2 gives 4, which wraps to 0. 1 goes to 3, and 3 hits the else branch and
					// becomes 0. The label names the set a further press would reach.
					if(shiftCnt!=1){
						if (cnt < 3) {
							cnt=cnt+2;
						} else {
							cnt = 0;
						}
						if(cnt>3)
							cnt=0;
						if (cnt == 0) {
							caps.setText(capsBtn.get(2)); // 2 for 123
						}
						if(cnt==2) {   
							caps.setText(capsBtn.get(0));
						}
						if (cnt == 1) {
							caps.setText(capsBtn.get(2));
						}
						if(cnt==3) {   
							caps.setText(capsBtn.get(0));
						}
						
						
					}
					else{
						// With shift on the toggle is between upper case (1) and symbols (3).
						// isAbc keeps the second check from undoing the first: cnt 1 becomes 3,
						// and without the guard the next if would turn it back into 1.
						Boolean isAbc = false;
						if(cnt==1){
							cnt = 3;
							isAbc=true;
							caps.setText(capsBtn.get(1)); //1 is for next capsBtn i.e. "ABC"
						}
					
						if(cnt==3 && !isAbc){
							cnt = 1;
							caps.setText(capsBtn.get(3));
						}
					}
					
					
				}
				
				// Every path ends by loading the new cnt into the visible strip, so the keys and
				// the label stay in step.
				if (fixedMode) {
					setInitialMethodttV1(cnt, font);
					ttv2.setVisibility(View.GONE);
					ttv1.setVisibility(View.VISIBLE);
				} else {
					setInitialMethodttV2(cnt, font);
					ttv1.setVisibility(View.GONE);
					ttv2.setVisibility(View.VISIBLE);
				}

			}
				

			
		});

		enter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibrate();
				if (buttonMakeSound) {
					playClickSound();
				}
				// Sends a full press, down then up, through the current InputConnection, as the
				// field would receive from a hardware Enter.
				getCurrentInputConnection().sendKeyEvent(
						new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_ENTER)); // for enter key
															// clicking

				getCurrentInputConnection().sendKeyEvent(
						new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)); // Keypress
																					// up
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibrate();
				if (buttonMakeSound) {
					playClickSound();
				}
				// Left arrow as a down and up pair; the field moves its cursor one place.
				getCurrentInputConnection().sendKeyEvent(
						new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_DPAD_LEFT)); // moves the cursor left

				getCurrentInputConnection().sendKeyEvent(
						new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT)); // Keypress
																					// up
			}
		});
		
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				vibrate();
				if (buttonMakeSound) {
					playClickSound();
				}
				// Right arrow as a down and up pair; the field moves its cursor one place.
				getCurrentInputConnection().sendKeyEvent(
						new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_DPAD_RIGHT)); // moves the cursor right

				getCurrentInputConnection().sendKeyEvent(
						new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)); // Keypress
																					// up
			}
		});
		
		delete.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A press sets deleteFlag, starts the self-reposting suggestionUpdater on the main
				// handler, and starts a new DeleteThread. A release or cancel clears the flag and
				// stops the thread, which ends both loops.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					vibrate();
					deleteFlag = true;
					h.post(suggestionUpdater);
					
					deleteThread = new DeleteThread();
					deleteThread.threadRun = true;
					deleteThread.start();

				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					deleteFlag = false;
					deleteThread.threadRun = false;
				}

				// Returning false leaves the event to the button's own touch handling as well.
				return false;

			}

		});

		// Same handling as delete; delete2 is the one shown in the two-row layout.
		delete2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					vibrate();
					deleteFlag = true;
					h.post(suggestionUpdater);
					deleteThread = new DeleteThread();
					deleteThread.threadRun = true;
					deleteThread.start();

				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					deleteFlag = false;
					deleteThread.threadRun = false;
				}

				return false;

			}

		});
		// space listener
		space.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				vibrate();

				if (buttonMakeSound) {
					playClickSound();
				}
				getCurrentInputConnection().sendKeyEvent(
						new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_SPACE)); // for space key
															// clicking

				getCurrentInputConnection().sendKeyEvent(
						new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE)); // Keypress
																					// up
				spaceChar = " ";
				// spaceChar is now a space while beforeSpace keeps the character before it.
				// onUpdateSelection uses this pair for sentence caps. The suggestions are read
				// once the field has taken the space.
				h.post(suggestionUpdater);

			}
		});
		shift.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The counter goes 0 to 1 (shift on) and 1 to 2 (shift off, reset to 0 at once),
				// so it alternates on each press.
				shiftCnt ++;
				vibrate();
				if (buttonMakeSound) {
					playClickSound();
				}
				
					// Shift on moves lower case to upper case (0 to 1) and digits to symbols (2 to
					// 3). For example, in digits the press gives symbols and the caps label ABC.
					if(shiftCnt==1){
							shift.setBackgroundResource(R.drawable.shift2_pressed_1);
							flag = true;
						if(cnt==0){
							cnt=1;
						caps.setText(capsBtn.get(3));   
					} else  if (cnt==2){
						cnt=3;
						caps.setText(capsBtn.get(1));   
					}
					}
					// Shift off reverses the same pairs: 1 back to 0 and 3 back to 2. The label
					// then shows the other set's name.
					if(shiftCnt==2){
						
							shift.setBackgroundResource(R.drawable.shift1_pressed_btn);
						if(cnt==1){
							cnt = 0;
							caps.setText(capsBtn.get(2)); 
						} if(cnt==3){
							cnt=2;
							caps.setText(capsBtn.get(0));
						}
						
							
							shiftCnt = 0;
						
						
					}

					if (fixedMode) {
						setInitialMethodttV1(cnt, font);
						ttv2.setVisibility(View.GONE);
						ttv1.setVisibility(View.VISIBLE);
					} else {
						setInitialMethodttV2(cnt, font);
						ttv1.setVisibility(View.GONE);
						ttv2.setVisibility(View.VISIBLE);
					}
				
			}
		});
		
		// Same state changes as shift, drawn with the shift2 drawables for the two-row layout.
		shift2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shiftCnt ++;
				vibrate();
				
				if (buttonMakeSound) {
					playClickSound();
				}
				
					if(shiftCnt==1){
							shift2.setBackgroundResource(R.drawable.shift2);
							flag = true;
						if(cnt==0){
							cnt=1;
						caps.setText(capsBtn.get(3));   
					} else  if (cnt==2){
						cnt=3;
						caps.setText(capsBtn.get(1));   
					}
					}
					if(shiftCnt==2){
						
							shift2.setBackgroundResource(R.drawable.shift_btn);
						if(cnt==1){
							cnt = 0;
							caps.setText(capsBtn.get(2)); 
						} if(cnt==3){
							cnt=2;
							caps.setText(capsBtn.get(0));
						}
						
							
							shiftCnt = 0;
						
						
					}

					if (fixedMode) {
						setInitialMethodttV1(cnt, font);
						ttv2.setVisibility(View.GONE);
						ttv1.setVisibility(View.VISIBLE);
					} else {
						setInitialMethodttV2(cnt, font);
						ttv1.setVisibility(View.GONE);
						ttv2.setVisibility(View.VISIBLE);
					}
				
			}
		});
	}
	
	/**
	 * Switches to upper case with shift engaged and the caps label @#$. In two-row mode the single
	 * shift key is hidden in favour of shift2.
	 */
	public void toCapital(){
		cnt =1;
		shiftCnt = 1;
		flag = true;
		if (twoRows) {

			caps.setText(capsBtn.get(3));

			shift.setVisibility(View.GONE);
			shift2.setBackgroundResource(R.drawable.shift2);
			shift2.setEnabled(true);
		} else {

			caps.setText(capsBtn.get(3));
			if (!cmbShiftKey) {
				shift.setVisibility(View.VISIBLE);
				shift2.setBackgroundResource(R.drawable.shift2);
				shift.setBackgroundResource(R.drawable.shift2_pressed_1);
				shift.setEnabled(true);
			}
		}

		// initial() loads the new cnt into the visible strip.
		initial();
	}
	
	 @Override
	  public void onUpdateSelection(int oldSelStart, int oldSelEnd,
	      int newSelStart, int newSelEnd,
	      int candidatesStart, int candidatesEnd) {
	    super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
	        candidatesStart, candidatesEnd);
	    // charCount follows the cursor. deletechar and DeleteThread use it to stop at the start of
	    // the field.
	    charCount = newSelStart;
	    	// auto caps at the start of a field and after the end of a sentence
	    		 if(!numFlag && cnt!=1){
	    		  // At the start of the field the stored caps mode from onStartInput decides; an
	    		  // unknown field id reads 0 and stays lower case.
	    		  if(newSelStart==0&& map.getInt(getCurrentInputEditorInfo().fieldId+"", 0)>0){
	    		    	cnt=1;
	    	    		toCapital();
	    	    	}
	    	    	// After a sentence end followed by the space key: spaceChar is a space only
	    	    	// between the space key and the next letter, since each letter overwrites both
	    	    	// fields.
	    	    	if((beforeSpace.equals(".") || beforeSpace.equals("?")||
	    	    	        beforeSpace.equals("!")) && spaceChar.equals(" ")){
						cnt=1;
	    	    		toCapital();
	    	    	}
	    	    }
	    		  
	    	    
	      
	    if (mComposing.length() > 0) {
	        // If the cursor is no longer at the end of the composing region, the composing text is
	        // dropped and the field is told to finish composing, so later dead-key input does not
	        // build on stale text.
	        if (newSelStart != candidatesEnd || newSelEnd != candidatesEnd) {
	          mComposing.setLength(0);
	          InputConnection ic = getCurrentInputConnection();
	          if (ic != null) {
	            ic.finishComposingText();
	          }

	        }
	      }
	  }
	/**
	 * Loads cnt into ttv1 in fixed mode or into ttv2 otherwise, and hides the other view.
	 */
	public void initial() {
		if (fixedMode) {
			setInitialMethodttV1(cnt, font);
			ttv2.setVisibility(View.GONE);
			ttv1.setVisibility(View.VISIBLE);
		} else {
			setInitialMethodttV2(cnt, font);
			ttv1.setVisibility(View.GONE);
			ttv2.setVisibility(View.VISIBLE);
		}
	}
	
	
	 @Override
	  public void onDisplayCompletions(CompletionInfo[] completions) {
	    // Collects the text of each non-null completion into a local list; a null array is treated
	    // as empty by the loop bound.
	    if (mCompletionOn) {
	      List<String> stringList = new ArrayList<String>();
	         
	      for (int i = 0; i < (completions != null ? completions.length : 0); i++) {
	        CompletionInfo ci = completions[i];
	        if (ci != null){
	        	 stringList.add(ci.getText().toString());
	        }
	      }
	    }
	  }
	 
	 private boolean translateKeyDown(int keyCode, KeyEvent event) {
		    // The meta state tracks shift and alt across key presses. The char is looked up with
		    // that state, then adjustMetaAfterKeypress clears one-shot modifiers after use.
		    mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState,
		        keyCode, event);
		    int  c = event.getUnicodeChar(MetaKeyKeyListener
		        .getMetaState(mMetaState));
		    mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
		    InputConnection ic = getCurrentInputConnection();
		    if (c == 0 || ic == null) {
		      return false;
		    }

		    // A dead key yields a combining accent; the flag bit is masked off so the plain accent
		    // can be stored and combined with the next key.
		    if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
		      c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
		    }

		    // If the last composing char is an accent and getDeadChar combines it with c, the
		    // accent is replaced by the composed char.
		    if (mComposing.length() > 0) {
		      char accent = mComposing.charAt(mComposing.length() - 1);
		      int composed = KeyEvent.getDeadChar(accent, c);

		      if (composed != 0) {
		        c = composed;
		        mComposing.setLength(mComposing.length() - 1);
		      }
		    }

		    // Unmapped keys (c is 0) or a missing connection return false above, so only
		    // translated keys reach onKey and are reported as handled.
		    onKey(c, null);

		    return true;
		  }
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		    switch (keyCode) {
		    case KeyEvent.KEYCODE_BACK:
		        // A first Back press (repeat count 0) gets no special handling; it falls to the
		        // default handling below.
		        if (event.getRepeatCount() == 0) {
		        }
		        break;
		    case KeyEvent.KEYCODE_CLEAR:
		      if (mComposing.length() > 0) {
		        onKey(Keyboard.KEYCODE_CANCEL, null);
		        return true;
		      }
		      // falls through to the delete handling
		    case KeyEvent.KEYCODE_DEL:
		      // Handle backspace in a stateful manner
		      if (mComposing.length() > 0) {
		        // Backspace is handled here only while composing text exists; otherwise it goes to
		        // the default handling and on to the field.
		        onKey(Keyboard.KEYCODE_DELETE, null);
		        return true;
		      }
		      break;
		    case KeyEvent.KEYCODE_ENTER:
		      // Returning false passes Enter on unhandled, so the field gets it.
		      return false;
		    default:
		      // Alt+Space types the word ANDROID as shifted key presses, each down and up
		      if (keyCode == KeyEvent.KEYCODE_SPACE
		          && 0 != (event.getMetaState() & KeyEvent.META_ALT_ON)) {
		        InputConnection ic = getCurrentInputConnection();
		        if (ic != null) {
		          // Alt is cleared first so the field does not see the typed letters as Alt
		          // combinations.
		          ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
		          for (int code : new int[] { KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_D,
		              KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_D })
		            for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
		              ic.sendKeyEvent(new KeyEvent(0, 0, action, code, 0, KeyEvent.META_SHIFT_ON));
		          return true;
		        }
		      }
		      // Only with prediction on are plain keys translated and consumed here.
		      if (mPredictionOn && translateKeyDown(keyCode, event)) {
		        return true;
		      }
		      break;
		    }

		    return super.onKeyDown(keyCode, event);

		  }

	public void onKey(int primaryCode, int[] keyCodes) {
	}

	/**
	 * Vibrates for 60 ms, but only when the ringer is in vibrate mode, so a silent or normal
	 * ringer gives no vibration.
	 */
	public void vibrate() {
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			vibrator.vibrate(60);
		}
	}

	/**
	 * Plays only with the ringer in normal mode and the soundEnabled preference on. Each click
	 * creates a new MediaPlayer, which the completion listener releases.
	 */
	public void playClickSound() {
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			if (sound) {
				try {
					mp = MediaPlayer.create(cx, R.raw.click);

					mp.start();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});

			}
		}
	}
	Vibrator vibrator;

	@Override
	public void onCharacterListener(int currentChar) {
		// Each letter moves the cursor one place, so charCount advances with it until
		// onUpdateSelection reports the real position.
		charCount++;  

		sound = sharedPreferences.getBoolean("soundEnabled", false);
		vibrate();
		
		if(letterMakeSound == true)
		{
			playClickSound();
		}
		// The checks run in the order 0, 2, 1, 3 on the live cnt. The upper-case branch can drop
		// cnt to 0 after its commit without a second commit, because the lower-case check has
		// already run. currentChar must be a valid index for the mode's array, for example 0 to 12
		// in digit mode.
		if (cnt == 0 ) {
				
					beforeSpace = characters[currentChar];
					spaceChar = beforeSpace;
					getCurrentInputConnection().commitText(
							 beforeSpace, 1);
					
			}
		
		if (cnt == 2) {
			beforeSpace = numeric[currentChar];
			spaceChar = beforeSpace;
			getCurrentInputConnection().commitText(
					beforeSpace, 1);
		
			
		}
		if (cnt == 1) {
				beforeSpace = upCharacters[currentChar];
				spaceChar = beforeSpace;
			getCurrentInputConnection().commitText(
						beforeSpace, 1);	
			// a single shifted letter drops back to lower case
			if(shiftCnt!=2){
			System.out.println("------- onCharacterlistener shiftCnt!=2 setting shift pressed--------");
				if(twoRows)
					shift2.setBackgroundResource(R.drawable.shift_btn);
				else
			        shift.setBackgroundResource(R.drawable.shift1_pressed_btn);
				if(!cmbShiftKey){
					cnt = 0;
					caps.setText(capsBtn.get(2));
				}
				else{
					cnt = 0;
					caps.setText(capsBtn.get(1));
				}
				if (fixedMode) {
					setInitialMethodttV1(cnt, font);
					ttv2.setVisibility(View.GONE);
					ttv1.setVisibility(View.VISIBLE);

				} else {
					setInitialMethodttV2(cnt, font);
					ttv1.setVisibility(View.GONE);
					ttv2.setVisibility(View.VISIBLE);
				}
				flag = false;
				shiftCnt = 0;
			}
		}
				// Symbols commit and label the caps button abc. If shift had been engaged (flag),
				// the mode returns to lower case after this one symbol.
				if (cnt == 3 ) {
				System.out.println("------- onCharacterlistener cnt==3 setting shift pressed--------");
					shift.setBackgroundResource(R.drawable.shift1_pressed_btn);
					beforeSpace = symbols[currentChar];
					spaceChar = beforeSpace;
				getCurrentInputConnection().commitText(
							beforeSpace, 1);

					caps.setText(capsBtn.get(0));
					if(flag){
						if(shiftCnt!=2){
						shift2.setBackgroundResource(R.drawable.shift_btn);
						shift.setBackgroundResource(R.drawable.shift1_pressed_btn);
						if(!cmbShiftKey){
							cnt=0;
						caps.setText(capsBtn.get(2));}
						else{cnt=0;
							caps.setText(capsBtn.get(1));}
							if (fixedMode) {
								setInitialMethodttV1(cnt, font);
								ttv2.setVisibility(View.GONE);
								ttv1.setVisibility(View.VISIBLE);

							} else {
								setInitialMethodttV2(cnt, font);
								ttv1.setVisibility(View.GONE);
								ttv2.setVisibility(View.VISIBLE);
							}
							flag=false;
							shiftCnt=0;
					}
				}

					

				}	
				
				// Reads the field's text back and passes only the part before the cursor, so
				// suggestions follow the word being typed even when the cursor is mid-text.
				ExtractedText et=getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
				if(et!=null){
				setSuggessions(et.text.subSequence(0, et.selectionStart).toString());
				}
		
		
	}
	/**
	 * Shows suggestions for the last word of txt, the field's text before the cursor, which is the
	 * word that a chosen suggestion replaces. The row is cleared when the text is
	 * empty or ends in a space. Otherwise the last token is never empty, since the text does not
	 * end in a space.
	 */
	private void setSuggessions(String txt) {
		// Newlines count as word breaks, so the last token never spans lines.
		String it=txt.replace("\n", " ");
		if(!it.endsWith(" ") && it.length()!=0){
		

			String ar[]=it.split(" ");
			if(ar.length>0)
			inputText=ar[ar.length-1];
			else
			inputText=it;
			results.clear();
			int i;
			// The local cnt is the word length and hides the mode field within this method.
			int cnt=inputText.length();
			// With caseSenseKey on the word is looked up exactly as typed; otherwise both
			// spellings are looked up and merged into the same sorted list.
			if(sharedPreferences.getBoolean("caseSenseKey", false)){
				WordComposer wc1=new WordComposer();
				for(i=0;i<cnt;i++){
					wc1.add(inputText.charAt(i), new int[]{inputText.charAt(i)});
				}
				List<CharSequence> list=mSuggest.getSuggestions(wc1, false, null);
				int lc=list.size();
				for(i=0;i<lc;i++)
				results.insertSorted(list.get(i).toString());
			}
			else{
			
				// look up both the lower case word and the word with a capital first letter
				WordComposer wc1=new WordComposer();
				for(i=0;i<cnt;i++){
					wc1.add(Character.toLowerCase(inputText.charAt(i)), new int[]{Character.toLowerCase(inputText.charAt(i))});
				}
				List<CharSequence> list=mSuggest.getSuggestions(wc1, false, null);
				int lc=list.size();
				for(i=0;i<lc;i++)
				results.insertSorted(list.get(i).toString());
				// Second lookup: first letter upper case and the rest as typed, so "hel" is also
				// looked up as "Hel".
				WordComposer wc2=new WordComposer();
				for(i=0;i<cnt;i++){
					if(i==0)
					wc2.add(Character.toUpperCase(inputText.charAt(i)), new int[]{Character.toUpperCase(inputText.charAt(i))});
					else
					wc2.add(inputText.charAt(i), new int[]{inputText.charAt(i)});
				}
				list.clear();
				list=mSuggest.getSuggestions(wc2, false, null);
				lc=list.size();
				for(i=0;i<lc;i++)
				results.insertSorted(list.get(i).toString());
			}
			// The row is cleared before results are counted, so a lookup with fewer than two
			// results leaves it empty.
			suggessionsParent.removeAllViews();

			int ss=results.size();
			// Entries are shown from index 1, so the first sorted entry is not displayed; three
			// results show the second and third. Duplicates from the two lookups are kept and
			// shown twice.
			if(ss >1){
				suggessionsParent.removeAllViews();
				for(i=1;i<ss;i++){
					TextView tv=(TextView) getLayoutInflater().inflate(R.layout.sugession_item, null);
					LinearLayout.LayoutParams pa=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					pa.leftMargin=8;
					tv.setLayoutParams(pa);
					tv.setText(results.get(i));
					tv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Deletes the typed word before the cursor and commits the choice plus
							// a space. For example, typed "Hel" and chosen "hello" delete 3 chars
							// and commit "Hello ". inputText is read at click time, so it is the
							// last word passed to setSuggessions.
							InputConnection ic=getCurrentInputConnection();
							String s=((TextView)v).getText().toString();
							// A typed word starting with a capital makes the chosen word start
							// with one too.
							if(Character.isUpperCase(inputText.charAt(0)))
								s=s.substring(0, 1).toUpperCase() + s.substring(1, s.length());
							ic.deleteSurroundingText(inputText.length(), 0);
							ic.commitText(s+" ", 1);
							suggessionsParent.removeAllViews();
						}
					});
					suggessionsParent.addView(tv);
				}
				
			}
		}
		else
		{
			suggessionsParent.removeAllViews();
		}
	}
	/**
	 * Switches to upper case like toCapital, but labels caps with 123 in combined-shift mode, the
	 * next mode in that cycle, and does not change the enabled state of the shift keys.
	 */
	public void setToCapital(){
		cnt =1;
		 shiftCnt = 1;
		 flag = true;
		if (cmbShiftKey) {

			caps.setText(capsBtn.get(2));

			shift.setVisibility(View.GONE);
			shift2.setBackgroundResource(R.drawable.shift2);
		} else {

			caps.setText(capsBtn.get(3));
				shift.setVisibility(View.VISIBLE);
				shift2.setBackgroundResource(R.drawable.shift2);
				shift.setBackgroundResource(R.drawable.shift2_pressed_1);
		}
		if (fixedMode) {
			setInitialMethodttV1(cnt, font);
			ttv2.setVisibility(View.GONE);
			ttv1.setVisibility(View.VISIBLE);
		} else {
			setInitialMethodttV2(cnt, font);
			ttv1.setVisibility(View.GONE);
			ttv2.setVisibility(View.VISIBLE);
		}
		charCountFlag = false;
	}
	public void deletechar() {
		// Sends one backspace as a down and up pair.
		getCurrentInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL));
		getCurrentInputConnection().sendKeyEvent(
				new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_DEL));
		if(charCount>0){
			charCount--;
		}
		else{
			
			// At the start of the field (charCount 0), text fields switch to upper case; numeric
			// fields keep their set.
			if(!numFlag)
			setToCapital(); 
		}
	}

	Suggest mSuggest;
	/**
	 * Shared by setSuggessions calls and cleared at the start of each lookup.
	 */
	SortedArrayList<String> results = new SortedArrayList<String>();
	// refreshes the suggestions, and keeps refreshing them while the delete key is held
	Runnable suggestionUpdater = new Runnable() {
		  @Override
		  public void run() {
			  // Runs on the main handler. While a delete key is held it posts itself again after
			  // each pass, so the row follows the shrinking text.
			  ExtractedText et=getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
			  if(et!=null){
			  setSuggessions(et.text.subSequence(0, et.selectionStart).toString());
			  if (deleteFlag) {
					h.post(suggestionUpdater);
				}
			  }
		  }
	  };
	  
	      // repeats backspace every 200 ms while the delete key is held
	      class DeleteThread extends Thread {
		boolean threadRun = false;

		public void run() {
			// Loops until the touch release clears threadRun or the start of the field is reached.
			// The charCount check runs after each backspace, so the loop ends after the backspace
			// sent when charCount is already 0.
			while (threadRun) {

					getCurrentInputConnection().sendKeyEvent(
							new KeyEvent(KeyEvent.ACTION_DOWN,
									KeyEvent.KEYCODE_DEL));
					getCurrentInputConnection().sendKeyEvent(
							new KeyEvent(KeyEvent.ACTION_UP,
									KeyEvent.KEYCODE_DEL));
					if(charCount>0)
						charCount--;
					else{
						threadRun = false;
						charCountFlag = false;
					}
					if (buttonMakeSound) {
						playClickSound();
					}
				
				try {
					// The 200 ms sleep sets the repeat rate to about five backspaces a second.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}


	}

	/**
	 * Keeps its entries in the order of their text, ignoring case.
	 */
	class SortedArrayList<E> extends ArrayList<E> {
		private static final long serialVersionUID = 1L;

		/**
		 * Appends the value and swaps it back while it sorts before its left neighbour, ignoring
		 * case. For example, inserting "Bat" into [apple, cat] swaps past "cat", stops at "apple"
		 * and gives [apple, Bat, cat]. Equal values stay after the existing ones, and duplicates
		 * are kept.
		 */
		public void insertSorted(E value) {
			add(value);
			for (int i = size() - 1; i > 0
					&& (value.toString().compareToIgnoreCase(
							get(i - 1).toString()) < 0); i--) {
				Collections.swap(this, i, i - 1);
			}
		}	
	}
}
