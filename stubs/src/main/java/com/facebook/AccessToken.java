package com.facebook;

/**
 * Part of the Facebook SDK stand-in: the signed-in user's token, null until a login.
 */
public final class AccessToken {
	private static AccessToken current = null;
	private final String userId;

	public AccessToken(String userId) {
		this.userId = userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}

	public String getUserId() {
		return userId;
	}
}
