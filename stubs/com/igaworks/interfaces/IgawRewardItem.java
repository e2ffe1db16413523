// Stand-in for outside code: a pending client-side reward as the app sees it: the key it
// confirms with didGiveRewardItem, the item's name and its quantity.
package com.igaworks.interfaces;

public interface IgawRewardItem {
	String getRewardKey();

	String getName();

	int getQuantity();
}
