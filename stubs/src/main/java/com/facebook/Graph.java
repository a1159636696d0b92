package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

/**
 * Part of the Facebook SDK stand-in (Facebook is a sign-in service that can't be had here): the
 * graph of users that stands for Facebook's servers, read from stubs/facebook-graph.json or from
 * the file that the system property facebook.graph names. "me" is the user whom a login signs in;
 * it also records who revoked the app's permissions.
 */
public final class Graph {
	private static final Set<String> revoked = new HashSet<String>();

	private static JSONObject load() throws JSONException {
		try {
			String path = System.getProperty("facebook.graph", "stubs/facebook-graph.json");
			return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
		} catch (IOException e) {
			throw new JSONException("no graph: " + e.getMessage());
		}
	}

	public static String me() throws JSONException {
		return load().getString("me");
	}

	/** The user with this id, or null when the graph has none. */
	public static JSONObject user(String id) throws JSONException {
		return load().getJSONObject("users").optJSONObject(id);
	}

	public static void revoke(String id) {
		revoked.add(id);
	}

	public static boolean revoked(String id) {
		return revoked.contains(id);
	}
}
