/*
 * Forwards a click on the second tab button to the dialog, selecting tab index 1.
 */
package com.igaworks.adpopcorn.activity.detail;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {

	final SocialDetailDialog dialog;

	SecondButtonClickListener(SocialDetailDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		dialog.selectedTab(1);

	}

}
