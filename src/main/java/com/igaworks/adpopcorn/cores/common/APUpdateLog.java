package com.igaworks.adpopcorn.cores.common;

/**
 * The offerwall SDK's version, sent with requests and custom events.
 */
public class APUpdateLog {
	/**
	 * Not final, and read each time a query is built, so a change shows in later requests.
	 */
	public static String SDK_VERSION = "1.0.0";
}
