package com.igaworks.adpopcorn.cores.parser;

/**
 * The state of SettingsStore's requests; it keeps none yet.
 */
public class RequestState {
	/**
	 * Holds no fields, so every instance is the same empty state.
	 */
	public RequestState() {
	}
}
