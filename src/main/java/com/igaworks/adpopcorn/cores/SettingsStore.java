/*
 * Keeps one shared instance that loads and shows reward video ads, opens banner and promotion
 * campaigns, and reports usage tags to a common framework object. Public entry points store the
 * caller's context and then start a daemon HttpRequestThread with a request code: 23 for a
 * promotion, 24 for a banner, 25 for the video list. The handle methods turn JSON replies into
 * dialogs, toasts, activity launches or listener callbacks. Fields such as the video list, the
 * next video index, the saved orientation and the current campaign carry state from a request to
 * its result handling. Many methods cast the stored context to Activity.
 */
package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
import com.igaworks.adpopcorn.activity.detail.BannerDialog;
import com.igaworks.adpopcorn.activity.detail.DialogThemeHelper;
import com.igaworks.adpopcorn.activity.detail.LoadingDialog;
import com.igaworks.adpopcorn.activity.detail.MessageDialog;
import com.igaworks.adpopcorn.activity.detail.SocialDetailDialog;
import com.igaworks.adpopcorn.activity.detail.VideoCampaignDialog;
import com.igaworks.adpopcorn.cores.common.APError;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.common.AdPopcornSettings;
import com.igaworks.adpopcorn.pluslock.util.Logger;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.model.AdItem;
import com.igaworks.adpopcorn.cores.model.Campaign;
import com.igaworks.adpopcorn.cores.model.CampaignDetail;
import com.igaworks.adpopcorn.cores.parser.ApiResponse;
import com.igaworks.adpopcorn.cores.parser.CampaignDetailParser;
import com.igaworks.adpopcorn.cores.parser.RequestState;
import com.igaworks.adpopcorn.cores.parser.VideoResponseParser;
import com.igaworks.adpopcorn.cores.request.NetRequester;
import com.igaworks.adpopcorn.cores.request.NetResponse;
import com.igaworks.adpopcorn.interfaces.ContextListener;
import com.igaworks.adpopcorn.interfaces.IAPLoadVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAPShowVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.NetResponseListener;
import com.igaworks.dao.IgawSignatureManager;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the common framework's callback listener. The constructor registers it there, so
 * that framework's user-number callbacks arrive in OnCommonSetUsn.
 */
public class SettingsStore extends CoreSettings implements
		ICommonAPCallbackListener, IgawRewardItemEventListener {

	private AdPopcornSettings settings;
	/**
	 * The constructor assigns this field too, so a directly constructed instance replaces the one
	 * getInstance returns.
	 */
	private static SettingsStore sharedInstance = null;
	public static boolean debugEnabled = false;
	/**
	 * Static, so the list outlives any single instance; updateVideoList edits it and
	 * getVideoCampaigns returns it.
	 */
	private static List campaignList = null;
	private boolean hasPendingResult = false;
	Dialog bannerDialog;
	VideoCampaignDialog videoCampaignDialog;
	Dialog rewardDialog;
	private RequestState requestState;
	/**
	 * Defaults to 1 until setAdType changes it.
	 */
	private int adType = 1;
	/**
	 * Set only by connectToRewardServer and returned by getUsn; OnCommonSetUsn goes to the
	 * inherited setUsn instead.
	 */
	private String connectedUsn = "";
	private boolean autoRedirect = true;
	private CommonFrameworkImpl commonFramework;
	private boolean orientationLocked = false;
	private boolean clientRewardEnabled2 = false;

	private boolean landscapeMode = false;
	private String participationStep = "";
	private String campaignDescription = "";
	private String rewardCondition = "";
	/**
	 * Requested orientation saved before applySensorOrientation locks the screen, so result
	 * handlers can restore it.
	 */
	int originalOrientation;
	/**
	 * Zero doubles as "not cached yet", so getExceptionPermissionList falls back to shared
	 * preferences while it is zero.
	 */
	private int exceptionPermissionList = 0;
	private boolean videoLoaded = false;
	/**
	 * Position in videoCampaigns of the next video that showVideoAd will play; loadVideoAd resets
	 * it to 0.
	 */
	private int videoIndex = 0;

	/**
	 * Sets the shared instance before the framework listener and settings are set up, so the
	 * object is reachable even if a later step throws.
	 */
	public SettingsStore(Context context, ContextListener contextlistener) {
		super(context, contextlistener);
		this.setContext(context);
		sharedInstance = this;
		this.requestState = new RequestState();

		commonFramework = (CommonFrameworkImpl) CommonFrameworkFactory
				.getCommonFramework();
		commonFramework.setCommonAPCallbackListener(this);

		settings = AdPopcornSettings.getInstance(context);
		settings.init();

	}

	/**
	 * Builds the instance only on the first call, reading keys from the manifest meta-data. For
	 * each setting the first key name is preferred and the second is a fallback. If the meta-data
	 * bundle is absent, the exception is caught and the parameter keeps its defaults. Later calls
	 * return the cached instance and ignore the context.
	 */
	public static SettingsStore getInstance(Context context) {
		if (sharedInstance == null) {

			AdPOPcornParameter parameter = new AdPOPcornParameter(context);
			boolean clientReward = false;

			try {
				ApplicationInfo ai = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);

				if (ai.metaData.containsKey("igaworks_app_key")) {
					// Prepending "" turns any meta-data value, including a number stored as
					// Integer, into a String.
					parameter.setAppKey("" + ai.metaData.get("igaworks_app_key"));
				} else if (ai.metaData.containsKey("adPOPcorn_media_key")) {
					parameter.setAppKey("" + ai.metaData.get("adPOPcorn_media_key"));
				}

				if (ai.metaData.containsKey("igaworks_hash_key")) {
					parameter.setHashKey("" + ai.metaData.get("igaworks_hash_key"));
				} else if (ai.metaData.containsKey("adPOPcorn_hash_key")) {
					parameter.setHashKey("" + ai.metaData.get("adPOPcorn_hash_key"));
				}

				if (ai.metaData.containsKey("igaworks_market_info")) {
					parameter
							.setMarketInfo("" + ai.metaData.get("igaworks_market_info"));
				} else if (ai.metaData.containsKey("adPOPcorn_market_info")) {
					parameter
							.setMarketInfo("" + ai.metaData.get("adPOPcorn_market_info"));
				}

				String rewardServerType = "";
				if (ai.metaData.containsKey("igaworks_reward_server_type")) {
					rewardServerType = ai.metaData.getString("igaworks_reward_server_type");
				}else if(ai.metaData.containsKey("adPOPcorn_reward_server_type")){
					rewardServerType = ai.metaData.getString("adPOPcorn_reward_server_type");
				}

				// Only the exact value "client" enables client-side rewards; a missing key, null
				// or any other value leaves server rewards.
				if (rewardServerType != null && rewardServerType.equals("client")) {
					clientReward = true;
					Log.d("IGAW_QA", "adpopcron sdk reward type : sdk(client)");
				} else {
					Log.d("IGAW_QA", "reward server type : server");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			sharedInstance = new SettingsStore(context, parameter);

			// The user number and market are restored from storage after construction, so they are
			// in place before any request is built.
			if (clientReward) {
				sharedInstance.setClientRewardEnabled(clientReward);
			}

			sharedInstance.restoreUsn(context);
			sharedInstance.restoreMarket(context);

		}

		return sharedInstance;
	}

	/**
	 * Opens a URL connection, following HTTP redirects by hand so that each hop can be checked.
	 * Only http and https targets are followed, and at most five hops. Example: redirects starts
	 * at 0 and goes up by one per hop, so after five hops a sixth 3xx reply returns null. A 3xx
	 * reply without a Location header also returns null. Any exception ends the loop and returns
	 * whatever stream was last opened, or null.
	 */
	InputStream openFollowingRedirects(URLConnection uConn) {
		HttpURLConnection connection = null;

		InputStream result = null;
		URLConnection conn = uConn;
		URL target = null;
		try {

			boolean redirect = false;
			int redirects = 0;
			do {
				if (conn instanceof HttpURLConnection) {
					((HttpURLConnection) conn).setInstanceFollowRedirects(false);
				}
				result = conn.getInputStream();
				if (conn instanceof HttpURLConnection) {
					connection = (HttpURLConnection) conn;
					int statusCode = connection.getResponseCode();

					Logger.log(context, "IGAW_QA", "URL status: " + statusCode, 3);

					// Treats 300–307 as redirects but skips 306 and 304 (not modified), which
					// carry no new location.
					if (statusCode >= 300 && statusCode <= 307
							&& statusCode != 306
							&& statusCode != HttpURLConnection.HTTP_NOT_MODIFIED) {

						URL url = connection.getURL();
						String location = connection.getHeaderField("Location");

						if (location != null) {
							target = new URL(url, location);
						} else {
							target = null;
						}
						connection.disconnect();
						if (target != null
								&& (target.getProtocol().equals("http") || target
										.getProtocol().equals("https"))
								&& redirects < 5) {
							conn = target.openConnection();
							redirects++;
							redirect = true;
							// continue jumps to the while test, and redirect is true, so the loop
							// opens the next hop.
							continue;
						}
						Logger.log(context, "IGAW_QA",
								"illegal URL redirect", 3);
						return null;
					}
				}
				redirect = false;
			} while (redirect);

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Sends a three-part custom event to the common framework. For example, sessionTag
	 * "show_video_ad" with parameter "x" becomes "show_video_ad_x"; a null or empty parameter
	 * leaves the tag unchanged.
	 */
	public void sendCompleteClientRewardRequest(String sessionTag,
			String parameter) {

		String group1 = "adpopcorn";
		String group2 = sessionTag;
		String group3 = APUpdateLog.SDK_VERSION;

		if (parameter != null && parameter.length() > 0) {
			group2 = group2 + "_" + parameter;
		}

		if (commonFramework != null) {
			commonFramework.custom(group1, group2, group3);
		}
	}

	@Override
	public void OnCommonSetUsn(String usn) {

		this.setUsn(usn);
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	/**
	 * Resets the index and loaded flag before the request, so a new load always starts from the
	 * first video. The listener is kept for both the load result and for later showVideoAd calls,
	 * which report through it whether more videos remain.
	 */
	public void loadVideoAd(Context context, IAPLoadVideoAdEventListener listener) {

		try {

			this.setContext(context);
			loadVideoListener = listener;
			videoLoaded = false;
			videoIndex = 0;
			sendCompleteClientRewardRequest("load_video_ad", "");

			HttpRequestThread t = new HttpRequestThread(this, 25);
			t.setDaemon(true);
			t.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays the video at videoIndex, sends its impression URL, and then moves the index on.
	 * Example with three loaded videos: showing index 0 gives index 1 and a load success, and
	 * index 1 gives 2 and a success. Showing index 2 meets the last-index test, so the index goes
	 * back to 0, videoLoaded becomes false and the load listener gets error 5005. With no loaded
	 * videos, only the usage tag is sent. A non-Activity context throws at the cast and ends in
	 * the 9999 failure callback.
	 */
	public void showVideoAd(Context context, IAPShowVideoAdEventListener listener) {
		try {

			this.setContext(context);
			showVideoListener = listener;
			// Reloads settings from the given context, so the dialog texts match the caller's
			// context.
			settings = AdPopcornSettings.getInstance(context);
			settings.init();

			int orientation = 1;
			if (videoCampaigns != null && videoCampaigns.size() > 0) {
				AdItem item = (AdItem) videoCampaigns.get(videoIndex);
				int orientationType=1;
				Activity activity = (Activity) context;
				
				try {
					orientationType = activity.getResources().getConfiguration().orientation;
					switch (orientationType) {

						// portrait
						case Configuration.ORIENTATION_PORTRAIT:
							orientation = 0;
							break;

						// screen base로 landscape로 되어 있는 상태
						case Configuration.ORIENTATION_LANDSCAPE:
							orientation = 1;
							break;

						default:
							orientation = 1;
								break;
	
					}
				} catch (Exception e) {

				}

				// Portrait uses the in-place dialog; landscape, any other value, or a failed
				// lookup launches the full-screen video activity.
				if (orientation != 0) {
					this.showVideoRewardActivity(item.getCampaignKey(), item.getPtid(), item
							.getAverageRating(), item.getLandscapeImageURL(), item.getClickAction(), item.getCampaignDescription(), item
							.getIconImageURL(), item.getCampaignName(), item.getNumberOfDownloads(), item.getRedirectURL(),
							item.getVideoURL(), item.getAdType(), item.isAutoRedirect(), item
									.getRewardName());
				} else {
					this.showVideoRewardDialog(item);
				}

				//  video impression 호출
				String impressionUrl = item.getImpressionURL();

				if (impressionUrl != null && impressionUrl.length() > 0) {

					if (eventSender == null) {
						eventSender = new NetRequester(context);
					}
					eventSender.sendRequest(24, impressionUrl, "", videoShowCallback);

				}

				//	play시작 콜백
				if (listener != null) {
					listener.OnShowVideoAdSuccess();
				}

				//  해당 영상을 다 보면 Failure return (더이상 플레이할 영상리스트 없음.)
				if (videoIndex >= videoCampaigns.size()-1) {
					videoIndex = 0;
					videoLoaded = false;

					if (loadVideoListener != null) {
						APError error = new APError(5005,"All loaded video shown");
						loadVideoListener.OnLoadVideoAdFailure(error);
					}
				}
				//  아직 재생할 영상 콘텐츠가 남아 있는 경우
				else{
					videoIndex++;
					if(loadVideoListener!=null){
						loadVideoListener.OnLoadVideoAdSuccess();
					}
				}

			}

			sendCompleteClientRewardRequest("show_video_ad", "");

		} catch (Exception e) {

			e.printStackTrace();
			//	에러 콜백
			if (listener != null) {
				APError error = new APError(9999, "Unknwon excepton");
				listener.OnShowVideoAdFailure(error);
			}

		}
	}

	public void setAdbrixSession(boolean isStart) {

		if (isStart) {
			Logger.log(context, "IGAW_ADPOPCORN", "adbrix_start_session", 2);
		} else {
			Logger.log(context, "IGAW_ADPOPCORN", "adbrix_end_session", 2);
		}

		if (isStart)
			commonFramework.startSession(context);
		else
			commonFramework.endSession();

	}

	/**
	 * The dismiss listener is attached after show(); it still fires when the dialog is later
	 * dismissed.
	 */
	private void showCampaignDialog(CampaignDetail campaignDetail) {
		try {

			rewardDialog = new SocialDetailDialog(this.context,
					DialogThemeHelper.getTheme(this.context),
					campaignDetail, settings);

			rewardDialog.show();

			rewardDialog.setOnDismissListener(new VideoRewardDismissListener(
					this));

		} catch (Exception e) {

		}
	}

	private void showVideoRewardDialog(AdItem item) {

		try {
			Logger.log(this.context, "IGAW_VIDEO_AD",
					"showVideoRewardAdDialog", 3);

			Display display = ((WindowManager) this.context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			int displayWidth = display.getWidth();
			// Screen scale is refreshed before the dialog is built, so its layout uses the current
			// activity's metrics.
			ScreenScale.update((Activity) context);

			this.videoCampaignDialog = new VideoCampaignDialog(
					this.context,
					DialogThemeHelper.getTheme(this.context),
					displayWidth, item, settings);
			this.videoCampaignDialog.show();
			this.videoCampaignDialog
					.setOnDismissListener(new VideoRewardDialogListener(this));
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Passes each campaign field to the video activity as an Intent extra; "fromVideoAPI" marks
	 * the launch as coming from this video path.
	 */
	private void showVideoRewardActivity(String cKey, String ptid,
			double averageRating, String landscapeImageURL, String clickAction,
			String campaignDescription, String iconImageURL,
			String campaignName, String numberOfDownloads, String redirectURL,
			String videoURL, int adType, boolean autoRedirect,
			String rewardName) {

		try {
			Logger.log(this.context, "IGAW_VIDEO_AD",
					"showVideoRewardAdActivity", 3);

			Intent intent = new Intent(this.context, ApVideoAdActivity.class)
					.putExtra("cKey", cKey).putExtra("ptid", ptid)
					.putExtra("averageRating", averageRating)
					.putExtra("landscapeImageURL", landscapeImageURL)
					.putExtra("clickAction", clickAction)
					.putExtra("campaignDescription", campaignDescription)
					.putExtra("iconImageURL", iconImageURL)
					.putExtra("campaignName", campaignName)
					.putExtra("numberOfDownloads", numberOfDownloads)
					.putExtra("redirectURL", redirectURL)
					.putExtra("videoURL", videoURL).putExtra("ADType", adType)
					.putExtra("AutoRedirect", autoRedirect)
					.putExtra("fromVideoAPI", true)
					.putExtra("rewardName", rewardName);
			this.context.startActivity(intent);

		} catch (Exception e) {

		}
	}

	public void connectToRewardServer(String usn) {

		this.connectedUsn = usn;

	}

	/**
	 * Shows a non-cancelable loading dialog unless the activity is finishing, since showing a
	 * dialog on a finishing activity can fail. A non-Activity context throws at the cast and
	 * nothing is shown.
	 */
	public void showProgress() {

		try {
			if (!((Activity) context).isFinishing()) {
				progressDialog = new LoadingDialog(this.context,
						DialogThemeHelper.getTheme(this.context));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		} catch (Exception e2) {

		}
	}

	/**
	 * Closes any progress dialog and earlier message first, so at most one message dialog is
	 * tracked at a time. The dialog cannot be canceled by back or outside touches, so the user
	 * must use its confirm button.
	 */
	private void showMessageDialog(String titleText, String messageText,
			boolean matchParent) {
		this.dismissProgress();
		this.dismissMessageDialog();
		String buttonText = this.settings.confirmButtonText;
		try {
			this.messageDialog = new MessageDialog(this.context,
					DialogThemeHelper.getTheme(this.context), titleText,
					messageText, 0.4f, buttonText,
					new MessageDialogCallback(this), this.landscapeMode, null);
			this.messageDialog.setCancelable(false);
			this.messageDialog.setCanceledOnTouchOutside(false);
			this.messageDialog.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Saves the requested orientation before locking it, so later handlers can restore it. It then
	 * starts request code 23 with an empty argument on a daemon thread.
	 */
	public void openPromotion(Context context) {
		this.setContext(context);
		this.sendCompleteClientRewardRequest("click_promotionEvent_Btn", "");
		Activity activity = (Activity) context;
		this.originalOrientation = activity.getRequestedOrientation();
		// 버튼 click 일 때 현 디바이스 회전값에 따라 dialog size 결정
		this.landscapeMode = this.applySensorOrientation(activity);
		HttpRequestThread t = new HttpRequestThread(this, 23, "");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Sets the three campaign text fields from JSON. Empty input, the literal string "null", or a
	 * missing key leave all three as empty strings. If any one key is missing, the catch also
	 * clears fields already set, so the three never mix old and new values.
	 */
	private void parseCampaignInfo(String httpString) {
		try {

			if (httpString != null && httpString.length() > 0) {
				if (httpString.equalsIgnoreCase("null")) {
					this.campaignDescription = "";
					this.participationStep = "";
					this.rewardCondition = "";
				} else {
					JSONObject jsonObject = new JSONObject(httpString);
					this.campaignDescription = jsonObject.getString("CampaignDescription");
					this.participationStep = jsonObject.getString("ParticipationStep");
					this.rewardCondition = jsonObject.getString("RewardCondition");

				}
			} else {
				this.campaignDescription = "";
				this.participationStep = "";
				this.rewardCondition = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.campaignDescription = "";
			this.participationStep = "";
			this.rewardCondition = "";
		}
	}

	public boolean isPortraitSensorEnabled() {
		// Both sensor flags default to false when never set.
		SharedPreferences preference = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		boolean isPortraitSensorEnable = preference.getBoolean("portrait_sensor", false);

		Logger.log(context, "IGAW_ADPOPCORN", "isSensorPortraitEnable : " + isPortraitSensorEnable, 2);

		return isPortraitSensorEnable;
	}

	/**
	 * commit() writes synchronously, so the next applySensorOrientation call sees the new value.
	 */
	public void setPortraitSensor(boolean enable) {
		SharedPreferences preference = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("portrait_sensor", enable);
		editor.commit();
	}

	public boolean isLandscapeSensorEnabled() {
		SharedPreferences preference = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		boolean isLandscapeSensorEnable = preference.getBoolean("landscape_sensor", false);

		Logger.log(context, "IGAW_ADPOPCORN", "isSensorLandscapeEnable : " + isLandscapeSensorEnable, 2);

		return isLandscapeSensorEnable;
	}

	public void setLandscapeSensor(boolean enable) {
		SharedPreferences preference = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("landscape_sensor", enable);
		editor.commit();
	}

	/**
	 * Locks the activity to its current orientation and reports whether that is landscape. If an
	 * orientation is already requested, nothing changes and the result follows the current
	 * configuration. Otherwise portrait or landscape is locked, using the sensor variant when its
	 * flag is set and the API level is at least 9. Example: an unlocked activity held in landscape
	 * with the landscape flag on becomes SENSOR_LANDSCAPE and returns true.
	 */
	public boolean applySensorOrientation(Activity activity) {

		boolean landscape = true;
		try {
			Log.d("IGAW_QA", "activity.getRequestedOrientation() : " + activity.getRequestedOrientation());
			if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
				switch (activity.getResources().getConfiguration().orientation) {

					// portrait
					case Configuration.ORIENTATION_PORTRAIT:
						return false;
					// screen base로 landscape로 되어 있는 상태
					case Configuration.ORIENTATION_LANDSCAPE:
						return landscape;
					default:
						return false;
				}

			}
		} catch (Exception e) {

		}

		switch (activity.getResources().getConfiguration().orientation) {

			// portrait
			case Configuration.ORIENTATION_PORTRAIT:
				if (isPortraitSensorEnabled()) {
					if (Build.VERSION.SDK_INT >= 9)
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
					else
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				landscape = false;
				break;

			// screen base로 landscape로 되어 있는 상태
			case Configuration.ORIENTATION_LANDSCAPE:
				if (isLandscapeSensorEnabled()) {
					if (Build.VERSION.SDK_INT >= 9)
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					else
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				break;

			// Undefined or square configurations get no lock and count as not landscape.
			default:
				landscape = false;
				break;

		}

		return landscape;

	}

	/**
	 * Needs campaign to be set first, which handleOpenBannerResult does before calling here. The
	 * landscape result picks the click and dismiss listeners: landscape uses
	 * ParticipateCampaignClickListener and BannerDismissListener, portrait uses the Dialog and
	 * NoSensor variants. The dialog also receives the participation step and description parsed
	 * from the campaign info.
	 */
	private void openBannerDialog() {

		Activity activity = (Activity) this.context;
		this.originalOrientation = activity.getRequestedOrientation();
		// 버튼 click 일 때 현 디바이스 회전값에 따라 dialog size 결정
		this.landscapeMode = this.applySensorOrientation(activity);

		this.parseCampaignInfo(campaign.getCampaignInfo());

		if (this.eventSender == null) {
			this.eventSender = new NetRequester(this.context);
		}
		ScreenScale.update(activity);
		try {
			if (landscapeMode) {
				this.bannerDialog = new BannerDialog(this.context,
						DialogThemeHelper.getTheme(this.context), campaign, this.settings,
						new ParticipateCampaignClickListener(this), this.participationStep,
						this.campaignDescription, true);

				this.bannerDialog.show();
				this.bannerDialog.setOnDismissListener(new BannerDismissListener(this));
			} else {
				this.bannerDialog = new BannerDialog(this.context,
						DialogThemeHelper.getTheme(this.context), campaign, this.settings,
						new ParticipateCampaignDialogClickListener(this), this.participationStep,
						this.campaignDescription, false);
				this.bannerDialog.show();
				this.bannerDialog.setOnDismissListener(new BannerNoSensorDismissListener(this));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List getVideoCampaigns() {

		return campaignList;
	}

	/**
	 * Type 1 replaces the stored list, and any other type appends to it. With type 1, a null or
	 * empty update clears the old list; with other types, a null or empty update changes nothing.
	 * Example: stored [a], type 2, update [b] gives [a, b]; stored [a], type 1, update [] gives
	 * [].
	 */
	public void updateVideoList(List updatedList, int type) {

		int campaignAddType = type;

		if (updatedList == null) {

			if (campaignList != null && campaignAddType == 1) {
				campaignList.clear();
			}

		} else if (updatedList != null && updatedList.size() > 0) {


			// 이전 값을 신경쓰지 않고 덮어쓴다
			if (campaignAddType == 1) {

				if (campaignList != null) {
					campaignList.clear();
				}
				campaignList = updatedList;
			}
			// 이전 값 말고 뒤에 추가한다
			else {

				if (campaignList == null)
					campaignList = new ArrayList();
				campaignList.addAll(updatedList);
			}

		} else {

			// 이전 값을 신경쓰지 않고 덮어쓴다
			if (campaignAddType == 1) {

				if (campaignList != null) {
					campaignList.clear();
				}
			}
		}
	}

	/**
	 * Starts request code 24 with the campaign key on a daemon thread; the reply is read by
	 * handleOpenBannerResult.
	 */
	public void openBanner(Context context, String cKey) {

		this.setContext(context);

		this.sendCompleteClientRewardRequest("click_openBanner_Btn", "");

		HttpRequestThread t = new HttpRequestThread(this, 24, cKey);
		t.setDaemon(true);
		t.start();

	}

	public void setHasPendingResult(boolean isPending) {
		this.hasPendingResult = isPending;
	}

	NetRequester eventSender;
	Campaign campaign;
	private List videoCampaigns;

	/**
	 * Bound to the main looper, so messages posted here run on the UI thread where dialogs and
	 * toasts must be created.
	 */
	Handler callbackHandler = new MainHandler(this, Looper.getMainLooper());

	public void flushEvents() {

		try {
			// Any exception from the framework flush is swallowed, so callers never see it.
			commonFramework.flush();
		} catch (Exception e) {

		}
	}


	public void setClientRewardEnabled2(boolean enabled) {

		this.clientRewardEnabled2 = enabled;

	}

	/**
	 * Returns the inherited flag that getInstance sets through setClientRewardEnabled.
	 */
	public boolean isClientRewardEnabled() {
		return this.clientRewardEnabled;
	}

	public void setOrientationLocked(boolean orientationLocked) {
		this.orientationLocked = orientationLocked;
	}

	public boolean isOrientationLocked() {
		return this.orientationLocked;
	}

	public void setAutoRedirect(boolean autoRedirect) {
		this.autoRedirect = autoRedirect;
	}

	public boolean isAutoRedirect() {
		return this.autoRedirect;
	}

	public String getUsn() {
		return this.connectedUsn;
	}

	public int getAdType() {
		return adType;
	}

	/**
	 * Stores the flag in shared preferences and then caches it. If the write throws, the cached
	 * value stays unchanged.
	 */
	public void setExceptionPermissionList(int flag) {
		try {

			SharedPreferences preference = context.getSharedPreferences(
					"adpopcorn_sdk_flag", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preference.edit();
			editor.putInt("exceptionPermissionList", flag);
			editor.commit();
			this.exceptionPermissionList = flag;

		} catch (Exception e) {

		}
	}

	public int getExceptionPermissionList() {

		// A cached 0 is treated as unset, so the stored value is read instead; a stored 0 means
		// preferences are read on every call.
		if(this.exceptionPermissionList == 0) {

			SharedPreferences preference = context.getSharedPreferences(
					"adpopcorn_sdk_flag", Context.MODE_PRIVATE);
			return preference.getInt(
					"exceptionPermissionList", 0);

		}
		return this.exceptionPermissionList;

	}

	/**
	 * Each public entry point calls this first, so later dialogs, toasts and casts use the
	 * caller's latest context.
	 */
	public void setContext(Context context) {
        this.context = context;
	}

	///////////////   interfaces	/////////////////
	private IAPLoadVideoAdEventListener loadVideoListener;
	private LoadingDialog progressDialog;
	private MessageDialog messageDialog;
	private IAPShowVideoAdEventListener showVideoListener;

	/**
	 * Forwards to the listener given to the latest showVideoAd call, if any.
	 */
	public void notifyVideoAdClose(){
		if(this.showVideoListener != null){
			showVideoListener.OnVideoAdClose();
		}
	}

	/**
	 * Passed as the callback for the video impression request sent in showVideoAd.
	 */
	NetResponseListener videoShowCallback = new VideoShowCallback(this);

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Reads the participation reply: success opens the detail dialog. Result code 1000 and all
	 * other failures show a toast and put back the orientation saved before the banner dialog
	 * locked it. The catch also restores orientation, guarding its own cast, so a failure here
	 * still unlocks the screen.
	 */
	final void handleParticipateResult(final String httpString) {
		try {
			this.dismissProgress();
			CampaignDetail campaignDetail = CampaignDetailParser
					.parseCampaignDetail(httpString);

			if (campaignDetail != null && campaignDetail.getResult()) {

				this.showCampaignDialog(campaignDetail);

			} else if (campaignDetail != null && campaignDetail.getResultCode() == 1000) {

				Toast.makeText(this.context, this.settings.code1000Message,
						Toast.LENGTH_LONG).show();
				((Activity) this.context)
						.setRequestedOrientation(this.originalOrientation);

			} else {

				Toast.makeText(this.context, this.settings.errorMessage,
						Toast.LENGTH_LONG).show();
				((Activity) this.context)
						.setRequestedOrientation(this.originalOrientation);

			}

		} catch (Exception e) {
			e.printStackTrace();
			this.dismissProgress();
			Toast.makeText(this.context, this.settings.errorMessage, Toast.LENGTH_LONG).show();
			try {
				((Activity) this.context)
						.setRequestedOrientation(this.originalOrientation);
			} catch (Exception ee) {

			}
		}
	}


	/**
	 * A missing Result key counts as failure, a missing ResultCode as 0, and a missing ResultMsg
	 * as "". A reply that is not JSON keeps those defaults and reports a failure. Success needs
	 * both Result true and at least one parsed video; otherwise the listener gets an APError with
	 * the server's code and message.
	 */
	final void handleLoadVideoAdResult(final String httpString) {

		try {
			Logger.log(context, "IGAW_VIDEO_AD",
					"callbackLoadVideoAd httpString : " + httpString, 3);

			String resultMessage = "";
			int resultCode = 0;
			boolean resultState = false;

			try {
				JSONObject jsonObject = new JSONObject(httpString);

				if (jsonObject.has("Result")) {

					resultState = jsonObject.getBoolean("Result");
				} else {
					resultState = false;
				}

				if (jsonObject.has("ResultCode")) {
					resultCode = jsonObject.getInt("ResultCode");
				} else {
					resultCode = 0;
				}

				if (jsonObject.has("ResultMsg")) {
					resultMessage = jsonObject.getString("ResultMsg");
				} else {
					resultMessage = "";
				}

			} catch (Exception e) {
				resultMessage = "";

			}

			if (resultState) {
				videoCampaigns = VideoResponseParser
						.parseVideoList(httpString);

				if(videoCampaigns !=null && videoCampaigns.size()>0)
				{
					if (loadVideoListener != null) {
						loadVideoListener.OnLoadVideoAdSuccess();
						// Marked loaded only inside the listener check, after the success callback
						// has been called.
						videoLoaded = true;
					}
				}

				else{

					if(loadVideoListener!=null){
						APError error = new APError(resultCode, resultMessage);
						loadVideoListener.OnLoadVideoAdFailure(error);
					}
				}
			} else {
				if (loadVideoListener != null) {
					APError error = new APError(resultCode, resultMessage);
					loadVideoListener.OnLoadVideoAdFailure(error);
				}
            }

		} catch (Exception e) {
			if (loadVideoListener != null) {
				APError error = new APError(9999,"Unknwon excepton");
				loadVideoListener.OnLoadVideoAdFailure(error);
			}
		}
	}

	/**
	 * Handles the open-banner reply. On success with a campaign, a false signature result resets
	 * the stored signature before the usage tag is sent. Web-popup campaigns open nothing here.
	 * Sub-action types 6 and 7 first check whether the campaign's package is installed:
	 * getApplicationInfo throws when it is not, which leads to the banner dialog. Result code 1000
	 * shows the settings message, 2000 shows a fixed message, and anything else shows the general
	 * error.
	 */
	public void handleOpenBannerResult(final String httpString) {
		try {
			this.dismissProgress();
			ApiResponse response = new ApiResponse(httpString);
			response.parse();
			boolean isResult = response.isResult();
			int resultCode = response.getResultCode();

			if (isResult) {
				Activity activity = (Activity) this.context;
				Rect visibleFrame = new Rect();
				Window window = activity.getWindow();
				window.getDecorView()
						.getWindowVisibleDisplayFrame(visibleFrame);
				int statusBarHeight = visibleFrame.top;
				this.campaign = response.getCampaign();
				if (this.campaign != null) {
					boolean resultSig = SignatureResult.getSigResult();
					Logger.log(this.context, "IGAW_ADPOPCORN",
							"parameter.getSigResult() : " + resultSig, 3);
					if (!resultSig) {

						IgawSignatureManager.resetSgn(this.context);

					}

					this.sendCompleteClientRewardRequest("click_openBanner_Btn", "");

					if (!this.campaign.isWebPopup()) {

						int subActionType = this.campaign.getSubActionType();

						// 해당 패키지가 이미 설치되어 있으면 Toast 를 띄워줌.
						if ((subActionType == 6) || (subActionType == 7)) {

							boolean alreadyDownloaded;
							try {

								this.context.getPackageManager().getApplicationInfo(this.campaign.getPackageName(), 0);
								alreadyDownloaded = true;

							} catch (Exception e) {
								alreadyDownloaded = false;

							}

							if (alreadyDownloaded) {

								Toast.makeText(this.context,
										this.settings.alreadyInstalledMessage,
										Toast.LENGTH_LONG).show();
							} else {

								this.openBannerDialog(); // 배너열기
							}

						} else {

							this.openBannerDialog(); // 배너열기
						}

					}
				} else {

					Toast.makeText(this.context, this.settings.errorMessage,
							Toast.LENGTH_LONG).show();

				}

			} else if (resultCode == 1000) {

				Toast.makeText(this.context, this.settings.code1000Message,
						Toast.LENGTH_LONG).show();

			}else if(resultCode == 2000){

				Toast.makeText(this.context, "\uc774\ubbf8 \ucc38\uc5ec\ud558\uc168\uac70\ub098,\n\uc774\ubca4\ud2b8 \ucc38\uc5ec \ub300\uc0c1\uc790\uac00 \uc544\ub2d9\ub2c8\ub2e4. ",
						Toast.LENGTH_LONG).show();

			}

			else {
				Toast.makeText(this.context, this.settings.errorMessage,
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(this.context, this.settings.errorMessage, Toast.LENGTH_LONG).show();
			Logger.log(this.context, "IGAW_OPENBANNER_V2",
					"callback get native open banner ver2 json error - "
							+ e.getStackTrace(), 0);
		}
	}

    /**
     * dismiss message dialog
     *
     * */
	final void dismissMessageDialog() {
		// Only a dialog that is still showing is dismissed and cleared; a reference to an already
		// closed dialog is kept.
		if (this.messageDialog != null && this.messageDialog.isShowing()) {
			this.messageDialog.dismiss();
			this.messageDialog = null;
		}
	}

    /**
     * 참여완료 toast.
     *
     * */
	final void showRewardToast() {
		// The reward condition comes from parseCampaignInfo and is empty when that info was
		// missing or unreadable.
		try {
			// Concatenating the Spanned from Html.fromHtml produces a plain string, so any HTML
			// formatting is lost.
			String toastMessage = Html.fromHtml(this.settings.rewardToastMessage)
                    + this.rewardCondition;
			Toast.makeText(this.context, toastMessage, Toast.LENGTH_LONG).show();
		} catch (Exception e) {

		}
	}

    /**
     * Handles the participation click reply. A response marked with an error, or JSON without
     * Result, ResultMsg or RedirectURL, shows the general error dialog. A null response or empty
     * text shows the network error dialog. Result true opens RedirectURL with ACTION_VIEW; if no
     * activity can handle it, the redirect error dialog is shown. Result false shows the server's
     * ResultMsg.
     */
    void handleResponse(final NetResponse response) {

        if(response!=null && response.hasError()){
            this.showMessageDialog(this.settings.errorTitle, this.settings.errorMessage, false);
        }else if(response!=null && response.getResponseText().length()>0){
            try {
                Logger.log(this.context, "IGAW_OPENBANNER_V2", "return string = " + response.getResponseText(), 3);

                final JSONObject jsonObject = new JSONObject(response.getResponseText());
                final boolean resultState = jsonObject.getBoolean("Result");
                final String messageText = jsonObject.getString("ResultMsg");
                final String redirectURL = jsonObject.getString("RedirectURL");

                if (resultState) {
                    Logger.log(this.context, "IGAW_OPENBANNER_V2",
                            "callbackParticipateCampaign successfully, redirectURL = " + redirectURL, 3);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(redirectURL));
                    try {
                        this.context.startActivity(intent);
                    } catch (Exception e) {
                        this.showMessageDialog(this.settings.participateErrorTitle, this.settings.redirectErrorMessage, true);
                        e.printStackTrace();
                    }
                } else {
                    this.showMessageDialog(this.settings.participateErrorTitle, messageText, true);
                }

            }catch(final JSONException e){
                this.showMessageDialog(this.settings.errorTitle, this.settings.errorMessage, false);
                e.printStackTrace();
            }
        }else{
            this.showMessageDialog(this.settings.networkErrorTitle, this.settings.networkErrorMessage, false);
        }
    }



}
