/*
 * A mutable holder with one setter per field and no checks. Each getter returns what was set, and
 * unset fields keep Java defaults: null, 0, 0.0 or false. The portrait player reads the video URL
 * in its constructor and the rest while building its view and on completion.
 */
package com.igaworks.adpopcorn.cores.model;

/**
 * A video ad as VideoResponseParser reads it. Some getters carry the names the player uses: the
 * Key is the campaign key, Auth the ptid, Desc the campaign description, Name the campaign name,
 * the first item's Name the reward name and VideoImpression the impression URL.
 */
public class AdItem {
	private boolean result;
	private int resultCode;
	private String resultMsg;
	private String landscapeImageUrl;
	private String iconImageUrl;
	private String name;
	private String desc;
	private String videoUrl;
	private String redirectUrl;
	/**
	 * A double, so in text a rating of 4 appears as 4.0.
	 */
	private double averageRating;
	/**
	 * Kept as text, so it is shown exactly as given, with no number formatting.
	 */
	private String numberOfDownloads;
	private int adType;
	private String clickAction;
	private String auth;
	private String key;
	/**
	 * False until set, so a finished video redirects only after setAutoRedirect(true) was called.
	 */
	private boolean autoRedirect;
	private String videoImpression;
	private String itemName;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setLandscapeImageUrl(String landscapeImageUrl) {
		this.landscapeImageUrl = landscapeImageUrl;
	}

	public String getLandscapeImageURL() {
		return landscapeImageUrl;
	}

	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}

	public String getIconImageURL() {
		return iconImageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCampaignName() {
		return name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCampaignDescription() {
		return desc;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * The player reads this once in its constructor, so a later setVideoUrl does not change a
	 * player already made.
	 */
	public String getVideoURL() {
		return videoUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	/**
	 * The player opens this with ACTION_VIEW from its action button and, with auto-redirect, when
	 * the video ends.
	 */
	public String getRedirectURL() {
		return redirectUrl;
	}

	public void setAverageRating(double averageRating) {
		this.averageRating = averageRating;
	}

	public double getAverageRating() {
		return averageRating;
	}

	public void setNumberOfDownloads(String numberOfDownloads) {
		this.numberOfDownloads = numberOfDownloads;
	}

	public String getNumberOfDownloads() {
		return numberOfDownloads;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public int getAdType() {
		return adType;
	}

	public void setClickAction(String clickAction) {
		this.clickAction = clickAction;
	}

	public String getClickAction() {
		return clickAction;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getPtid() {
		return auth;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCampaignKey() {
		return key;
	}

	public void setAutoRedirect(boolean autoRedirect) {
		this.autoRedirect = autoRedirect;
	}

	public boolean isAutoRedirect() {
		return autoRedirect;
	}

	public void setVideoImpression(String videoImpression) {
		this.videoImpression = videoImpression;
	}

	public String getImpressionURL() {
		return videoImpression;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getRewardName() {
		return itemName;
	}
}
