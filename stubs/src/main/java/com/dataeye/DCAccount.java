package com.dataeye;

import android.util.Log;

/**
 * Stand-in for the DataEye analytics SDK (an outside analytics service): it records each event in
 * the log under the tag "DataEye" instead of sending it.
 */
public class DCAccount {
	static final String TAG = "DataEye";

	public static void login(String accountId) {
		Log.i(TAG, "login " + accountId);
	}
}
