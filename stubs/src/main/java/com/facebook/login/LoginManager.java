package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Graph;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Part of the Facebook SDK stand-in: starts its login screen for a result; the answer comes back
 * through the activity's onActivityResult and the CallbackManager. OK signs in the graph's "me",
 * CANCELED cancels, an "error" extra fails.
 */
public class LoginManager {
	static final int REQUEST_CODE = 64206;
	private static LoginManager instance = null;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
			if (data != null && data.hasExtra("error")) {
				callback.onError(new FacebookException(data.getStringExtra("error")));
			} else if (resultCode != Activity.RESULT_OK) {
				callback.onCancel();
			} else {
				try {
					AccessToken.setCurrentAccessToken(new AccessToken(Graph.me()));
					callback.onSuccess(new LoginResult());
				} catch (JSONException e) {
					callback.onError(new FacebookException(e.getMessage()));
				}
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		// The SDK starts its own login activity; this starts a bare com.facebook.LOGIN intent.
		Intent intent = new Intent("com.facebook.LOGIN");
		intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
