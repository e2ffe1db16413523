package com.igaworks.adpopcorn.cores;

import com.igaworks.adpopcorn.cores.request.NetResponse;
import com.igaworks.adpopcorn.interfaces.NetResponseListener;

/**
 * The answers of SettingsStore's eventSender: the Join answer (tag 1) goes to handleResponse;
 * the video impression's (tag 24) is not used.
 */
class VideoShowCallback implements NetResponseListener {
	final SettingsStore settingsStore;

	VideoShowCallback(SettingsStore settingsStore) {
		this.settingsStore = settingsStore;
	}

	@Override
	public void onNetResponseListener(int tag, NetResponse response) {
		// Every other tag, the impression's 24 among them, is dropped.
		if (tag == 1) {
			settingsStore.handleResponse(response);
		}
	}
}
