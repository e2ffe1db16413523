package com.igaworks.adpopcorn.pluslock.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * The lock screen is laid out on a 720 x 1280 design canvas; init reads the screen size the
 * ratios scale that canvas to.
 */
public class BitmapUtils {
	/**
	 * These defaults equal the design canvas, so both ratios are 1.0 until init runs.
	 */
	private static int screenWidth = 720;
	private static int screenHeight = 1280;

	/**
	 * Call this before reading the ratios. A 1080 x 1920 screen gives 1.5 for both.
	 */
	public static void init(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public static double getWidthRatio() {
		return screenWidth / 720.0;
	}

	public static double getHeightRatio() {
		return screenHeight / 1280.0;
	}

	// A drawable that is no bitmap (an adaptive icon, for one) is drawn at its own size.
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null)
			return null;
		// A BitmapDrawable that holds no bitmap falls through and is drawn like any other
		// drawable.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
			return ((BitmapDrawable) drawable).getBitmap();
		// getIntrinsicWidth and getIntrinsicHeight are -1 for drawables with no size of their own.
		// The floor of 1 keeps createBitmap from getting 0 or a negative size.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
