/*
 * Forwards a click on the first tab button to the dialog, selecting tab index 0.
 */
package com.igaworks.adpopcorn.activity.detail;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {

	final SocialDetailDialog dialog;

	FirstButtonClickListener(SocialDetailDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		dialog.selectedTab(0);

	}

}
