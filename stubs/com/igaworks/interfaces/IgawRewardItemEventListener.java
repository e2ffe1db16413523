// Stand-in for outside code: the app's listener for client-side rewards.
package com.igaworks.interfaces;

public interface IgawRewardItemEventListener {
	void onGetRewardInfo(boolean success, String message, IgawRewardItem[] items);

	void onDidGiveRewardItemResult(boolean success, String itemName, int quantity, String rewardKey);
}
