// Stand-in for Chartboost, an ad service: one shared instance holding at most one cached
// interstitial, which it shows until back closes it.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final String LOCATION = "Default";
	private static final Chartboost instance = new Chartboost();
	private ChartboostDelegate delegate;
	private boolean cached;
	private boolean showing;

	public static Chartboost sharedChartboost() {
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature,
			ChartboostDelegate delegate) {
		this.delegate = delegate;
		// A new activity has none of the old one's views.
		showing = false;
	}

	public void setDelegate(ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void startSession() {
		Log.d(TAG, "startSession");
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public void cacheInterstitial() {
		Log.d(TAG, "cacheInterstitial");
		cached = true;
	}

	public boolean hasCachedInterstitial() {
		return cached;
	}

	public void showInterstitial() {
		if (cached) {
			Log.d(TAG, "showInterstitial");
			cached = false;
			showing = true;
		}
	}

	public boolean onBackPressed() {
		if (!showing) {
			return false;
		}
		showing = false;
		delegate.didDismissInterstitial(LOCATION);
		return true;
	}
}
