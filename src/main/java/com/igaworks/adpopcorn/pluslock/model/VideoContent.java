/*
 * A plain holder filled through its setters. Several getters are named for how ContentDialog shows
 * the value rather than for the field they return. getTitle returns the name, getThumbnailUrl the
 * icon image URL, getDescription the description, and getRewardKey the auth. Average rating, click
 * action, the landscape and portrait image URLs and play type are stored but have no getter here.
 */
package com.igaworks.adpopcorn.pluslock.model;

// The video of a video card (the item's RewardCampaignInfo.VideoInfo), with the item's campaign
// Auth as its reward key and the item's ContentsKey.
public class VideoContent {
	private int adType;
	private double averageRating;
	private String clickAction;
	private String desc;
	/**
	 * Returned by getThumbnailUrl. ContentDialog loads it into its square icon.
	 */
	private String iconImageUrl;
	private String landscapeImageUrl;
	private String name;
	private String numberOfDownloads;
	private int playType;
	private String portraitImageUrl;
	private String redirectUrl;
	/**
	 * ContentDialog plays a cached file for this URL when ImageCache has one, and otherwise
	 * streams it.
	 */
	private String videoUrl;
	/**
	 * Returned by getRewardKey. A null or empty value means ContentDialog requests no reward when
	 * the video ends.
	 */
	private String auth;
	private String contentsKey;

	// 1 is an app install.
	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setAverageRating(double averageRating) {
		this.averageRating = averageRating;
	}

	public void setClickAction(String clickAction) {
		this.clickAction = clickAction;
	}

	public String getDescription() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getThumbnailUrl() {
		return iconImageUrl;
	}

	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}

	public void setLandscapeImageUrl(String landscapeImageUrl) {
		this.landscapeImageUrl = landscapeImageUrl;
	}

	public String getTitle() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// The line under the title: the number of downloads.
	public String getSubtitle() {
		return numberOfDownloads;
	}

	public void setNumberOfDownloads(String numberOfDownloads) {
		this.numberOfDownloads = numberOfDownloads;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void setPortraitImageUrl(String portraitImageUrl) {
		this.portraitImageUrl = portraitImageUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getRewardKey() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getContentKey() {
		return contentsKey;
	}

	public void setContentsKey(String contentsKey) {
		this.contentsKey = contentsKey;
	}
}
