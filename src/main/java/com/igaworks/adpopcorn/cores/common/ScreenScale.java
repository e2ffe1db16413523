package com.igaworks.adpopcorn.cores.common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scale factors of the screen against the design size the dialogs' layouts are written for
 * (720 x 1280 in portrait, 1280 x 720 in landscape). Until update is called they are read off the
 * system's display.
 */
public class ScreenScale {

	/**
	 * Null until update; after it the activity's metrics are kept for every later call.
	 */
	private static DisplayMetrics metrics;

	public static void update(Activity activity) {
		metrics = activity.getResources().getDisplayMetrics();
	}

	private static DisplayMetrics current() {
		return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
	}

	public static double getWidthScale() {
		DisplayMetrics dm = current();
		// Landscape when width > height, so a square screen counts as portrait. 1080 x 1920 gives
		// 1.5; 1920 x 1080 gives 1.5 as well.
		return dm.widthPixels / (dm.widthPixels > dm.heightPixels ? 1280.0 : 720.0);
	}

	public static double getHeightScale() {
		DisplayMetrics dm = current();
		return dm.heightPixels / (dm.widthPixels > dm.heightPixels ? 720.0 : 1280.0);
	}
}
