package com.facebook;

/** Part of the Facebook SDK stand-in. */
public enum HttpMethod {
	/**
	 * Unlike the SDK's enum, there is no POST.
	 */
	GET, DELETE
}
