package com.igaworks.adpopcorn.cores;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands HttpRequestThread's answers (the body as the message's obj) to SettingsStore by request
 * type: 23 the promotion, 24 the banner campaign, 25 the video list.
 */
class MainHandler extends Handler {
	final SettingsStore settingsStore;

	MainHandler(SettingsStore settingsStore, Looper looper) {
		super(looper);
		this.settingsStore = settingsStore;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other code is ignored; obj must be a String.
		switch (msg.what) {
			case 23:
				settingsStore.handleParticipateResult((String) msg.obj);
				break;
			case 24:
				settingsStore.handleOpenBannerResult((String) msg.obj);
				break;
			case 25:
				settingsStore.handleLoadVideoAdResult((String) msg.obj);
				break;
			default:
				break;
		}
	}
}
