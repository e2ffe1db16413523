/*
 * Holds the shared SettingsStore and only forwards the click, so the closing rules stay in the
 * store's dismissMessageDialog.
 */
package com.igaworks.adpopcorn.cores;

import android.view.View;

/**
 * The message dialog's button: closes it.
 */
class MessageDialogCallback implements View.OnClickListener {
	final SettingsStore settingsStore;

	MessageDialogCallback(SettingsStore settingsStore) {
		this.settingsStore = settingsStore;
	}

	@Override
	public void onClick(View view) {
		settingsStore.dismissMessageDialog();
	}
}
