package com.igaworks.adpopcorn.cores.model;

/**
 * The social half of the promotion detail dialog's data: participants, code, share and install.
 */
public interface SocialInfoSource {

	/**
	 * CampaignDetail implements every getter here, with its strings empty rather than null when
	 * unset.
	 */
	public String getRewardName();
	public String getTagText();
	public String getTotalReward();
	public String getRewardUnit();
	public String getCodeText();
	public String getShareMessage();
	public String getBannerImageUrl();
	public String getInstallUrl();
	public int getParticipantCount();
	public int getTotalCount();
	public int getPromotionType();
	public int getExtraCount();
	public boolean isTabEnabled();
}
