/*
 * Keeps the app's reward settings and runs the client-reward exchange. The constructor casts the
 * ContextListener to an AdPOPcornParameter and configures two URL builders, which must be
 * reconfigured whenever the media key, sign key or usn changes. sendPendingClientReward builds a
 * pending-reward URL and starts a ClientRewardThread. A response body passed to fetchRewardItems
 * is parsed, its usn, keys and timestamp are copied into clientParameters, and the items are
 * reported to the reward listener. didGiveRewardItem builds a completion URL from those
 * clientParameters, and processDidGiveRewardItemResult parses the reply and reports it. Until the
 * parameter has an ad ID, each entry point first requests one and continues in a small callback
 * class.
 */
package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.pluslock.util.Logger;
import com.igaworks.adpopcorn.cores.common.SignUtils;
import com.igaworks.adpopcorn.cores.parser.RewardResponseParser;
import com.igaworks.adpopcorn.cores.parser.TimestampHolder;
import com.igaworks.adpopcorn.cores.completion.RewardCompletionUrlBuilder;
import com.igaworks.adpopcorn.cores.reward.pending.ClientParameters;
import com.igaworks.adpopcorn.cores.pending.PendingRewardUrlBuilder;
import com.igaworks.adpopcorn.interfaces.ContextListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.json.JSONException;

public class CoreSettings {
	/**
	 * Static flag read by HttpRequestThread and the click listeners to pick the staging host
	 * instead of the live host for every request.
	 */
	public static boolean				stagingMode				= false;

	/**
	 * Set to this at the end of the constructor and handed to TimestampHolder in
	 * requestRewardItems.
	 */
	protected CoreSettings				instance				= null;
	protected Context					context;
	protected AdPOPcornParameter		parameter;
	protected String					usn						= "";
	protected String					market					= "";
	
	/**
	 * Refers only to the most recently started reward thread; each send overwrites it without
	 * waiting for the previous thread.
	 */
	protected ClientRewardThread		clientRewardThread;
	protected String					rewardUrl				= null;

	/**
	 * Static, so setEventListener on any instance replaces the listener for all of them, and
	 * notifyOfferWallClosed can reach it without an instance.
	 */
	protected static IAdPOPcornEventListener eventListener = null;
	protected static IAdPOPcornExtensionEventListener extensionEventListener = null;
	/**
	 * May be filled lazily from CommonFrameworkImpl by hasRewardItemListener.
	 */
	protected IgawRewardItemEventListener rewardItemListener = null;


	/**
	 * Configured with media key, usn and sign key, so the constructor, setParameterValue and
	 * setUsn all call setConfig again after any of those change.
	 */
	protected PendingRewardUrlBuilder			urlBuilder = new PendingRewardUrlBuilder();
	/**
	 * Takes only media key and sign key at setConfig time; the usn is passed per call, so setUsn
	 * does not refresh it.
	 */
	protected RewardCompletionUrlBuilder	rewardRequestBuilder = new RewardCompletionUrlBuilder();
	/**
	 * Overwritten by each parsed pending-reward response in requestRewardItems; completion URLs
	 * take usn, sign key and timestamp from here, so they reflect the most recent response.
	 */
	protected ClientParameters				clientParameters = new ClientParameters();
	
	/**
	 * Gate for sendPendingClientReward; stays false until setClientRewardEnabled(true).
	 */
	protected boolean						clientRewardEnabled = false;
	/**
	 * Bound to the main looper, so the messages it handles run on the UI thread.
	 */
	Handler									handler = new MainThreadHandler(this, Looper.getMainLooper());

	public CoreSettings(Context context, ContextListener listener) {
		this.context = context;

		// The listener must really be an AdPOPcornParameter, or this cast throws
		// ClassCastException; the media key is set before the builders read it below.
		this.parameter = (AdPOPcornParameter) listener;
		this.parameter.setMediaKey(SignUtils.getMediaKey(context));
		this.urlBuilder.setConfig(parameter.getMediaKey(), parameter.getUsn(), parameter.getSignKey(), this.context);
		this.rewardRequestBuilder.setConfig(parameter.getMediaKey(), parameter.getSignKey(), this.context);
		
		Log.d("IGAW_QA", "adpopcorn sdk version : " + APUpdateLog.SDK_VERSION);
		Log.d("IGAW_QA", "adpopcorn sdk media key : " + this.parameter.getMediaKey());
		
		this.instance = this;
	}

	/**
	 * Follows HTTP redirects by hand and returns a stream for the final response. It returns null
	 * when a redirect has no usable Location, uses a non-http(s) scheme, or exceeds the hop limit;
	 * any exception ends the loop and returns the last stream obtained, possibly null.
	 */
	InputStream openFollowingRedirects(URLConnection connection) {
		// Get an input stream for reading
		InputStream in = null;
		URLConnection urlConn = connection;
		try {
			int maxRedirects = 5;
			int responseCode = 0;
			String newLocation = "";
			int redirects = 0;
			while (true) {
				URL newUrl = null;
				boolean redirect = false;

				// Redirects are handled here, so automatic redirect handling is disabled
				if (urlConn instanceof HttpURLConnection)
					((HttpURLConnection) urlConn).setInstanceFollowRedirects(false);

				in = urlConn.getInputStream();

				if (urlConn instanceof HttpURLConnection) {
					HttpURLConnection httpConn = (HttpURLConnection) urlConn;
					responseCode = httpConn.getResponseCode();
					Logger.log(context, "IGAW_QA", "URL status: "
							+ responseCode, 3);

					// Redirects are 300 to 307 except 306 and 304 Not Modified; for example, 302
					// is followed, but 304 is returned as the final response.
					if (responseCode >= 300 && responseCode <= 307
							&& responseCode != 306 && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
						redirect = true;
						URL base = httpConn.getURL();
						newLocation = httpConn.getHeaderField("Location");

						if (newLocation != null) {
							// Location may be relative: "/next" received from a page on host A
							// resolves to an absolute URL on host A.
							newUrl = new URL(base, newLocation);
						}
						httpConn.disconnect();
					}
				}

				// Follow only http(s) redirects, up to maxRedirects times
				if (redirect) {
					// redirects counts hops already followed, so five redirects are followed and a
					// sixth redirect response returns null.
					if (newUrl != null
							&& (newUrl.getProtocol().equals("http") || newUrl
									.getProtocol().equals("https"))
							&& redirects < maxRedirects) {
						urlConn = newUrl.openConnection();
						redirects++;
					} else {
						Logger.log(context, "IGAW_QA",
								"illegal URL redirect", 3);
						return null;
					}
				} else
					// If there wasn't any redirect we'll break out the the loop
					break;
			}
		} catch (Exception err) {
			
		}
		return in;

	}

	/**
	 * Differs from sendCompleteClientRewardRequest only in taking usn from the caller; sign key
	 * and timestamp still come from the last parsed pending-reward response. The daemon thread
	 * does not hold the process open, and exceptions are logged, not thrown.
	 */
	private void sendCompleteClientRewardRequestForUnity(String rewardItemId, String usn, String androidADID){
		try{
			String signKey = this.clientParameters.getSignKey();
			
			String rewardUrl = this.rewardRequestBuilder.buildUrl(usn, signKey, this.clientParameters.getTimestamp(), rewardItemId, androidADID);
			this.clientRewardThread = new ClientRewardThread(this, rewardUrl,
					3, rewardItemId);
			this.clientRewardThread.setDaemon(true);
			this.clientRewardThread.start();

		}catch(Exception ex){
			Logger.log(
					context,
					"IGAW_ADPOPCORN_CLIENT_REWARD",
					"sendCompleteClientRewardRequestForUnity Exception - \n "
							+ ex.getMessage(), 0);
			ex.printStackTrace();
		}
	}
	
	/**
	 * Static, so it works without an instance; it does nothing when no listener has been set.
	 */
	public static void notifyOfferWallClosed(){
		if (eventListener != null) {
			Log.d("IGAW_QA", "called onClosedOfferWallPage");
			eventListener.OnClosedOfferWallPage();
		}
	}
	
	/**
	 * Builds the completion URL from clientParameters plus the item id and ad id, then sends it on
	 * a new daemon ClientRewardThread; failures are logged and not rethrown.
	 */
	private void sendCompleteClientRewardRequest(String rewardItemId, String androidADID){
		try{
			String signKey = this.clientParameters.getSignKey();
			String usn = this.clientParameters.getUsn();
			
			String rewardUrl = this.rewardRequestBuilder.buildUrl(usn, signKey, this.clientParameters.getTimestamp(), rewardItemId, androidADID);
			
			this.clientRewardThread = new ClientRewardThread(this, rewardUrl,
						3, rewardItemId);
			this.clientRewardThread.setDaemon(true);
			this.clientRewardThread.start();
		
		}catch(Exception ex){
			Logger.log(
					context,
					"IGAW_ADPOPCORN_CLIENT_REWARD",
					"sendCompleteClientRewardRequest Exception - \n "
							+ ex.getMessage(), 0);
			ex.printStackTrace();
		}
	}
	
	private void connectToRewardServer(String adId){
		try{						
						
			String url = this.urlBuilder.buildUrl(adId);
			Logger.log(context,  "IGAW_ADPOPCORN_CLIENT_REWARD", "CONNECT TO ADPOPCORN REWARD SERVER by URL : " + url, 3);
			// A null URL from the builder means no request is made.
			if(url != null){
				this.clientRewardThread = new ClientRewardThread(this,
						url, 2);
				this.clientRewardThread.setDaemon(true);
				this.clientRewardThread.start();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Copies every header value of the response into clientParameters before returning the items,
	 * so fetchRewardItems and later completion requests read this response's values; malformed
	 * JSON throws to the caller.
	 */
	protected List requestRewardItems(String responseBody) throws JSONException {
		TimestampHolder holder = new TimestampHolder(this.context, responseBody, this.instance);
		List rewardItems = holder.getRewardItems();
		this.clientParameters.setUsn(holder.getUsn());
		this.clientParameters.setMediaKey(holder.getMediaKey());
		this.clientParameters.setSignKey(holder.getSignKey());
		this.clientParameters.setMarket(holder.getMarket());
		this.clientParameters.setTimestamp(holder.getTimestamp());
		this.clientParameters.setAdType(holder.getAdType());
		this.clientParameters.setSuccess(holder.isSuccess());
		this.clientParameters.setMessage(holder.getMessage());
		
		return rewardItems;
	}
	
	/**
	 * The sentinel default tells "never stored" apart from any stored value; only a stored usn
	 * reaches setUsn, which also reconfigures urlBuilder.
	 */
	public void restoreUsn(Context context){
		SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		final String undefinedUsn = "__UNDEFINED__USN__";
		
		String prefUsn = pref.getString("adpopcorn_sdk_usn", undefinedUsn);
		
		if(!prefUsn.equals(undefinedUsn)){
			Log.d("IGAW_QA", "restoreUsn : " + prefUsn);
			this.setUsn(prefUsn);
		}
	}

	public void setEventListener(IAdPOPcornEventListener eventListener) {
		CoreSettings.eventListener = eventListener;
	
	}

	public void setExtensionEventListener(
			IAdPOPcornExtensionEventListener extensionEventListener) {
		CoreSettings.extensionEventListener = extensionEventListener;
	}
	
	public void setRewardItemEventListener(IgawRewardItemEventListener rewardItemListener){
		this.rewardItemListener = rewardItemListener;
	}

	/**
	 * Log stack trace to Logger.
	 * 
	 * @param ex
	 *            - Exception instance.
	 */
	protected void logExceptionStackTrace(Exception ex, int direction_type) {
		// The logged stack is taken from a new Throwable at this point, and ex supplies only its
		// toString text.
		Throwable throwable = new Throwable();
		StackTraceElement[] elements = throwable.getStackTrace();

		Logger.log(context, "IGAW_ADPOPCORN", elements,
				ex.toString(), 0);

	}

	
	/**
	 * The listener is called only when at least one item is returned. An empty list gives no
	 * callback, a null list only a log entry, and any exception, including JSON errors, is logged
	 * and swallowed.
	 */
	public void fetchRewardItems(String responseBody, Context _context){
		try {
			List rewardItems = requestRewardItems(responseBody);
			// A zero-length typed array lets toArray allocate an IgawRewardItem[] of the list's
			// exact size.
			IgawRewardItem[] rewardItemArray = new IgawRewardItem[0];

			if (rewardItems == null) {
				Logger.log(
						_context,
						"IGAW_ADPOPCORN_CLIENT_REWARD",
						"rewardItem null", 0);
			}

			if (rewardItems != null && rewardItems.size() > 0) {
				rewardItemArray = (IgawRewardItem[]) rewardItems
						.toArray(rewardItemArray);

				this.onGetRewardInfo(clientParameters.isSuccess(),
						clientParameters.getMessage(),
						rewardItemArray);
				

			}
		} catch (Exception ex) {
			Logger.log(
					_context,
					"IGAW_ADPOPCORN_CLIENT_REWARD",
					"아이템 지급 요청 실패 = \n " + ex.getMessage(), 0);
			ex.printStackTrace();
		}
	}

	/**
	 * With an initialized parameter the request goes out at once; otherwise
	 * UnityRewardAdIdCallback initializes the parameter with the fetched ad ID and then sends.
	 */
	public void didGiveRewardItemForUnity(String objectKey, String usn){
		Logger.log(this.context,
				"IGAW_ADPOPCORN_CLIENT_REWARD", "Did Give Reward Item For Unity",
				3);
		try {
			
			if (parameter.isInitialized()) {
				this.sendCompleteClientRewardRequestForUnity(objectKey, usn, parameter.getAdId());
			} else {

				DeviceIDManger.getInstance(context).getAndroidADID(context, 
						new UnityRewardAdIdCallback(this, objectKey, usn)
				);

			}
		} catch (Exception ex) {
			Logger.log(
					this.context,
					"IGAW_ADPOPCORN_CLIENT_REWARD",
					"didGiveRewardItemForUnity Exception - \n "
							+ ex.getMessage(), 0);
			ex.printStackTrace();
		}
	}
	
	/**
	 * 지급이 완료되었음을 알리는 Request의 응답값을 받아서 처리하는 prcoess method
	 */
	public void processDidGiveRewardItemResult(String responseBody, String objectKey, Context _context){
		try {
			Logger.log(
					_context,
					"IGAW_ADPOPCORN_CLIENT_REWARD",
					"아이템 지급 처리 확정 요청", 3);

			// Logs the raw JSON and throws on malformed input; the catch below then prevents the
			// listener from being called.
			RewardResponseParser completeResponseParser = this.parseRewardResponse(responseBody);

			boolean success = completeResponseParser.isSuccess();
			int amount = completeResponseParser.getAmount();
			String itemName = completeResponseParser.getItemName();

			Logger.log(
					_context,
					"IGAW_ADPOPCORN_CLIENT_REWARD",
					"callback On Reward Completed " + success + "/"
							+ itemName + "/" + amount + "/" + objectKey,
					3);

			this.onDidGiveRewardItemResult(success, itemName, amount, objectKey);
			

		} catch (Exception ex) {
			Logger.log(
					_context,
					"IGAW_ADPOPCORN_CLIENT_REWARD",
					"아이템 지급 처리 확정 완료 실패 - \n" + ex.getMessage(), 0);
			ex.printStackTrace();
		}
	}
	
	public void setClientRewardEnabled(boolean enabled){
		this.clientRewardEnabled = enabled;
	}
	
	/**
	 * When no listener is set here, it adopts CommonFrameworkImpl's client-reward listener and
	 * keeps it, so later calls skip the lookup.
	 */
	public boolean hasRewardItemListener(){
		
		if(this.rewardItemListener == null){
			if (CommonFrameworkImpl.getClientRewardListener() != null){
				this.setRewardItemEventListener(CommonFrameworkImpl.getClientRewardListener());
			}
		}
		
		return (this.rewardItemListener != null);
	}
	
	public void sendPendingClientReward(){
		
		try{
			//CLIENT REWARD RECEIVE
			if(!this.clientRewardEnabled || !this.hasRewardItemListener()) return;
		
			if (parameter.isInitialized()) {
				this.connectToRewardServer(parameter.getAdId()) ;
			} else {

				// ConnectRewardAdIdCallback initializes the parameter and then connects once the
				// ad ID arrives.
				DeviceIDManger.getInstance(context).getAndroidADID(context, 
						new ConnectRewardAdIdCallback(this)
				);

			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Uses the same sentinel pattern as restoreUsn; setMarket touches only the parameter, because
	 * neither builder takes a market.
	 */
	public void restoreMarket(Context context){
		SharedPreferences prefs = context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE);
		final String UNDEFINED_MARKET = "__UNDEFINED__MARKET__";
		
		String market = prefs.getString("adpopcorn_sdk_market", UNDEFINED_MARKET);
		
		if(!market.equals(UNDEFINED_MARKET)){
			
			this.setMarket(market);
			
		}
	}

	public void didGiveRewardItem(String objectKey){
		Logger.log(this.context,
				"IGAW_ADPOPCORN_CLIENT_REWARD", "Did Give Reward Item",
				3);
		try {
			// objectKey becomes the reward item id in the completion URL; RewardItemAdIdCallback
			// takes over when no ad ID is held yet.
			if (parameter.isInitialized()) {
				this.sendCompleteClientRewardRequest(objectKey, parameter.getAdId());
			} else {

				DeviceIDManger.getInstance(context).getAndroidADID(context, 
						new RewardItemAdIdCallback(this, objectKey)
				);

			}
		} catch (Exception ex) {
			Logger.log(
					this.context,
					"IGAW_ADPOPCORN_CLIENT_REWARD",
					"didGiveRewardItem Exception - \n "
							+ ex.getMessage(), 0);
			ex.printStackTrace();
		}
	}

	/**
	 * Only the app key and hash key reconfigure both builders from the parameter's current media
	 * key and sign key; other keys only update the parameter.
	 */
	public void setParameterValue(String key, String value) {
		
		this.parameter.setValue(key, value);
		if (key.equals("igaworks_app_key")) {
			this.urlBuilder.setConfig(this.parameter.getMediaKey(), parameter.getUsn(), parameter.getSignKey(), this.context);
			this.rewardRequestBuilder.setConfig(parameter.getMediaKey(), parameter.getSignKey(), this.context);
			
		}else if(key.equals("igaworks_hash_key")){
			this.urlBuilder.setConfig(this.parameter.getMediaKey(), parameter.getUsn(), parameter.getSignKey(), this.context);
			this.rewardRequestBuilder.setConfig(parameter.getMediaKey(), parameter.getSignKey(), this.context);
			
		}

	}


	
	/**
	 * Logs the caller's stack and the raw JSON before parsing; a JSONException from parse reaches
	 * the caller.
	 */
	protected RewardResponseParser parseRewardResponse(String json) throws JSONException{
		Throwable t = new Throwable();
		StackTraceElement[] elements = t.getStackTrace();
		Logger.log(this.context,
				"IGAW_ADPOPCORN_CLIENT_REWARD", elements, "HTTP JSON Response = "
						+ json, 2);
		
		RewardResponseParser completeResponseParser = new RewardResponseParser(this.context, json);
		completeResponseParser.parse();
		
		return completeResponseParser;
	}
	
	public AdPOPcornParameter getParameter(){
		return this.parameter;
	}
	
	/**
	 * Refreshes urlBuilder only, since rewardRequestBuilder receives usn per call.
	 */
	public void setUsn(String usn) {
		
		Log.d("IGAW_QA", "adpopcorn sdk setUsn :" + usn);
		
		this.parameter.setUsn(usn);
		this.urlBuilder.setConfig(this.parameter.getMediaKey(), parameter.getUsn(), parameter.getSignKey(), this.context);
	}
	
	public void setMarket(String market) {
		this.parameter.setMarket(market);
	}
	
	/**
	 * A missing listener makes this a no-op.
	 */
	public void onDidGiveRewardItemResult(boolean success, String itemName, int amount, String callbackKey){
		if (this.rewardItemListener != null)this.rewardItemListener.onDidGiveRewardItemResult(success, itemName, amount, callbackKey);
	}
	
	public void onGetRewardInfo(boolean success, String description, IgawRewardItem[] reward){
		if (this.rewardItemListener != null) this.rewardItemListener.onGetRewardInfo(success, description, reward);
	}
	

	/**
	 * Each of the three callbacks calls initialize before continuing, so the parameter reports
	 * initialized afterwards and later calls take the direct path.
	 */
	static class ConnectRewardAdIdCallback implements AdvertisingIdClient.ADIDCallbackListener {
		final CoreSettings coreSettings;

		ConnectRewardAdIdCallback(CoreSettings coreSettings) {
			this.coreSettings = coreSettings;
		}

		@Override
		public void onResult(AdvertisingIdClient.AdInfo adInfo) {
			coreSettings.parameter.initialize(coreSettings.context, adInfo.getId());
			coreSettings.connectToRewardServer(adInfo.getId());
		}
	}

	static class RewardItemAdIdCallback implements AdvertisingIdClient.ADIDCallbackListener {
		final CoreSettings coreSettings;
		final String rewardKey;

		RewardItemAdIdCallback(CoreSettings coreSettings, String rewardKey) {
			this.coreSettings = coreSettings;
			this.rewardKey = rewardKey;
		}

		@Override
		public void onResult(AdvertisingIdClient.AdInfo adInfo) {
			coreSettings.parameter.initialize(coreSettings.context, adInfo.getId());
			coreSettings.sendCompleteClientRewardRequest(rewardKey, adInfo.getId());
		}
	}

	static class UnityRewardAdIdCallback implements AdvertisingIdClient.ADIDCallbackListener {
		final CoreSettings coreSettings;
		final String rewardKey;
		final String usn;

		UnityRewardAdIdCallback(CoreSettings coreSettings, String rewardKey, String usn) {
			this.coreSettings = coreSettings;
			this.rewardKey = rewardKey;
			this.usn = usn;
		}

		@Override
		public void onResult(AdvertisingIdClient.AdInfo adInfo) {
			coreSettings.parameter.initialize(coreSettings.context, adInfo.getId());
			coreSettings.sendCompleteClientRewardRequestForUnity(rewardKey, usn, adInfo.getId());
		}
	}
}
