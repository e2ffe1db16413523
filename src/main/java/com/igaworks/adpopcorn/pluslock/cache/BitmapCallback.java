/*
 * Receives the bitmap that ImageCache.loadImage finds or downloads, in place of having it set on a
 * view.
 */
package com.igaworks.adpopcorn.pluslock.cache;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bitmap);
}
