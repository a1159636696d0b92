package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Graph;
import com.facebook.share.model.GameRequestContent;

import org.json.JSONException;

/**
 * Part of the Facebook SDK stand-in: starts its game request screen for a result; the answer
 * comes back through the activity's onActivityResult and the CallbackManager. OK sends the
 * request when the recipient is in the graph and fails otherwise; CANCELED cancels.
 */
public class GameRequestDialog {
	static final int REQUEST_CODE = 64213;

	public static final class Result {
		private Result() {
		}
	}

	private final Activity activity;
	private CallbackManager callbackManager;
	private FacebookCallback<Result> callback;

	public GameRequestDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		this.callbackManager = callbackManager;
		this.callback = callback;
	}

	public void show(final GameRequestContent content) {
		// Without registerCallback first this throws; the SDK's dialog shows without a callback.
		callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
			if (resultCode != Activity.RESULT_OK) {
				callback.onCancel();
				return;
			}
			try {
				if (Graph.user(content.getTo()) == null) {
					callback.onError(new FacebookException("Unknown recipient " + content.getTo()));
				} else {
					callback.onSuccess(new Result());
				}
			} catch (JSONException e) {
				callback.onError(new FacebookException(e.getMessage()));
			}
		});
		Intent intent = new Intent("com.facebook.GAME_REQUEST");
		intent.putExtra("to", content.getTo());
		intent.putExtra("message", content.getMessage());
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
