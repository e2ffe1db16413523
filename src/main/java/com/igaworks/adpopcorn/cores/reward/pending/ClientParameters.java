/*
 * Plain mutable holder with no behaviour: each setter stores its argument unchecked and each
 * getter returns it. Until a setter is called, the fields read as null, 0 or false. market and
 * adType can be set, but this class has no getter for either.
 */
package com.igaworks.adpopcorn.cores.reward.pending;

/**
 * What the last pending-reward answer left for confirming a reward, and its result.
 */
public class ClientParameters {
	private String mediaKey;
	private String signKey;
	private String usn;
	private String market;
	private String timestamp;
	private int adType;
	private boolean success;
	private String message;

	public ClientParameters() {
	}

	public String getMediaKey() {
		return mediaKey;
	}

	public void setMediaKey(String mediaKey) {
		this.mediaKey = mediaKey;
	}

	public String getSignKey() {
		return signKey;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getUsn() {
		return usn;
	}

	public void setUsn(String usn) {
		this.usn = usn;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
