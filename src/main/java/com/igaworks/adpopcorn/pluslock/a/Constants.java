package com.igaworks.adpopcorn.pluslock.a;

/**
 * Broadcast action names that the lock screen service listens for.
 */
public class Constants {
	// Broadcast action on which IgawPlusLockService shows the lock screen.
	public static String Lock_Activity_Broadcast = "com.igaworks.adpopcorn.pluslock.LOCK_ACTIVITY";
}
