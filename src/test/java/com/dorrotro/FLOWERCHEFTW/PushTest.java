/*
 * Tests GCM registration at start and how a push is shown. pushBehind puts the launcher on top so
 * the game counts as in the background, then delivers each message as a push. It runs the started
 * services and the main looper, and returns every posted notification.
 */
package com.dorrotro.FLOWERCHEFTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.dorrotro.FLOWERCHEFTW.engine.Console;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

public class PushTest extends GameTestCase {
	private List<Notification> pushBehind(String... messages) throws Exception {
		Console.setTopTask(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
		for (String message : messages) {
			Console.push("message", message);
			// Each push starts a service, which is run before the next message is pushed.
			Console.runStartedServices();
		}
		ShadowLooper.idleMainLooper();
		return shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void theStartRegistersAndStoresTheId() {
		String id = JNIHspMgr.getGCMRegistrationId();
		assertTrue(id.length() > 0);
		// The start logs the registration id under the FlowerChefTW tag.
		assertTrue(logs("FlowerChefTW").contains("push test:" + id));
	}

	@Test
	public void aPushInFrontPostsNothingAndOneBehindANotification() throws Exception {
		// While the game is still in front, a push posts no notification.
		Console.push("message", "Hello");
		Console.runStartedServices();
		NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

		Notification note = pushBehind("Hello").get(0);
		assertEquals("FlowerChefTW", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Hello", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("android.resource://com.dorrotro.FLOWERCHEFTW/raw/wonderful", note.sound.toString());
		// Only the auto-cancel bit is checked, so other flags may be set too.
		assertEquals(Notification.FLAG_AUTO_CANCEL, note.flags & Notification.FLAG_AUTO_CANCEL);
	}

	@Test
	public void twoPushesKeepTwoNotifications() throws Exception {
		// Each push takes a new notification id, so the second does not replace the first.
		assertEquals(2, pushBehind("one", "two").size());
	}
}
