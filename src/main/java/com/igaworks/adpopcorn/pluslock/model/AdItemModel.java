/*
 * A plain holder filled through its setters, one per field. Only eight fields can be read back:
 * content type, image URL, link, reward point, contents key, auth, video content and title. The
 * other fields are stored but have no getter in this class. Some getters do not share their
 * field's name. getLinkUrl returns the redirect URL, getRewardPoint returns the reward quantity,
 * and getTitle returns the app name.
 */
package com.igaworks.adpopcorn.pluslock.model;

// One lock-screen card, as JsonConverter.parseAdItems reads it from the contents answer.
public class AdItemModel {
	private int contentsType;
	private String imageUrl;
	private String impressionUrl;
	private String inHouseDeepLink;
	private int inHouseType;
	private String inHouseAuth;
	/**
	 * Returned by getLinkUrl.
	 */
	private String redirectUrl;
	/**
	 * Returned by getRewardPoint.
	 */
	private long rewardQuantity;
	private String contentsKey;
	private boolean hasReward;
	private String clickReportUrl;
	private String participationStep;
	private String rewardCondition;
	private int campaignType;
	private String packageName;
	private String auth;
	private String campaignName;
	/**
	 * Null until setVideoContent is called.
	 */
	private VideoContent videoContent;
	private String pushDescription;
	private String pushTitle;
	/**
	 * Kept in the raw units it was set with. Unlike LockContentModel, this class does no
	 * conversion.
	 */
	private long validDateTimeTicks;
	/**
	 * Returned by getTitle.
	 */
	private String appName;

	// 16 is a video card.
	public int getContentType() {
		return contentsType;
	}

	public void setContentsType(int contentsType) {
		this.contentsType = contentsType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImpressionUrl(String impressionUrl) {
		this.impressionUrl = impressionUrl;
	}

	public void setInHouseDeepLink(String inHouseDeepLink) {
		this.inHouseDeepLink = inHouseDeepLink;
	}

	public void setInHouseType(int inHouseType) {
		this.inHouseType = inHouseType;
	}

	public void setInHouseAuth(String inHouseAuth) {
		this.inHouseAuth = inHouseAuth;
	}

	// The card's link.
	public String getLinkUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public long getRewardPoint() {
		return rewardQuantity;
	}

	public void setRewardQuantity(long rewardQuantity) {
		this.rewardQuantity = rewardQuantity;
	}

	public String getContentsKey() {
		return contentsKey;
	}

	public void setContentsKey(String contentsKey) {
		this.contentsKey = contentsKey;
	}

	public void setHasReward(boolean hasReward) {
		this.hasReward = hasReward;
	}

	public void setClickReportUrl(String clickReportUrl) {
		this.clickReportUrl = clickReportUrl;
	}

	public void setParticipationStep(String participationStep) {
		this.participationStep = participationStep;
	}

	public void setRewardCondition(String rewardCondition) {
		this.rewardCondition = rewardCondition;
	}

	public void setCampaignType(int campaignType) {
		this.campaignType = campaignType;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public VideoContent getVideoContent() {
		return videoContent;
	}

	public void setVideoContent(VideoContent videoContent) {
		this.videoContent = videoContent;
	}

	public void setPushDescription(String pushDescription) {
		this.pushDescription = pushDescription;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public void setValidDateTimeTicks(long validDateTimeTicks) {
		this.validDateTimeTicks = validDateTimeTicks;
	}

	public String getTitle() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
