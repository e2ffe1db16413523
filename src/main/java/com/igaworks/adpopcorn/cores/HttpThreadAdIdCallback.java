package com.igaworks.adpopcorn.cores;

import com.igaworks.core.AdvertisingIdClient;

/**
 * Initializes the parameter with the advertising id, then sends the thread's request.
 */
class HttpThreadAdIdCallback implements AdvertisingIdClient.ADIDCallbackListener {
	final HttpRequestThread thread;

	HttpThreadAdIdCallback(HttpRequestThread thread) {
		this.thread = thread;
	}

	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		// The id is set before sending so the query carries google_ad_id.
		thread.settingsStore.parameter.initialize(thread.settingsStore.context, adInfo.getId());
		thread.sendRequest();
	}
}
