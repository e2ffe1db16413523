package com.igaworks.adpopcorn.cores.parser;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the CompletePendingClientReward answer: Result, and the confirmed item's ItemName and
 * Quantity. Call parse before the getters.
 */
public class RewardResponseParser {
	private String body;
	/**
	 * Until parse succeeds the getters report failure, 0 and empty text.
	 */
	private boolean success = false;
	private int amount = 0;
	private String itemName = "";

	/**
	 * The context is not kept; only the body is stored.
	 */
	public RewardResponseParser(Context context, String body) {
		this.body = body;
	}

	/**
	 * Throws when the body is not JSON or has no Result; ItemName and Quantity are optional.
	 */
	public void parse() throws JSONException {
		JSONObject jsonObj = new JSONObject(body);
		this.success = jsonObj.getBoolean("Result");
		// ItemName and Quantity fall back to empty text and 0 when absent.
		this.itemName = jsonObj.optString("ItemName", "");
		this.amount = jsonObj.optInt("Quantity", 0);
	}

	public boolean isSuccess() {
		return success;
	}

	public int getAmount() {
		return amount;
	}

	public String getItemName() {
		return itemName;
	}
}
