/*
 * Called with the user's reward history as a RewardHistoryModel.
 */
package com.igaworks.adpopcorn.pluslock.net;

import com.igaworks.adpopcorn.pluslock.model.RewardHistoryModel;

public interface IPlusLockRewardHistoryCallback {
	public void onResult(RewardHistoryModel result);
}
