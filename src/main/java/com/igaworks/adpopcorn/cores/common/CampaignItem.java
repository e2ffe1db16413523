/*
 * Filled one setter at a time with no checks; each field is null until set, and any value, null
 * included, is kept as given.
 */
package com.igaworks.adpopcorn.cores.common;

/**
 * One reward item of a campaign, as ApiResponse reads it from Items.
 */
public class CampaignItem {
	private String imageUrl;
	private String name;
	private String itemKey;
	private String quantity;

	/**
	 * Built empty so the reader can fill it field by field.
	 */
	public CampaignItem() {
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
