package com.igaworks.adpopcorn.cores;

import android.content.DialogInterface;

/**
 * When the portrait video player closes, tells the app's show listener.
 */
class VideoRewardDialogListener implements DialogInterface.OnDismissListener {
	final SettingsStore settingsStore;

	VideoRewardDialogListener(SettingsStore settingsStore) {
		this.settingsStore = settingsStore;
	}

	/**
	 * Runs however the dialog is dismissed.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		settingsStore.notifyVideoAdClose();
	}
}
