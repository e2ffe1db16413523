package com.igaworks.adpopcorn.cores;

/**
 * Whether the last signature SignUtils was asked for could be made; when not, the stored
 * signature is reset before a banner opens.
 */
public class SignatureResult {
	/**
	 * Starts true, so a check before any signature reads as success. Static, so one value for the
	 * whole process.
	 */
	private static boolean sigResult = true;

	public static boolean getSigResult() {
		return sigResult;
	}

	public static void setSigResult(boolean result) {
		sigResult = result;
	}
}
