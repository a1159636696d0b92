package com.dataeye;

import android.util.Log;

/**
 * Stand-in for the DataEye analytics SDK's coin events: each one is recorded in the log.
 */
public class DCCoin {
	public static void setCoinNum(int total, String coinType) {
		Log.i(DCAccount.TAG, "setCoinNum " + total + " " + coinType);
	}

	public static void gain(String reason, String coinType, int gain, int total) {
		Log.i(DCAccount.TAG, "gain " + reason + " " + coinType + " " + gain + " " + total);
	}

	public static void lost(String reason, String coinType, int lost, int total) {
		Log.i(DCAccount.TAG, "lost " + reason + " " + coinType + " " + lost + " " + total);
	}
}
