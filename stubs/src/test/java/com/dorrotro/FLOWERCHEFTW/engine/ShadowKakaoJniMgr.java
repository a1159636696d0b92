/*
 * These static native methods are replaced by ones that only pass their name and arguments to
 * Engine.receive, returning nothing and changing no state.
 */
package com.dorrotro.FLOWERCHEFTW.engine;

import com.dorrotro.FLOWERCHEFTW.KakaoJniMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's side of KakaoJniMgr's native methods (those that the Java side calls). */
@Implements(KakaoJniMgr.class)
public class ShadowKakaoJniMgr {
	@Implementation
	protected static void JNI_KakaoAccessTokenComplete(String accessToken, String refreshToken) {
		Engine.receive("JNI_KakaoAccessTokenComplete", accessToken, refreshToken);
	}

	@Implementation protected static void JNI_KakaoLogoutComplete() { Engine.receive("JNI_KakaoLogoutComplete"); }
	@Implementation protected static void JNI_KakaoUnregisterComplete() { Engine.receive("JNI_KakaoUnregisterComplete"); }
	@Implementation protected static void JNI_facebookGetFrienListComplete() { Engine.receive("JNI_facebookGetFrienListComplete"); }

	@Implementation
	protected static void JNI_facebookAddGameFriendList(String social_id, String name, String message, String desc_message) {
		Engine.receive("JNI_facebookAddGameFriendList", social_id, name, message, desc_message);
	}

	@Implementation
	protected static void JNI_facebookAddGeneralFriendList(String social_id, String name, String message, String desc_message) {
		Engine.receive("JNI_facebookAddGeneralFriendList", social_id, name, message, desc_message);
	}

	@Implementation
	protected static void JNI_facebookGetLocalUserComplete(String nick_name, String social_id, String message, String ac_token, String desc_message, int callType) {
		Engine.receive("JNI_facebookGetLocalUserComplete", nick_name, social_id, message, ac_token, desc_message, callType);
	}

	@Implementation
	protected static void JNI_facebookSendMessageComplete(String result, int type, String friendID) {
		Engine.receive("JNI_facebookSendMessageComplete", result, type, friendID);
	}
}
