// Stand-in for the maker's cross-promotion service, which needs its own server: logs its alerts
// and, with no server, answers every reward request with no reward.
package com.g6677.spread;

import android.content.Context;
import android.util.Log;

public class SpreadApi {
	private static final String TAG = "SpreadApi";
	private static final SpreadApi instance = new SpreadApi();
	private SpreadRewardUnlockInterface rewardListener;

	public static SpreadApi getInstance() {
		return instance;
	}

	public static void startSpread(Context context) {
		instance.rewardListener = (SpreadRewardUnlockInterface) context;
	}

	public static void showUpdateAlert() {
		Log.d(TAG, "showUpdateAlert");
	}

	public static void showNormalAlert() {
		Log.d(TAG, "showNormalAlert");
	}

	public static void showNormalAlertAgain(Context context) {
		Log.d(TAG, "showNormalAlertAgain");
	}

	public void sendRewardDownloadSuccessRequest() {
		rewardListener.didReceiveRewardResponse(null);
	}
}
