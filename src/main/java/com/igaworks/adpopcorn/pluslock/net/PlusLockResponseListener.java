package com.igaworks.adpopcorn.pluslock.net;

// Gets the answer of a PlusLockNetwork request on the main thread: the request id, the body text
// (null when the request failed) and its length.
public interface PlusLockResponseListener {
	/**
	 * data is null when the request failed, so check it before using size.
	 */
	public void onResponse(int request, String data, long size);
}
