package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.common.APError;

/**
 * Told when a video ad starts playing, fails to, and when its player closes.
 */
public interface IAPShowVideoAdEventListener {
	void OnShowVideoAdSuccess();

	void OnShowVideoAdFailure(APError error);

	/**
	 * Called when the player closes, apart from whether playback started.
	 */
	void OnVideoAdClose();
}
