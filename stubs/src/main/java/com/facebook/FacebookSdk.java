package com.facebook;

import android.content.Context;

/** Part of the Facebook SDK stand-in: there is nothing to set up, so init answers at once. */
public final class FacebookSdk {
	public interface InitializeCallback {
		void onInitialized();
	}

	public static void sdkInitialize(Context context, InitializeCallback callback) {
		if (callback != null) {
			callback.onInitialized();
		}
	}
}
