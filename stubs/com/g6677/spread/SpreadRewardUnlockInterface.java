// Stand-in for the maker's cross-promotion service: what it tells the app.
package com.g6677.spread;

import com.g6677.spread.data.GSpreadRewardDownloadDO;

public interface SpreadRewardUnlockInterface {
	void rewardUnlockSuccess(String key, String pathURL);

	void didReceiveRewardResponse(GSpreadRewardDownloadDO rewardDO);
}
