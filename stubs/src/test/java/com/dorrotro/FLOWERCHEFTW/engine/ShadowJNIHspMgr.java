/*
 * Replaces each listed native method with one that only passes its name and arguments to
 * Engine.receive, returning nothing and changing no state.
 */
package com.dorrotro.FLOWERCHEFTW.engine;

import com.dorrotro.FLOWERCHEFTW.JNIHspMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's side of JNIHspMgr's native methods (those that the Java side calls). */
@Implements(JNIHspMgr.class)
public class ShadowJNIHspMgr {
	@Implementation protected void JNI_init() { Engine.receive("JNI_init"); }
	@Implementation protected void JNI_movieEnd() { Engine.receive("JNI_movieEnd"); }
	@Implementation protected void JNI_retNickName(String nickName) { Engine.receive("JNI_retNickName", nickName); }
	@Implementation protected void JNI_setNicknameWithCheck(String nickName) { Engine.receive("JNI_setNicknameWithCheck", nickName); }
	@Implementation protected void JNI_retCouponNum(String couponNum) { Engine.receive("JNI_retCouponNum", couponNum); }
	@Implementation protected void JNI_retGuestBookMessage(String message) { Engine.receive("JNI_retGuestBookMessage", message); }
	@Implementation protected void JNI_searchNickName(String nickName) { Engine.receive("JNI_searchNickName", nickName); }
	@Implementation protected void JNI_retMyDiaryMent(String diaryMent) { Engine.receive("JNI_retMyDiaryMent", diaryMent); }
	@Implementation protected void JNI_retSendRecommender(String recommender) { Engine.receive("JNI_retSendRecommender", recommender); }
	@Implementation protected void JNI_retSavePhoto(String photoPath) { Engine.receive("JNI_retSavePhoto", photoPath); }

	@Implementation
	protected void JNI_purchaseResult(int resultcode, String oderid, String msg, String itemid, String value, String tdtimestamp) {
		Engine.receive("JNI_purchaseResult", resultcode, oderid, msg, itemid, value, tdtimestamp);
	}
}
