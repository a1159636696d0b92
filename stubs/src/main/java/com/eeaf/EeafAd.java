package com.eeaf;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the eeaf ad-conversion SDK: it records the init, each conversion and the withdrawal
 * in the log under the tag "eeaf" instead of sending them.
 */
public class EeafAd {
	static final String TAG = "eeaf";

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void sendConversion(int destination, int sales) {
		Log.i(TAG, "sendConversion " + destination + " " + sales);
	}

	public static void withdrawal() {
		Log.i(TAG, "withdrawal");
	}
}
