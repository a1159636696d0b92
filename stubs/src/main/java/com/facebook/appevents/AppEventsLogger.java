package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Part of the Facebook SDK stand-in: records each app event, with its value and parameters, in
 * the log under the tag "AppEventsLogger" instead of sending it.
 */
public class AppEventsLogger {
	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		Log.i("AppEventsLogger", eventName);
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
		StringBuilder event = new StringBuilder(eventName).append(' ').append(valueToSum);
		// A null Bundle throws here; the SDK accepts one.
		for (String key : new TreeSet<String>(parameters.keySet())) {
			event.append(' ').append(key).append('=').append(parameters.get(key));
		}
		Log.i("AppEventsLogger", event.toString());
	}
}
