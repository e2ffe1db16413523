package com.igaworks.adpopcorn.pluslock.util;

import android.content.Context;
import android.content.res.Resources;

public class PlusLockUtils {
	// The navigation bar's height in px, 0 on devices that show none.
	public static int getNavigationBarHeight(Context context) {
		Resources res = context.getResources();
		int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		int heightId = res.getIdentifier("navigation_bar_height", "dimen", "android");
		// getIdentifier returns 0 for a missing resource, so both ids are checked before either is
		// read.
		if (showId > 0 && res.getBoolean(showId) && heightId > 0)
			return res.getDimensionPixelSize(heightId);
		return 0;
	}
}
