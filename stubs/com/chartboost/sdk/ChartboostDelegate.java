// Stand-in for Chartboost's delegate, an ad service's callbacks to the app.
package com.chartboost.sdk;

public interface ChartboostDelegate {
	boolean shouldRequestMoreApps();

	boolean shouldDisplayMoreApps();

	boolean shouldDisplayInterstitial(String location);

	boolean shouldDisplayLoadingViewForMoreApps();

	boolean shouldRequestInterstitial(String location);

	boolean shouldRequestInterstitialsInFirstSession();

	void didShowInterstitial(String location);

	void didShowMoreApps();

	void didCacheInterstitial(String location);

	void didFailToLoadInterstitial(String location);

	void didCacheMoreApps();

	void didFailToLoadMoreApps();

	void didClickInterstitial(String location);

	void didCloseInterstitial(String location);

	void didClickMoreApps();

	void didCloseMoreApps();

	void didDismissInterstitial(String location);

	void didDismissMoreApps();
}
