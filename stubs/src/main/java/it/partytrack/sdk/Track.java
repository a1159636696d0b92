package it.partytrack.sdk;

import android.util.Log;

/**
 * Stand-in for the PartyTrack ad-tracking SDK: it records each event in the log under the tag
 * "PartyTrack" instead of sending it.
 */
public class Track {
	public static void event(int eventId) {
		Log.i("PartyTrack", "event " + eventId);
	}
}
