/*
 * Answers requests from the local Graph file instead of Facebook's servers; friend lists come back
 * as "data" alone, with none of the paging that the Graph API adds.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the Facebook SDK stand-in: answers Graph requests from the stand-in's graph (Graph) on
 * the main looper. "me" gives the fields asked for, "me/friends" the friends who play,
 * "me/invitable_friends" those who don't (at most "limit" of each), DELETE on "me/permissions"
 * revokes the app's permissions; with no token or another DELETE the answer is an error.
 */
public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken accessToken;
	private String graphPath;
	private final Callback callback;
	private Bundle parameters = new Bundle();
	private HttpMethod httpMethod = HttpMethod.GET;

	private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, "me", response -> callback.onCompleted(response.getJSONObject(), response));
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(accessToken, graphPath, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void setGraphPath(String graphPath) {
		this.graphPath = graphPath;
	}

	public void setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	/**
	 * Returns nothing, where the SDK's executeAsync returns its task, and it builds the answer on
	 * the main looper itself, so under Robolectric the callback runs only when that looper is
	 * idled.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(execute()));
	}

	private GraphResponse execute() {
		if (accessToken == null) {
			return new GraphResponse(null, new FacebookRequestError("An active access token must be used to query information about the current user."));
		}
		try {
			JSONObject me = Graph.user(accessToken.getUserId());
			String fields = parameters.getString("fields", "id,name");
			if (me == null) {
				return new GraphResponse(null, new FacebookRequestError("Unknown user " + accessToken.getUserId()));
			} else if (httpMethod == HttpMethod.DELETE) {
				if (!graphPath.equals("me/permissions")) {
					return new GraphResponse(null, new FacebookRequestError("(#3) Application does not have the capability to make this API call."));
				}
				Graph.revoke(accessToken.getUserId());
				Log.d("Graph", "revoked the app's permissions for " + accessToken.getUserId());
				return new GraphResponse(new JSONObject().put("success", true), null);
			} else if (graphPath.equals("me")) {
				return new GraphResponse(fields(accessToken.getUserId(), me, fields), null);
			} else if (graphPath.equals("me/friends") || graphPath.equals("me/invitable_friends")) {
				boolean plays = graphPath.equals("me/friends");
				int limit = Integer.parseInt(parameters.getString("limit", "25"));
				JSONArray friendIds = me.optJSONArray("friends");
				JSONArray data = new JSONArray();
				for (int i = 0; friendIds != null && i < friendIds.length() && data.length() < limit; i++) {
					JSONObject friend = Graph.user(friendIds.getString(i));
					if (friend != null && friend.optBoolean("plays") == plays) {
						data.put(fields(friendIds.getString(i), friend, fields));
					}
				}
				return new GraphResponse(new JSONObject().put("data", data), null);
			}
			return new GraphResponse(null, new FacebookRequestError("Unknown path components: /" + graphPath));
		} catch (JSONException e) {
			return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
		}
	}

	private static JSONObject fields(String id, JSONObject user, String fields) throws JSONException {
		JSONObject object = new JSONObject();
		for (String field : fields.split(",")) {
			if (field.equals("id")) {
				object.put("id", id);
			} else if (field.equals("picture")) {
				object.put("picture", new JSONObject().put("data", new JSONObject().put("url", user.getString("picture"))));
			} else if (user.has(field)) {
				object.put(field, user.get(field));
			}
		}
		return object;
	}
}
