package com.igaworks.adpopcorn.interfaces;

/**
 * Set by the app for the offerwall's extension events; the SDK keeps it and calls nothing on it.
 */
public interface IAdPOPcornExtensionEventListener {
}
