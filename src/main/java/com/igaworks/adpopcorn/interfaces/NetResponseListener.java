package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.request.NetResponse;

/**
 * Gets a NetRequester's answer on the main thread, with the tag the request was sent with.
 */
public interface NetResponseListener {
	/**
	 * Runs on the main thread, so views can be updated here directly.
	 */
	void onNetResponseListener(int tag, NetResponse response);
}
