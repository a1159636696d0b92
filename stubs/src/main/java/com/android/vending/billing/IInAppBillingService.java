package com.android.vending.billing;

import android.os.Bundle;

/**
 * Stand-in for Google Play's in-app billing service, which can't run here. It answers every
 * purchase unpaid (response 1, USER_CANCELED) unless a test's own call sets its answer with
 * setAnswer. Its answer carries RESPONSE_CODE and, when paid, INAPP_PURCHASE_DATA (the purchase
 * JSON) and INAPP_DATA_SIGNATURE, as Google Play's purchase result does.
 */
public class IInAppBillingService {
	private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static Bundle answer = null;

	/** For tests only: the next purchases get this answer; null restores the unpaid one. */
	public static void setAnswer(Bundle testAnswer) {
		answer = testAnswer;
	}

	/**
	 * Answers at once, with no purchase screen, unlike Google Play.
	 */
	public Bundle purchase(String packageName, String sku, String type, String developerPayload) {
		if (answer != null) {
			return new Bundle(answer);
		}
		Bundle unpaid = new Bundle();
		unpaid.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_USER_CANCELED);
		return unpaid;
	}
}
