/*
 * Holds one parsed promotion answer as plain mutable fields: the answer header (result,
 * resultCode) and the social fields, with the campaign fields inherited from CampaignSummary.
 * CampaignDetailParser builds it with the defaults and then calls a setter for each key the answer
 * carries, so a field never set keeps its default. No setter checks or converts its value, and
 * each getter returns the field as stored.
 */
package com.igaworks.adpopcorn.cores.model;

/**
 * One promotion as CampaignDetailParser reads it: the answer's result, the campaign and its
 * social info. The promotion detail dialog takes it whole, or as a CampaignSummary and its
 * SocialInfoSource.
 */
public class CampaignDetail extends CampaignSummary implements SocialInfoSource {

	/**
	 * Set from the answer's Result; while it is false the parser sets no campaign or social field,
	 * so all of them stay at their defaults.
	 */
	private boolean result;
	/**
	 * Read from ResultCode whatever Result is, so it is filled even on a failed answer.
	 */
	private int resultCode;
	/**
	 * Every String field starts as the empty string, so a key the answer leaves out reads as ""
	 * and not null; a setter called with null would store null.
	 */
	private String rewardName = "";
	private String tagText = "";
	private String totalReward = "";
	private String rewardUnit = "";
	private String codeText = "";
	private String shareMessage = "";
	private String bannerImageUrl = "";
	private String installUrl = "";
	/**
	 * The int fields start at 0 and tabEnabled at false when the answer has no matching key;
	 * tabEnabled is filled from the key UseTab.
	 */
	private int participantCount;
	private int totalCount;
	private int promotionType;
	private int extraCount;
	private boolean tabEnabled;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public String getRewardName() {
		return rewardName;
	}

	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}

	@Override
	public String getTagText() {
		return tagText;
	}

	public void setTagText(String tagText) {
		this.tagText = tagText;
	}

	@Override
	public String getTotalReward() {
		return totalReward;
	}

	public void setTotalReward(String totalReward) {
		this.totalReward = totalReward;
	}

	@Override
	public String getRewardUnit() {
		return rewardUnit;
	}

	public void setRewardUnit(String rewardUnit) {
		this.rewardUnit = rewardUnit;
	}

	@Override
	public String getCodeText() {
		return codeText;
	}

	public void setCodeText(String codeText) {
		this.codeText = codeText;
	}

	@Override
	public String getShareMessage() {
		return shareMessage;
	}

	public void setShareMessage(String shareMessage) {
		this.shareMessage = shareMessage;
	}

	@Override
	public String getBannerImageUrl() {
		return bannerImageUrl;
	}

	public void setBannerImageUrl(String bannerImageUrl) {
		this.bannerImageUrl = bannerImageUrl;
	}

	@Override
	public String getInstallUrl() {
		return installUrl;
	}

	public void setInstallUrl(String installUrl) {
		this.installUrl = installUrl;
	}

	@Override
	public int getParticipantCount() {
		return participantCount;
	}

	public void setParticipantCount(int participantCount) {
		this.participantCount = participantCount;
	}

	@Override
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public int getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}

	@Override
	public int getExtraCount() {
		return extraCount;
	}

	public void setExtraCount(int extraCount) {
		this.extraCount = extraCount;
	}

	@Override
	public boolean isTabEnabled() {
		return tabEnabled;
	}

	public void setTabEnabled(boolean tabEnabled) {
		this.tabEnabled = tabEnabled;
	}
}
