package com.igaworks.adpopcorn.interfaces;

/**
 * Set by the app to hear when the offerwall page closes.
 */
public interface IAdPOPcornEventListener {
	/**
	 * Takes no arguments; it only signals that the page closed.
	 */
	void OnClosedOfferWallPage();
}
