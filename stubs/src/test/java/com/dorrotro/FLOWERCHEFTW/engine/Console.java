/*
 * Drives the app under Robolectric from standard input, one action a line, and after each line
 * prints the toasts, dialog, notifications and started activities that appeared. Some steps run
 * the Android lifecycle differently from a device, as the comments below say.
 */
package com.dorrotro.FLOWERCHEFTW.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dorrotro.FLOWERCHEFTW.JNIHspMgr;
import com.dorrotro.FLOWERCHEFTW.KakaoJniMgr;
import com.dorrotro.gocpa.GOCPAHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The start: hosts the game's Java side in Robolectric (its host here), launches its launcher
 * activity from the manifest and runs the services that the app starts, then plays the engine and
 * the person, one action a line from standard input until EOF:
 * "JNIHspMgr.openUrl http://x" (a public method of JNIHspMgr, KakaoJniMgr or GOCPAHelper),
 * "type TEXT", "click TEXT", "answer OK|CANCELED [uri]", "push message=TEXT", "home".
 * After each line it prints what a person would see that changed.
 */
@RunWith(RobolectricTestRunner.class)
public class Console {
	private static final List<Class<?>> ENGINE_CALLS = Arrays.<Class<?>>asList(JNIHspMgr.class, KakaoJniMgr.class, GOCPAHelper.class);

	private Activity game;
	private int toasts = 0;
	private int notifications = 0;
	private AlertDialog dialog = null;
	private IntentForResult startedForResult = null;

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Console.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Robolectric leaves a non-daemon main thread alive.
		System.out.flush();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		game = start();
		showChanges();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			try {
				act(line.trim());
			} catch (Exception e) {
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				System.out.println("error: " + cause);
			}
			showChanges();
		}
	}

	/** Launches the app's launcher activity from its manifest, the game being the top task. */
	public static Activity start() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		setTopTask(launch.getComponent());
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
	}

	/** The task in front, as ActivityManager.getRunningTasks tells it. */
	public static void setTopTask(ComponentName topActivity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = topActivity;
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setTasks(Collections.singletonList(task));
	}

	/** Runs the services that the app started, as Android would: each IntentService handles its intent. */
	public static boolean runStartedServices() throws Exception {
		boolean ran = false;
		Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		onHandleIntent.setAccessible(true);
		// Unlike Android, which runs onHandleIntent on the IntentService's worker thread and then
		// stops the service, this calls it through reflection on the test thread and never
		// destroys the service.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ran = true) {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Service service = Robolectric.buildService(type, intent).create().get();
			onHandleIntent.invoke(service, intent);
		}
		return ran;
	}

	/** A GCM message reaching the app, as Google's push server would send it. */
	public static void push(String key, String value) {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra(key, value);
		// On a device a GCM message arrives as a broadcast; here it is started straight at the
		// app's GCMIntentService.
		app.startService(intent.setClassName(app, app.getPackageName() + ".GCMIntentService"));
	}

	private void act(String line) throws Exception {
		String[] words = line.split("\\s+");
		String rest = line.substring(words[0].length()).trim();
		if (words[0].equals("type")) {
			EditText textBox = find(game.getWindow().getDecorView(), EditText.class);
			if (textBox == null) {
				throw new IllegalStateException("no text box is open");
			}
			textBox.append(rest);
		} else if (words[0].equals("click")) {
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				Button button = dialog == null || !dialog.isShowing() ? null : dialog.getButton(which);
				if (button != null && button.getText().toString().equals(rest)) {
					button.performClick();
					return;
				}
			}
			throw new IllegalArgumentException("no button " + rest + " in a shown dialog");
		} else if (words[0].equals("answer")) {
			if (startedForResult == null) {
				throw new IllegalStateException("no activity waits for an answer");
			}
			Intent data = words.length > 2 ? new Intent().setData(Uri.parse(words[2])) : null;
			shadowOf(game).callOnActivityResult(startedForResult.requestCode, words[1].equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
			startedForResult = null;
		} else if (words[0].equals("push")) {
			push(rest.substring(0, rest.indexOf('=')), rest.substring(rest.indexOf('=') + 1));
		} else if (words[0].equals("home")) {
			// Only the task list changes. Unlike pressing Home on Android, the game activity is
			// neither paused nor stopped.
			setTopTask(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
		} else {
			callEngine(words);
		}
	}

	/** Calls a public method as the engine does, a static one or one of the shared instance. */
	private void callEngine(String[] words) throws Exception {
		int dot = words[0].indexOf('.');
		for (Class<?> type : ENGINE_CALLS) {
			if (dot < 0 || !type.getSimpleName().equals(words[0].substring(0, dot))) {
				continue;
			}
			for (Method method : type.getMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if (!method.getName().equals(words[0].substring(dot + 1)) || params.length != words.length - 1) {
					continue;
				}
				Object[] args = new Object[params.length];
				for (int i = 0; i < params.length; i++) {
					args[i] = convert(words[i + 1], params[i]);
				}
				Object target = Modifier.isStatic(method.getModifiers()) ? null : sharedInstance(type);
				Object result = method.invoke(target, args);
				if (method.getReturnType() != void.class) {
					System.out.println("= " + result);
				}
				return;
			}
		}
		throw new IllegalArgumentException("no method " + words[0] + " taking " + (words.length - 1) + " arguments");
	}

	private static Object sharedInstance(Class<?> type) throws Exception {
		for (Method method : type.getMethods()) {
			if (Modifier.isStatic(method.getModifiers()) && method.getReturnType() == type && method.getParameterTypes().length == 0) {
				return method.invoke(null);
			}
		}
		throw new IllegalStateException("no shared " + type.getSimpleName());
	}

	private static Object convert(String word, Class<?> type) {
		if (type == int.class) return Integer.parseInt(word);
		if (type == long.class) return Long.parseLong(word);
		if (type == float.class) return Float.parseFloat(word);
		if (type == double.class) return Double.parseDouble(word);
		if (type == boolean.class) return Boolean.parseBoolean(word);
		return word;
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Prints what a person would see that changed: toasts, a dialog, notifications, activities started. */
	private void showChanges() throws Exception {
		ShadowLooper.idleMainLooper();
		if (runStartedServices()) {
			Thread.sleep(200); // a service's toast is posted from a thread of its own
			ShadowLooper.idleMainLooper();
		}
		List<?> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		if (shown.size() > toasts) {
			toasts = shown.size();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		if (latest != null && latest != dialog && latest.isShowing()) {
			dialog = latest;
			StringBuilder buttons = new StringBuilder();
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				Button button = latest.getButton(which);
				if (button != null && button.getVisibility() == View.VISIBLE) {
					buttons.append(" [").append(button.getText()).append(']');
				}
			}
			System.out.println("dialog: " + shadowOf(latest).getTitle() + " | " + shadowOf(latest).getMessage() + " |" + buttons);
		}
		NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		for (; notifications < posted.size(); notifications++) {
			Notification note = posted.get(notifications);
			System.out.println("notification: " + note.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
					+ note.extras.getCharSequence(Notification.EXTRA_TEXT) + " | sound " + note.sound);
		}
		for (IntentForResult started; (started = shadowOf(game).getNextStartedActivityForResult()) != null;) {
			System.out.println("activity started: " + started.intent.toUri(0) + (started.requestCode >= 0 ? " for a result" : ""));
			if (started.requestCode >= 0) {
				startedForResult = started;
			}
		}
	}
}
