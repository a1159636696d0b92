/*
 * Base for the game tests. Before each test it clears the singletons and static state that earlier
 * tests left behind, starts the game activity through Console, and runs its started services and
 * the main looper, so each test begins from a fresh start. The helpers answer the screen started
 * last for a result and read log messages by tag.
 */
package com.dorrotro.FLOWERCHEFTW;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;
import com.dorrotro.FLOWERCHEFTW.engine.Console;
import com.dorrotro.FLOWERCHEFTW.engine.Engine;
import com.dorrotro.gocpa.GOCPAHelper;
import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the game from its manifest as a new process would, with fresh singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	protected FlowerChefTW game;

	@Before
	public void startGame() throws Exception {
		// The singletons are private statics, so reflection resets them; otherwise a test would
		// see the previous test's managers.
		setStatic(JNIHspMgr.class, "_mySingleton", null);
		setStatic(KakaoJniMgr.class, "_mySingleton", null);
		setStatic(KakaoJniMgr.class, "isFriendRequested", false);
		setStatic(GOCPAHelper.class, "instance", null);
		// The starting state is no signed-in Facebook user and an unpaid billing answer.
		AccessToken.setCurrentAccessToken(null);
		IInAppBillingService.setAnswer(null);
		Engine.calls.clear();
		game = (FlowerChefTW) Console.start();
		Console.runStartedServices();
		ShadowLooper.idleMainLooper();
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The activity that the game last started for a result returns. */
	protected Intent answer(int resultCode, Intent data) {
		IntentForResult started = null;
		// Drains every pending started screen and keeps the newest, so the answer goes to the
		// screen started last; a test must have started one first.
		for (IntentForResult next; (next = shadowOf(game).getNextStartedActivityForResult()) != null;) {
			started = next;
		}
		shadowOf(game).callOnActivityResult(started.requestCode, resultCode, data);
		ShadowLooper.idleMainLooper();
		return started.intent;
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Returns only the messages, in logging order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
