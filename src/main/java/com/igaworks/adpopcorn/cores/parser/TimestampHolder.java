package com.igaworks.adpopcorn.cores.parser;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.CoreSettings;
import com.igaworks.interfaces.IgawRewardItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the GetPendingClientReward answer (Result, ResultMsg, AdType and Rewards of RewardKey,
 * ItemName, Quantity) and holds what confirming a reward needs: the keys and usn the pending URL
 * was built with and its timestamp (cv).
 */
public class TimestampHolder {
	/**
	 * The cv of the pending-reward URL built last.
	 */
	public static String lastTimestamp = null;

	private boolean success;
	private String message;
	private int adType;
	private List rewardItems = new ArrayList();
	/**
	 * Copied when the holder is built, so a URL built later does not change this holder's
	 * timestamp.
	 */
	private String timestamp = lastTimestamp;
	private String usn;
	private String mediaKey;
	private String signKey;
	private String market;

	/**
	 * Throws when the body is not JSON or has no Result; a missing Rewards list gives none.
	 */
	public TimestampHolder(Context context, String body, CoreSettings coreSettings) throws JSONException {
		AdPOPcornParameter parameter = coreSettings.getParameter();
		this.usn = parameter.getUsn();
		this.mediaKey = parameter.getMediaKey();
		this.signKey = parameter.getSignKey();
		this.market = parameter.getMarket();

		JSONObject jsonObj = new JSONObject(body);
		// Only Result is required; a missing or non-boolean one throws out of the constructor.
		this.success = jsonObj.getBoolean("Result");
		this.message = jsonObj.optString("ResultMsg", "");
		this.adType = jsonObj.optInt("AdType", 0);
		JSONArray rewards = jsonObj.optJSONArray("Rewards");
		// The null check lets an answer without Rewards give an empty list.
		for (int i = 0; rewards != null && i < rewards.length(); i++) {
			// Each entry must be an object with a RewardKey, or the constructor throws; ItemName
			// and Quantity default to empty text and 0.
			JSONObject reward = rewards.getJSONObject(i);
			rewardItems.add(new RewardItem(reward.getString("RewardKey"),
					reward.optString("ItemName", ""), reward.optInt("Quantity", 0)));
		}
	}

	/**
	 * RewardItem objects, in the answer's order.
	 */
	public List getRewardItems() {
		return rewardItems;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public String getUsn() {
		return usn;
	}

	public String getMediaKey() {
		return mediaKey;
	}

	public String getSignKey() {
		return signKey;
	}

	public String getMarket() {
		return market;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public int getAdType() {
		return adType;
	}

	private static class RewardItem implements IgawRewardItem {
		private String rewardKey;
		private String name;
		private int quantity;

		RewardItem(String rewardKey, String name, int quantity) {
			this.rewardKey = rewardKey;
			this.name = name;
			this.quantity = quantity;
		}

		@Override
		public String getRewardKey() {
			return rewardKey;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getQuantity() {
			return quantity;
		}
	}
}
