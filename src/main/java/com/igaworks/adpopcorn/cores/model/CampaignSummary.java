/*
 * Holds a promotion's campaign fields as plain mutable properties; CampaignDetail extends it, and
 * CampaignDetailParser sets each one only when the Campaign object carries its key. Setters store
 * values unchecked.
 */
package com.igaworks.adpopcorn.cores.model;

/**
 * The campaign half of the promotion detail dialog's data: what the campaign row shows.
 */
public class CampaignSummary {

	/**
	 * Strings start as "" so an absent key reads as empty rather than null.
	 */
	private String title = "";
	private String imageUrl = "";
	private String rewardPoint = "";
	private String description = "";
	private String authKey = "";
	private String rewardText = "";
	private String link = "";
	/**
	 * Stays 0 unless RewardKind is present; the parser reads it with getInt, so a value that is
	 * not a number fails the whole parse.
	 */
	private int rewardKind;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getRewardPoint() {
		return rewardPoint;
	}

	public void setRewardPoint(String rewardPoint) {
		this.rewardPoint = rewardPoint;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public String getRewardText() {
		return rewardText;
	}

	public void setRewardText(String rewardText) {
		this.rewardText = rewardText;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getRewardKind() {
		return rewardKind;
	}

	public void setRewardKind(int rewardKind) {
		this.rewardKind = rewardKind;
	}
}
