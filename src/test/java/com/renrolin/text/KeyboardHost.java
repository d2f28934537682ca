/*
 * Test harness that stands in for the platform around TouchTextService. The constructor builds a
 * resumed activity with a focused EditText, lists it as the only running task and creates the
 * service; pref writes shared preferences; start opens input on the field and shows the window.
 * Preferences must be set before start, and start must run before strip, slide or inputView are
 * used. Gestures are synthetic MotionEvents sent to the visible strip, and idle advances the
 * paused main looper so posted work runs.
 */
package com.renrolin.text;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives TouchTextService as Android does: an app with a focused text field in front, the service
 * created, input started on the field, and the keyboard's window shown with its input view.
 */
class KeyboardHost {

	/**
	 * Kept so callers can reach the activity and its system services, as StartTest does to change
	 * the task list.
	 */
	final ActivityController<Activity> app;
	final EditText field;
	final TouchTextService service;
	/**
	 * Null until start sets it to the parent of the service's rLayout.
	 */
	View inputView;

	KeyboardHost() {
		app = Robolectric.buildActivity(Activity.class).setup();
		Activity activity = app.get();
		field = new EditText(activity);
		activity.setContentView(field);
		field.requestFocus();
		// Gives the activity window focus so the field is the focused editor, as with an app in
		// front.
		app.windowFocusChanged(true);
		// Lists the test activity as the single running task; StartTest later empties this list to
		// check the service starts without one.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, Activity.class);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		// Creating the service is what starts MainActivity, as LauncherTest checks right after
		// this constructor.
		service = Robolectric.buildService(TouchTextService.class).create().get();
	}

	/** Sets a preference as the settings screen would. */
	KeyboardHost pref(String key, Object value) {
		android.content.SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(app.get()).edit();
		// Only Boolean and String values are handled; any other type fails the String cast with a
		// ClassCastException.
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else
			editor.putString(key, (String) value);
		// commit writes at once, so the value is stored before start reads it.
		editor.commit();
		return this;
	}

	/**
	 * Starts input on the field with this input type, as Android does when the field is focused,
	 * then shows the keyboard's window, which creates and starts the input view.
	 */
	KeyboardHost start(int inputType) {
		field.setInputType(inputType);
		EditorInfo editorInfo = new EditorInfo();
		try {
			// The hidden doStartInput binds the service to an InputConnection and EditorInfo the
			// way the platform does; false asks for a fresh start, not a restart.
			Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
					InputConnection.class, EditorInfo.class, boolean.class);
			doStartInput.setAccessible(true);
			// onCreateInputConnection also fills editorInfo from the field, so the input type set
			// above is what the service sees.
			doStartInput.invoke(service, field.onCreateInputConnection(editorInfo), editorInfo, false);
			// the window token that the system gives the input method's window
			Field window = InputMethodService.class.getDeclaredField("mWindow");
			window.setAccessible(true);
			Object softInputWindow = window.get(service);
			Method setToken = softInputWindow.getClass().getDeclaredMethod("setToken", IBinder.class);
			setToken.setAccessible(true);
			// A new Binder acts as the window token that the system would hand out, and it must be
			// in place before showWindow.
			setToken.invoke(softInputWindow, new Binder());
		} catch (ReflectiveOperationException e) {
			// Any reflection failure fails the test instead of leaving the service half started.
			throw new AssertionError(e);
		}
		service.showWindow(true);
		// Lets work posted while the window shows run before the input view is read.
		idle(10);
		inputView = (View) service.rLayout.getParent();
		return this;
	}

	/** The letter strip that shows. */
	View strip() {
		// ttv2 is returned whenever ttv1 is not visible, whatever ttv2's own visibility.
		return service.ttv1.getVisibility() == View.VISIBLE ? service.ttv1 : service.ttv2;
	}

	/** The x of the middle of letter index of a row of count letters spread over the strip. */
	float x(int index, int count) {
		// Example: slot 7 of 26 on a 320-pixel-wide screen gives 7.5 × 320 / 26 ≈ 92.3;
		// multiplying before dividing keeps the float exact enough.
		return (index + 0.5f) * service.getResources().getDisplayMetrics().widthPixels / count;
	}

	/** Slides on the letter index of a row of count letters, and returns what it typed. */
	String slide(int index, int count) {
		return slide(x(index, count));
	}

	/** Touches the strip at x, waits, slides up and lets go; returns what it typed. */
	String slide(float x) {
		// The result is the text beyond the old length, which is the typed letter only when typing
		// adds to the end; if the text gets shorter, substring throws.
		String before = text();
		View strip = strip();
		// Down at y 60, 400 ms of looper time, then a move up to y 40 at the same x and a release
		// there.
		touch(strip, MotionEvent.ACTION_DOWN, x, 60);
		idle(400);
		touch(strip, MotionEvent.ACTION_MOVE, x, 40);
		idle(10);
		touch(strip, MotionEvent.ACTION_UP, x, 40);
		idle(10);
		return text().substring(before.length());
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and metaState is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool after dispatch, so the view must not keep it.
		event.recycle();
	}

	static void idle(long millis) {
		// Advances Robolectric's main looper clock by millis and runs every task due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	String text() {
		return field.getText().toString();
	}
}
