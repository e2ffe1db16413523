package com.igaworks.adpopcorn.cores.request;

/**
 * What a request thread hands back through NetRequester: the reply text and whether the request
 * timed out, or for the install checks whether the package is installed.
 */
public class NetResponse {
	private boolean timedOut;
	/**
	 * Starts empty, so getResponseText gives empty text when no reply was set.
	 */
	private String responseString = "";
	private String body;
	private boolean installed;
	private boolean preMode;

	public NetResponse() {
	}

	/**
	 * Only this flag decides hasError; other failures leave it false.
	 */
	public void setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
	}

	/**
	 * True when the request timed out; a reply that failed otherwise has empty text instead.
	 */
	public boolean hasError() {
		return timedOut;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

	public String getResponseText() {
		return responseString;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public void setPreMode(boolean preMode) {
		this.preMode = preMode;
	}
}
