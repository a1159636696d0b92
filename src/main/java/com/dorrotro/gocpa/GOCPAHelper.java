/*
 * Wraps the GOCPA tracking SDK in static calls. The id and referral setters pass straight to
 * GocpaUtil, while report calls reach GocpaTracker through the Activity stored by init().
 * getInstance() and init() must run first, or reports are silently dropped.
 */
package com.dorrotro.gocpa;

import android.app.Activity;
import android.util.Log;

import com.gocpa.android.sdk.GocpaTracker;
import com.gocpa.android.sdk.GocpaUtil;

public class GOCPAHelper {
	
	private static final String TAG = "d1";
	
	private static GOCPAHelper instance = null;
	private Activity context;
	private static boolean isDebugLogEnabled = false;
	
	/**
	 * Creates the shared instance on the first call; later calls return that same object.
	 */
	public static GOCPAHelper getInstance() {
		if (instance == null) {
			instance = new GOCPAHelper();
		}
		return instance;
	}
	
	private GOCPAHelper() {}
	
	
	public void init (Activity context) {
		this.context = context;
	}
	
	public static void setDebugLogEnabled(boolean enabled) {
		isDebugLogEnabled = enabled;
	}
	
	public static void setAdvertiserId(String adId) {
		LOG.i("setAdvertiserId: "+adId);
		GocpaUtil.setAdvertiserId(adId);
	}
	
	public static void setAppId(String appId) {
		LOG.i("setAppId: "+appId);
		GocpaUtil.setAppId(appId);
	}
	
	public static void setReferral(boolean isReferral) {
		LOG.i("setReferral: "+isReferral);
		GocpaUtil.setReferral(isReferral);
	}
	
	public static void reportDevice() {
		LOG.i("reportDevice");
		// Without a stored Activity the report is skipped, not queued, though the log line above
		// is still written.
		if (instance != null && instance.context != null) {
			GocpaTracker.getInstance(instance.context).reportDevice();
		}
	}

	public static void reportEvent (String event) {
		LOG.i("reportEvent1: "+event);
		if (instance != null && instance.context != null) {
			GocpaTracker.getInstance(instance.context).reportEvent(event);
		}	
	}
	
	public static void reportEvent (String event, float amount, String currency) {
		LOG.i("reportEvent2: "+event+", "+amount+", "+currency);
		if (instance != null && instance.context != null) {
			GocpaTracker.getInstance(instance.context).reportEvent(event, amount, currency);
		}
	}
	
	
	
	
	/**
	 * Writes to Log.i under TAG only after setDebugLogEnabled(true); otherwise each call does
	 * nothing.
	 */
	private static class LOG {
		public static void i (String msg) {
			if (isDebugLogEnabled) {
				Log.i(TAG, msg);
			}
		}
	}
}
