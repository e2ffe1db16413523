package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.common.APError;

/**
 * Told whether a video ad is ready to show.
 */
public interface IAPLoadVideoAdEventListener {
	void OnLoadVideoAdSuccess();

	/**
	 * Given the error that kept the video ad from loading.
	 */
	void OnLoadVideoAdFailure(APError error);
}
