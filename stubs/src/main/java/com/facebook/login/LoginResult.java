package com.facebook.login;

/** Part of the Facebook SDK stand-in: a successful login (the token is AccessToken's current one). */
public class LoginResult {
	LoginResult() {
	}
}
