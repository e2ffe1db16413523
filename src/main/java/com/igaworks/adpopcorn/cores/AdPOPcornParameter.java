package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.interfaces.ContextListener;
import com.igaworks.util.IgawBase64;

/**
 * What the offerwall requests identify the app and user with: the media (app) key, the hash key
 * that signs, the usn, the market and the advertising id. The usn and market an app sets are
 * saved for CoreSettings' restoreUsn and restoreMarket.
 */
public class AdPOPcornParameter implements ContextListener {
	private Context context;
	/**
	 * Empty defaults keep "null" out of the query before the values are set; signKey has none and
	 * stays null until setHashKey.
	 */
	private String mediaKey = "";
	private String signKey;
	private String usn = "";
	private String market = "";
	private String adId = "";
	private boolean initialized = false;

	public AdPOPcornParameter(Context context) {
		this.context = context;
	}

	/**
	 * Same field as setMediaKey.
	 */
	public void setAppKey(String appKey) {
		this.mediaKey = appKey;
	}

	public void setMediaKey(String mediaKey) {
		this.mediaKey = mediaKey;
	}

	public String getMediaKey() {
		return mediaKey;
	}

	public void setHashKey(String hashKey) {
		this.signKey = hashKey;
	}

	public String getSignKey() {
		return signKey;
	}

	/**
	 * Sets the market without saving it, unlike setMarket.
	 */
	public void setMarketInfo(String marketInfo) {
		this.market = marketInfo;
	}

	public void setMarket(String market) {
		this.market = market;
		save("adpopcorn_sdk_market", market);
	}

	public String getMarket() {
		return market;
	}

	public void setUsn(String usn) {
		this.usn = usn;
		// Saving needs a non-null context.
		save("adpopcorn_sdk_usn", usn);
	}

	public String getUsn() {
		return usn;
	}

	/**
	 * igaworks_app_key and igaworks_hash_key, the meta-data names; other keys are ignored.
	 */
	public void setValue(String key, String value) {
		// The key must not be null.
		if (key.equals("igaworks_app_key")) {
			setAppKey(value);
		} else if (key.equals("igaworks_hash_key")) {
			setHashKey(value);
		}
	}

	/**
	 * Initialized once the advertising id is known.
	 */
	public void initialize(Context context, String adId) {
		// Replaces the constructor's context.
		this.context = context;
		this.adId = adId;
		this.initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public String getAdId() {
		return adId;
	}

	/**
	 * The query of buildQueryString with the campaign key added, Base64-encoded.
	 */
	public String encodeValue(Context context, String campaignKey) {
		// The campaign key is added before encoding, so it is inside the Base64 text.
		return IgawBase64.encodeString(query() + "&campaign_key=" + campaignKey);
	}

	/**
	 * "media_key=..&usn=..&google_ad_id=..&market=..&version=..", Base64-encoded as the reward URLs are.
	 */
	public String buildQueryString(Context context) {
		return IgawBase64.encodeString(query());
	}

	/**
	 * Before initialize and setUsn: "media_key=abc&usn=&google_ad_id=&market=&version=1.0.0".
	 */
	private String query() {
		return "media_key=" + mediaKey + "&usn=" + usn + "&google_ad_id=" + adId + "&market="
				+ market + "&version=" + APUpdateLog.SDK_VERSION;
	}

	private void save(String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("adpopcorn_parameter",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes at once and blocks the calling thread until done.
		editor.commit();
	}
}
