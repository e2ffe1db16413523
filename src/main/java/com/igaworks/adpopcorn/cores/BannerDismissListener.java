package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * When the landscape banner closes, puts back the orientation the activity asked for before it opened.
 */
class BannerDismissListener implements DialogInterface.OnDismissListener {
	final SettingsStore settingsStore;

	BannerDismissListener(SettingsStore settingsStore) {
		this.settingsStore = settingsStore;
	}

	/**
	 * The context must be the Activity that opened the banner, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		((Activity) settingsStore.context).setRequestedOrientation(settingsStore.originalOrientation);
	}
}
