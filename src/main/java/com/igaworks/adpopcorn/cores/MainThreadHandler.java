package com.igaworks.adpopcorn.cores;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands ClientRewardThread's answers (the body as obj, the reward key as the "key" data) to
 * CoreSettings: 2 the pending rewards, 3 a confirmed reward.
 */
class MainThreadHandler extends Handler {
	final CoreSettings coreSettings;

	MainThreadHandler(CoreSettings coreSettings, Looper looper) {
		super(looper);
		this.coreSettings = coreSettings;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other codes are ignored. For 2 the key is null; for 3 it is the reward's key.
		if (msg.what == 2) {
			coreSettings.fetchRewardItems((String) msg.obj, coreSettings.context);
		} else if (msg.what == 3) {
			coreSettings.processDidGiveRewardItemResult((String) msg.obj,
					msg.getData().getString("key"), coreSettings.context);
		}
	}
}
