package com.igaworks.adpopcorn.cores.model;

import com.igaworks.adpopcorn.cores.common.CampaignItem;

import java.util.ArrayList;

/**
 * A banner campaign as ApiResponse reads it. Some getters carry the names the offerwall uses: the
 * Key is the campaign key, Auth the auth key sent with Join, Desc the campaign info JSON
 * (CampaignDescription, ParticipationStep, RewardCondition), UseWebBridgeURL marks a web popup and
 * CampaignTypeCode is the sub action type.
 */
public class Campaign {
	private String auth;
	private String desc;
	private String dialogConstructor;
	private String iconImgUrl;
	private String itemName;
	private String key;
	private String packageName;
	private String title;
	private String webBridgeUrl;
	/**
	 * Starts empty, so getItems is not null unless setItems(null) is called.
	 */
	private ArrayList<CampaignItem> items = new ArrayList<CampaignItem>();
	private boolean useWebBridgeUrl;
	private int campaignTypeCode;

	public Campaign() {
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getAuthKey() {
		return auth;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * The raw JSON text; callers parse it.
	 */
	public String getCampaignInfo() {
		return desc;
	}

	public void setDialogConstructor(String dialogConstructor) {
		this.dialogConstructor = dialogConstructor;
	}

	public void setIconImgUrl(String iconImgUrl) {
		this.iconImgUrl = iconImgUrl;
	}

	public String getIconImgUrl() {
		return iconImgUrl;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCampaignKey() {
		return key;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setWebBridgeUrl(String webBridgeUrl) {
		this.webBridgeUrl = webBridgeUrl;
	}

	public void setItems(ArrayList<CampaignItem> items) {
		// The list passed in is kept, not copied.
		this.items = items;
	}

	public ArrayList<CampaignItem> getItems() {
		return items;
	}

	public void setUseWebBridgeUrl(boolean useWebBridgeUrl) {
		this.useWebBridgeUrl = useWebBridgeUrl;
	}

	/**
	 * Returns useWebBridgeUrl.
	 */
	public boolean isWebPopup() {
		return useWebBridgeUrl;
	}

	public void setCampaignTypeCode(int campaignTypeCode) {
		this.campaignTypeCode = campaignTypeCode;
	}

	/**
	 * Returns campaignTypeCode, 0 when never set.
	 */
	public int getSubActionType() {
		return campaignTypeCode;
	}
}
