// Stand-in for AdMob's interstitial, an ad service: ready once the main looper runs the load's
// answer; it has no screen, so a shown one closes at once.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private AdListener listener;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d("InterstitialAd", "loadAd");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ready = true;
				listener.onReceiveAd(InterstitialAd.this);
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Closes at once here, where AdMob's shows a full-screen ad.
	 */
	public void show() {
		if (ready) {
			Log.d("InterstitialAd", "show");
			ready = false;
			listener.onPresentScreen(this);
			listener.onDismissScreen(this);
		}
	}
}
