// Stand-in for the template's bridge: what the native game asks of the activity.
package com.cocos2d.diguo.template;

import android.widget.FrameLayout;

public interface GameHandlerInterface {
	void loadAd(FrameLayout layout);

	void setADLayoutUp(boolean isUp);

	void showAD(boolean isShow);

	void loadHandlerPostMethod(Runnable r);

	void loadADInterstritial();

	void purchaseItemWithPuchaseID(String purchaseID);
}
