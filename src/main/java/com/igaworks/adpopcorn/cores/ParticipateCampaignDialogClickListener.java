/*
 * Same join handling as ParticipateCampaignClickListener, attached to a dialog. It reports a
 * "click_participate_campaign" completion, sends the join request with the campaign's auth key to
 * the staging or live host, and shows the reward toast.
 */
package com.igaworks.adpopcorn.cores;

import android.view.View;

class ParticipateCampaignDialogClickListener implements View.OnClickListener {
	final SettingsStore settingsStore;

	ParticipateCampaignDialogClickListener(SettingsStore settingsStore) {
		super();
		this.settingsStore = settingsStore;
	}

	@Override
	public void onClick(View view) {
		settingsStore.sendCompleteClientRewardRequest("click_participate_campaign", settingsStore.campaign.getCampaignKey());
		
		if (CoreSettings.stagingMode)
			settingsStore.eventSender.sendRequest(1,
					"https://staging.offerwall.example/ap/v3/sdk/media/mediaservice.svc/Join?authKey=",
					settingsStore.campaign.getAuthKey(),
					settingsStore.videoShowCallback);
		else
			settingsStore.eventSender.sendRequest(1,
					"https://api.offerwall.example/ap/v3/sdk/media/mediaservice.svc/Join?authKey=",
					settingsStore.campaign.getAuthKey(), 
					settingsStore.videoShowCallback);

		// The banner dialog is dismissed and its reference cleared so a repeated click does not
		// act on it again.
		if (settingsStore.bannerDialog != null) {
			settingsStore.bannerDialog.dismiss();
			settingsStore.bannerDialog = null;
		}
		
		settingsStore.showRewardToast();
		
	}

}
