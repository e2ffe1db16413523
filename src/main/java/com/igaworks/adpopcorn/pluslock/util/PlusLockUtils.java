package com.igaworks.adpopcorn.pluslock.util;

import android.content.Context;
import android.content.res.Resources;

public class PlusLockUtils {
	// The navigation bar's height in px, 0 on devices that show none.
	public static int getNaVigationBarHeight(Context context) {
		Resources res = context.getResources();
		int shown = res.getIdentifier("config_showNavigationBar", "bool", "android");
		int height = res.getIdentifier("navigation_bar_height", "dimen", "android");
		if (shown > 0 && res.getBoolean(shown) && height > 0)
			return res.getDimensionPixelSize(height);
		return 0;
	}
}
