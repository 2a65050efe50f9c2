// Stand-in for the template's bridge to the native game: keeps the game handler and logs what the game is told.
package com.cocos2d.diguo.template;

import android.util.Log;

public class PubShareService {
	private static final String TAG = "PubShareService";
	private static final PubShareService instance = new PubShareService();
	private GameHandlerInterface gameHandler;

	public static PubShareService getInstance() {
		return instance;
	}

	public void setGameHandler(GameHandlerInterface handler) {
		gameHandler = handler;
	}

	public void changeTotalMoney(int money) {
		Log.d(TAG, "changeTotalMoney " + money);
	}

	public void didReceiveRewardResponse(boolean success, String smallIconUrl, String appName,
			String appAddress, String appID, String appLocalUrl) {
		Log.d(TAG, "didReceiveRewardResponse " + success + " " + smallIconUrl + " " + appName
				+ " " + appAddress + " " + appID + " " + appLocalUrl);
	}

	public void didFailToReceiveRewardResponse() {
		Log.d(TAG, "didFailToReceiveRewardResponse");
	}
}
