// Stand-in for Flurry, an analytics service: logs the sessions.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static void setCatalogIntentName(String name) {
	}

	public static void enableAppCircle() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d("FlurryAgent", "onStartSession");
	}

	public static void onEndSession(Context context) {
		Log.d("FlurryAgent", "onEndSession");
	}
}
