/*
 * Background thread that POSTs a "q=..." form body to the endpoint chosen by request type (23, 24
 * or 25) and reads the whole reply as one string. It then posts the reply to
 * settingsStore.callbackHandler as a Message whose what is the request type. run first makes sure
 * the parameter has an ad ID. When none is available at once, it leaves the continuation to
 * HttpThreadAdIdCallback or to an HttpRetryTask scheduled 3000 ms later.
 */
package com.igaworks.adpopcorn.cores;

import android.os.Build;
import android.os.Message;

import com.igaworks.adpopcorn.pluslock.util.Logger;
import com.igaworks.core.DeviceIDManger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

class HttpRequestThread extends Thread {

	final SettingsStore settingsStore;

	protected String url = "";
	protected String query = "";
	protected String extraParam = "";
	protected int requestType = 0;
	protected String responseBody = "";
	protected Message message;
	boolean running = true;
	
	int retryCount = 0;
	
	/**
	 * Only types 24 and 23 get a URL here, and both show progress before the request. Type 24
	 * keeps the query for encoding later, while type 23 ignores it.
	 */
	public HttpRequestThread(SettingsStore settingsStore, int requestType, String query){
		super();
		
		this.settingsStore = settingsStore;
		this.requestType = requestType;
		
		if(this.requestType == 24){
			
			settingsStore.showProgress();
			this.query = query;
			if (CoreSettings.stagingMode) {
				this.url = "https://staging.offerwall.example/ap/v3/sdk/media/mediaservice.svc/AppointedCampaignBEQ";
			} else {
				this.url = "https://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/AppointedCampaignBEQ";
			}
		}else if (requestType == 23) {
			settingsStore.showProgress();
			if (CoreSettings.stagingMode) {
				this.url = "https://staging.offerwall.example/ap/v3/sdk/media/mediaservice.svc/InhousePromotingOffersBEQ?q=";
			} else {
				this.url = "https://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/InhousePromotingOffersBEQ?q=";
			}
			
		}
		
		retryCount = 0;
		this.running = true;
	}
	
	/**
	 * Only type 25 gets a URL here, and no progress is shown.
	 */
	public HttpRequestThread(SettingsStore settingsStore, int requestType){
		super();
		
		this.settingsStore = settingsStore;
		this.requestType = requestType;
		
		if (requestType == 25) {
			if (CoreSettings.stagingMode) {
				this.url = "https://staging.offerwall.example/ap/v3/sdk/video/videoservice.svc/videosbeq";
			} else {
				this.url = "https://api.offerwall.example/ap/v3/sdk/video/videoservice.svc/videosbeq";
			}
		}
		
		retryCount = 0;
		this.running = true;
	}
	
	/**
	 * A message with what equal to requestType is sent on success and on failure alike. On
	 * failure, obj holds whatever body was read before the error, or "" if none.
	 */
	final void sendRequest(){
		HttpURLConnection httpURLConn = null;
		InputStream inputStream = null;
		
		try{
			URL requestUrl = new URL(this.url);
			// HTTP Connection
			httpURLConn = (HttpURLConnection)requestUrl.openConnection();
			httpURLConn.setRequestMethod("POST");
			httpURLConn.setDoInput(true);
			httpURLConn.setDoOutput(true);
			// Set the read and connect timeout to 3000 ms
			httpURLConn.setReadTimeout(3000);
			httpURLConn.setConnectTimeout(3000);
			// request query
			String q = "";
			// Type 24 encodes the caller's query, while types 23 and 25 build the query from the
			// parameter; any other type writes an empty body.
			if(requestType == 24){
				q = "q=" + settingsStore.parameter.encodeValue(settingsStore.context, this.query);
				Logger.log(
						settingsStore.context,
						"IGAW_ADPOPCORN",
						"requestType : "
								+ requestType + ", q : " + q,
						3);
			}else if (requestType == 23) {

				q = "q=" + settingsStore.parameter.buildQueryString(settingsStore.context);
				Logger.log(
						settingsStore.context,
						"IGAW_ADPOPCORN",
						"requestType : "
								+ requestType + ", q : " + q,
						3);
			} else if (requestType == 25) {

				q = "q=" + settingsStore.parameter.buildQueryString(settingsStore.context);
				Logger.log(
						settingsStore.context,
						"IGAW_ADPOPCORN",
						"requestType : "
								+ requestType
								+ ", q : " + q,
						3);
			}
			
			
			 
			// The body must be written and closed before the response is read.
			OutputStream os = httpURLConn.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(q);
			writer.flush();
			writer.close();
			os.close();
			
			// A null stream (a rejected redirect) leaves responseBody as "".
			inputStream = settingsStore.openFollowingRedirects(httpURLConn);


			if (inputStream != null) {
				StringBuilder strBuilder = new StringBuilder();
				String line = "";
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				// readLine drops line breaks, so a reply of "a\nb" becomes "ab".
				while ((line = reader.readLine()) != null) {
					strBuilder.append(line);
				}
				this.responseBody = strBuilder.toString();
				Logger.log(settingsStore.context, "IGAW_QA",
						"httpResponseString: " + this.responseBody, 3);
			}


			this.message = new Message();
			this.message.what = requestType;
			this.message.obj = this.responseBody;
			settingsStore.callbackHandler.sendMessage(this.message);
		} catch (Exception e) {
			e.printStackTrace();
			this.message = new Message();
			this.message.what = requestType;
			this.message.obj = this.responseBody;
			settingsStore.callbackHandler.sendMessage(this.message);
		} finally{
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			// Below API level 8, connection keep-alive is turned off for the whole process through
			// the system property.
			if (Integer.parseInt(Build.VERSION.SDK) < 8)
				System.setProperty("http.keepAlive", "false");
			httpURLConn.disconnect();
		}



	}

	public void run() {
		// An initialized parameter is re-initialized with its current ad ID before the request is
		// sent.
		if (settingsStore.parameter.isInitialized()) {
			Logger.log(settingsStore.context, "IGAW_ADPOPCORN",
					"HttpThreadVer2: AdPOPcornParameter already initialized",
					3);
			settingsStore.parameter.initialize(settingsStore.context, settingsStore.parameter.getAdId());
			sendRequest();
		} else {
			Logger.log(settingsStore.context, "IGAW_ADPOPCORN",
					"HttpThreadVer2: AdPOPcornParameter creating...",
					3);

			// getAndroidADID may return the ID directly and also takes a callback; this branch
			// never calls sendRequest itself.
			String adId = DeviceIDManger
					.getInstance(settingsStore.context).getAndroidADID(
							settingsStore.context, 
							new HttpThreadAdIdCallback(this)
					);
			
			// A null result schedules a single HttpRetryTask on a new Timer after 3000 ms.
			if (adId == null) {
				try {
					Timer timer = new Timer();
					timer.schedule(new HttpRetryTask(this, timer), 3000);
				} catch (Exception e) {

				}
			}

		}
	}

	

}
