package com.gocpa.android.sdk;

import android.util.Log;

/**
 * Stand-in for the GOCPA ad-tracking SDK's settings: each one is recorded in the log under the
 * tag "GOCPA".
 */
public class GocpaUtil {
	static final String TAG = "GOCPA";

	public static void setAdvertiserId(String advertiserId) {
		Log.i(TAG, "setAdvertiserId " + advertiserId);
	}

	public static void setAppId(String appId) {
		Log.i(TAG, "setAppId " + appId);
	}

	public static void setReferral(boolean referral) {
		Log.i(TAG, "setReferral " + referral);
	}
}
