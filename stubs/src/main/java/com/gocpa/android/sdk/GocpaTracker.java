package com.gocpa.android.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the GOCPA ad-tracking SDK's tracker: each report is recorded in the log instead of
 * being sent.
 */
public class GocpaTracker {
	private static GocpaTracker instance;

	public static GocpaTracker getInstance(Activity activity) {
		if (instance == null) {
			instance = new GocpaTracker();
		}
		return instance;
	}

	public void reportDevice() {
		Log.i(GocpaUtil.TAG, "reportDevice");
	}

	public void reportEvent(String event) {
		Log.i(GocpaUtil.TAG, "reportEvent " + event);
	}

	public void reportEvent(String event, float amount, String currency) {
		Log.i(GocpaUtil.TAG, "reportEvent " + event + " " + amount + " " + currency);
	}
}
