// Stand-in for Tapjoy, a reward service: a user's point balance, which starts at 0 and which
// only a test's awardTapPoints raises.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	private static final String CURRENCY = "Points";
	private static TapjoyConnect instance;
	private int balance;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String userId) {
		Log.d("TapjoyConnect", "setUserID " + userId);
	}

	public void awardTapPoints(int amount) {
		balance += amount;
	}

	/**
	 * Answers at once, unlike Tapjoy, which answers after a server call.
	 */
	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, balance);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > balance) {
			notifier.getSpendPointsResponseFailed("Balance too low");
		} else {
			balance -= amount;
			notifier.getSpendPointsResponse(CURRENCY, balance);
		}
	}
}
