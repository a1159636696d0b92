package com.dataeye;

import android.util.Log;

/**
 * Stand-in for the DataEye analytics SDK's payment events: each one is recorded in the log.
 */
public class DCVirtualCurrency {
	public static void paymentSuccess(String orderId, String itemId, float amount, String currency, String paymentType) {
		Log.i(DCAccount.TAG, "paymentSuccess " + orderId + " " + itemId + " " + amount + " " + currency + " " + paymentType);
	}
}
