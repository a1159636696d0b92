/*
 * Drives the Facebook and Kakao entry points of KakaoJniMgr the way the engine would, and checks
 * what reaches the engine through Engine.calls, a list of each engine callback as text. Screens
 * started for a result are answered through GameTestCase.answer. Alert dialogs are answered
 * through click, which presses a button and runs the main looper so posted work finishes. Most
 * tests begin with logIn, which leaves a signed-in user for the later steps.
 */
package com.dorrotro.FLOWERCHEFTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dorrotro.FLOWERCHEFTW.engine.Engine;
import com.facebook.Graph;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class FacebookTest extends GameTestCase {
	/**
	 * The local-user callback with every field zeroed, which the engine gets when no one is signed
	 * in.
	 */
	private static final String NO_USER = "JNI_facebookGetLocalUserComplete(0, 0, 0, 0, 0, 0)";

	/**
	 * Starts the login screen and answers it OK with no data, which counts as a successful login.
	 */
	private void logIn() {
		KakaoJniMgr.CPP_facebookLogIn();
		answer(Activity.RESULT_OK, null);
	}

	/**
	 * The newest engine callback; GameTestCase clears the list before each test.
	 */
	private String lastCall() {
		return Engine.calls.get(Engine.calls.size() - 1);
	}

	/**
	 * Presses a button of the newest alert, then runs the main looper so the click's posted work
	 * reaches the engine before the next assert.
	 */
	private void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aLoginGivesTheLocalUserAndBothFriendLists() {
		// Cleared so the list holds only the login's callbacks: the local user, one game friend,
		// two other friends and then the completion.
		Engine.calls.clear();
		logIn();
		assertTrue(KakaoJniMgr.CPP_facebookLogInChk());
		assertEquals(Arrays.asList(
				"JNI_facebookGetLocalUserComplete(Alice, 100001, http://localhost/picture/100001.jpg, , false, 0)",
				"JNI_facebookAddGameFriendList(100002, Bob, http://localhost/picture/100002.jpg, false)",
				"JNI_facebookAddGeneralFriendList(100003, Carol, http://localhost/picture/100003.jpg, false)",
				"JNI_facebookAddGeneralFriendList(100004, Dave, http://localhost/picture/100004.jpg, false)",
				"JNI_facebookGetFrienListComplete()"), Engine.calls);
	}

	@Test
	public void aCanceledOrFailedLoginGivesNoUser() {
		// A cancel and an OK answer carrying an error both end in a toast and the zeroed local
		// user, and both leave no one signed in.
		KakaoJniMgr.CPP_facebookLogIn();
		answer(Activity.RESULT_CANCELED, null);
		assertEquals("Facebook login Canceled", ShadowToast.getTextOfLatestToast());
		assertEquals(NO_USER, lastCall());
		Engine.calls.clear();
		KakaoJniMgr.CPP_facebookLogIn();
		// RESULT_OK alone is not enough: the error extra turns it into a failed login.
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "network"));
		assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(NO_USER), Engine.calls);
		assertFalse(KakaoJniMgr.CPP_facebookLogInChk());
	}

	@Test
	public void friendListsWithoutATokenGetAGraphErrorAndNoCompletion() {
		Engine.calls.clear();
		// Without a login there is no access token, so the friend request fails, is only logged,
		// and sends no callback.
		KakaoJniMgr.facebookGetFriend();
		ShadowLooper.idleMainLooper();
		assertTrue(Engine.calls.isEmpty());
		assertTrue(logs("HLFacebook").get(0).startsWith("error on getFriendList:An active access token"));
	}

	@Test
	public void aGameRequestIsSentToAUserOfTheGraphOnly() {
		logIn();
		// The first number of the reply is 1 for a known friend's id and 0 for an id the graph
		// does not know, such as "999". The 2 and the id echo the request.
		KakaoJniMgr.CPP_facebookSendMessage("100002", "hi", 2);
		answer(Activity.RESULT_OK, null);
		assertEquals("JNI_facebookSendMessageComplete(1, 2, 100002)", lastCall());
		KakaoJniMgr.CPP_facebookSendMessage("999", "hi", 2);
		answer(Activity.RESULT_OK, null);
		assertEquals("JNI_facebookSendMessageComplete(0, 2, 999)", lastCall());
		int before = Engine.calls.size();
		KakaoJniMgr.CPP_facebookSendMessage("100002", "hi", 2);
		// A canceled request dialog sends no callback at all.
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(before, Engine.calls.size());
	}

	@Test
	public void theLogoutAlertLogsOutOnConfirmOnly() {
		logIn();
		int before = Engine.calls.size();
		KakaoJniMgr.CPP_KakaoLogOutAlert();
		// Cancel changes nothing and leaves the user signed in; confirming afterwards logs out.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(before, Engine.calls.size());
		assertTrue(KakaoJniMgr.CPP_facebookLogInChk());
		KakaoJniMgr.CPP_KakaoLogOutAlert();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("JNI_KakaoLogoutComplete()", lastCall());
		assertFalse(KakaoJniMgr.CPP_facebookLogInChk());
	}

	@Test
	public void theUnregisterAlertRevokesAndLogsOut() {
		logIn();
		KakaoJniMgr.CPP_KakaoUnregisterAlert();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("JNI_KakaoUnregisterComplete()", lastCall());
		assertFalse(KakaoJniMgr.CPP_facebookLogInChk());
		// Unregistering also revokes the app for the signed-in user's id.
		assertTrue(Graph.revoked("100001"));
	}

	@Test
	public void theMessageInfoToastAndTheAccessTokenHandOn() {
		KakaoJniMgr.CPP_KakaoSendMessageInfoAlert();
		ShadowLooper.idleMainLooper();
		assertEquals("카카오 메시지 발송 간격은 1분입니다.", ShadowToast.getTextOfLatestToast());
		// The token pair is passed on to the engine unchanged.
		KakaoJniMgr.sharedKakaoJniMgr().kakaoAccessTokenSet("a", "b");
		assertEquals("JNI_KakaoAccessTokenComplete(a, b)", lastCall());
	}

	@Test
	public void itemEventsAreLogged() {
		// Each item event is logged under AppEventsLogger with its amount as a float, plus the
		// fixed content type and TWD currency.
		KakaoJniMgr.CPP_FacebookItemViewed();
		KakaoJniMgr.CPP_FacebookItemAddCart("gold", 30);
		KakaoJniMgr.CPP_FacebookItemPurchase("gold", 30);
		assertEquals(Arrays.asList("fb_mobile_content_view",
				"fb_mobile_add_to_cart 30.0 fb_content_id=gold fb_content_type=product fb_currency=TWD",
				"fb_mobile_purchase 30.0 fb_content_id=gold fb_content_type=product fb_currency=TWD"), logs("AppEventsLogger"));
	}
}
