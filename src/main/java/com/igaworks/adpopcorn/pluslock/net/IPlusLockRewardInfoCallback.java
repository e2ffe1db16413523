package com.igaworks.adpopcorn.pluslock.net;

// Told through PlusLockPrefs.notifyChanged when the reward information has changed.
public interface IPlusLockRewardInfoCallback {
	/**
	 * Carries no data, so the listener has to re-read the reward information itself.
	 */
	public void OnChanged();
}
