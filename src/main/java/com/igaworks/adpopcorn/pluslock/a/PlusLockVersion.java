package com.igaworks.adpopcorn.pluslock.a;

/**
 * Holds the SDK version string written into service start logs and custom events.
 */
public class PlusLockVersion {
	// PlusLock SDK version
	public static String version = "1.0.5a";
}
