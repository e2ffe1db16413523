package com.igaworks.adpopcorn.cores.common;

/**
 * A failure handed to the app's listeners: the server's result code and message, or the SDK's own.
 */
public class APError {
	/**
	 * Set once in the constructor.
	 */
	private int errorCode;
	private String errorMessage;

	public APError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
