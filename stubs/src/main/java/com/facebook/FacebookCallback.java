package com.facebook;

/** Part of the Facebook SDK stand-in: the answer of a login or a dialog. */
public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
