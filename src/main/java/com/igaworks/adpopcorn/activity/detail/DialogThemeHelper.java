package com.igaworks.adpopcorn.activity.detail;

import android.content.Context;

/**
 * The platform theme every offerwall dialog is built with: no title bar and a see-through window,
 * since the dialogs draw their own layout in code.
 */
public class DialogThemeHelper {

	/**
	 * context is not used. Every caller gets the same theme.
	 */
	public static int getTheme(Context context) {
		return android.R.style.Theme_Translucent_NoTitleBar;
	}
}
