/*
 * Checks the two refusals of purchaseItem, reached through JNIHspMgr.buyCashItemInGoogleStore: the
 * default unpaid billing answer, and a paid answer whose signature does not match the store key.
 * Both read the last engine callback.
 */
package com.dorrotro.FLOWERCHEFTW;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.dorrotro.FLOWERCHEFTW.engine.Engine;

import org.junit.Test;

import java.security.KeyPairGenerator;
import java.security.Signature;

public class PurchaseTest extends GameTestCase {
	@Test
	public void anUnpaidPurchaseIsReportedAsAFailure() {
		// The billing answer is unpaid unless a test sets one, so its code 1 comes back as a
		// failure.
		JNIHspMgr.buyCashItemInGoogleStore("gold_100", "p1");
		assertEquals("JNI_purchaseResult(1, , purchase failed, gold_100, , )", Engine.calls.get(Engine.calls.size() - 1));
	}

	@Test
	public void aPaidAnswerNotSignedWithTheStoreKeyIsRefused() throws Exception {
		String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"gold_100\",\"purchaseTime\":1,\"developerPayload\":\"p1\"}";
		Signature signer = Signature.getInstance("SHA1withRSA");
		// Signed with a freshly generated key pair, which cannot match the store's public key, so
		// verification fails with -1003.
		signer.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
		signer.update(purchase.getBytes("UTF-8"));
		Bundle paid = new Bundle();
		paid.putInt("RESPONSE_CODE", 0);
		paid.putString("INAPP_PURCHASE_DATA", purchase);
		paid.putString("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.DEFAULT));
		IInAppBillingService.setAnswer(paid);

		JNIHspMgr.buyCashItemInGoogleStore("gold_100", "p1");
		assertEquals("JNI_purchaseResult(-1003, , purchase signature verification failed, gold_100, , )", Engine.calls.get(Engine.calls.size() - 1));
	}
}
