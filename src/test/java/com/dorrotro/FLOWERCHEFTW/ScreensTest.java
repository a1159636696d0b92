/*
 * Tests the screens that the engine opens through JNIHspMgr's static calls: the text boxes, the
 * movie, the terms, the photo picker and closing the game, plus the device, url and media helpers.
 * root gives the game's FrameLayout. type appends to its last child, which is the box just opened,
 * because each overlay is added last.
 */
package com.dorrotro.FLOWERCHEFTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrotro.FLOWERCHEFTW.engine.Engine;

import org.cocos2dx.lib.VideoPanel;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;


public class ScreensTest extends GameTestCase {

	private ViewGroup root() {
		// The content view's first child is the FrameLayout set in onCreate.
		return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void type(String text) {
		((EditText) root().getChildAt(root().getChildCount() - 1)).append(text);
	}

	@Test
	public void eachTextBoxSendsItsTextToItsCallback() throws Exception {
		// Each row names the opener, the sender and the engine callback the sender must produce;
		// the nickname box is tried with both of its senders.
		String[][] kinds = {
				{ "OpenKeyBoardNickName", "kakaoSetNickName", "JNI_retNickName" },
				{ "OpenKeyBoardNickName", "SetNicknameWithCheck", "JNI_setNicknameWithCheck" },
				{ "OpenKeyBoardFindFriend", "SendSearchNickname", "JNI_searchNickName" },
				{ "OpenKeyBoardCoupon", "SendCouponNumJNI", "JNI_retCouponNum" },
				{ "OpenKeyBoardRecommender", "SendRecommenderJNI", "JNI_retSendRecommender" },
				{ "OpenKeyBoardGuestBook", "SendGuestBookMessage", "JNI_retGuestBookMessage" } };
		for (String[] kind : kinds) {
			JNIHspMgr.class.getMethod(kind[0]).invoke(null);
			type("Alice");
			// Five is the length of the typed text.
			assertEquals(5, JNIHspMgr.GetTextFieldLength());
			JNIHspMgr.class.getMethod(kind[1]).invoke(null);
			assertEquals(kind[2] + "(Alice)", Engine.calls.get(Engine.calls.size() - 1));
			// Closed after each row so the next opener starts with no box; none of these kinds
			// reports diary text on close.
			JNIHspMgr.CloseKeyBoard();
		}
		// With no box open, the length is 0.
		assertEquals(0, JNIHspMgr.GetTextFieldLength());
		assertFalse(Engine.calls.toString().contains("JNI_retMyDiaryMent"));
	}

	@Test
	public void theDiaryHandsBackItsTextWhenClosed() {
		JNIHspMgr.OpenKeyBoardMyDiary("hello");
		type(" world");
		// The keyboard is shown while the box is open.
		assertTrue(shadowOf((android.view.inputmethod.InputMethodManager) game.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		JNIHspMgr.CloseKeyBoard();
		assertEquals("JNI_retMyDiaryMent(hello world)", Engine.calls.get(Engine.calls.size() - 1));
		// Closing removes the box, which leaves the root layout empty.
		assertEquals(0, root().getChildCount());
	}

	@Test
	public void theMovieShowsTheRawResourceAndItsEndReachesTheEngine() {
		JNIHspMgr.showPopupMovieJNI("wonderful");
		// Answering the movie screen, even with no data, reports the movie's end.
		Intent movie = answer(Activity.RESULT_OK, null);
		assertEquals(VideoPanel.class.getName(), movie.getComponent().getClassName());
		// The file name resolves to the raw resource id, which is passed as the extra "id".
		assertEquals(R.raw.wonderful, movie.getIntExtra("id", 0));
		assertEquals("JNI_movieEnd()", Engine.calls.get(Engine.calls.size() - 1));
	}

	@Test
	public void touchingSkipEndsTheMovie() {
		Intent intent = new Intent(game, VideoPanel.class).putExtra("id", R.raw.wonderful);
		VideoPanel panel = Robolectric.buildActivity(VideoPanel.class, intent).setup().get();
		long now = SystemClock.uptimeMillis();
		// A down event on the skip view is enough to finish the panel, which also clears its skip
		// field.
		panel.skip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(panel.isFinishing());
		assertNull(panel.skip);
	}

	@Test
	public void theAgreementIsShownOverTheGameAndHidden() {
		JNIHspMgr.showAgreeMent();
		ScrollView terms = (ScrollView) root().getChildAt(root().getChildCount() - 1);
		assertEquals(game.getString(R.string.agreement), ((TextView) terms.getChildAt(0)).getText().toString());
		JNIHspMgr.HideAgreeMent();
		// -1 means the scroll view is no longer a child of the root.
		assertEquals(-1, root().indexOfChild(terms));
	}

	@Test
	public void aPickedPhotoReachesTheEngineAndACanceledPickNothing() {
		JNIHspMgr.OpenPhotoAlbumJNI();
		int before = Engine.calls.size();
		// A canceled pick still returns the picker intent for the check, but it sends no engine
		// call.
		assertEquals(Intent.ACTION_PICK, answer(Activity.RESULT_CANCELED, null).getAction());
		assertEquals(before, Engine.calls.size());
		JNIHspMgr.OpenPhotoAlbumJNI();
		// A file uri needs no media-store lookup, so its path is sent as it is.
		answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
		assertEquals("JNI_retSavePhoto(/sdcard/a.jpg)", Engine.calls.get(Engine.calls.size() - 1));
	}

	@Test
	public void closeApplicationFinishesTheGame() {
		JNIHspMgr.closeApplication();
		assertTrue(game.isFinishing());
	}

	@Test
	public void theDeviceMediaAndUrlHelpersWork() {
		assertEquals("1.0", JNIHspMgr.getClientVersion());
		// With no device id, the IMEI helper falls back to the ANDROID_ID setting.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("a1b2", JNIHspMgr.getIMEI());

		JNIHspMgr.openUrl("http://localhost/");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/", view.getDataString());

		// The scan path is looked for among Robolectric's saved scan paths.
		assertTrue(JNIHspMgr.singleMediaScanner("/sdcard/a.jpg"));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/a.jpg"));

		JNIHspMgr.refreshMediaStorage();
		// refreshMediaStorage broadcasts a scan request to the media store.
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(game.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
