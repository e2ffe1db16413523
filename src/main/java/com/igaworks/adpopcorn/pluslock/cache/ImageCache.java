package com.igaworks.adpopcorn.pluslock.cache;

import java.io.File;
import java.util.HashMap;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

/**
 * The front of ImageDownloader: images come from memory, then from the files the downloader
 * saved, then from a new download.
 */
public class ImageCache {
	/**
	 * Keyed by URL. loadImage fills it from decoded cache files and reads it before anything else.
	 */
	public static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	// The loader last started for each view; an older one that finishes later leaves the view alone.
	private static WeakHashMap<ImageView, ImageDownloader> loaders = new WeakHashMap<ImageView, ImageDownloader>();
	private static Context context;

	public interface DownloaderProvider {
		public ImageDownloader getDownloader();
	}

	/**
	 * Must run before cacheFile, which uses this application context; until then context is null.
	 */
	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * A null or empty url does nothing. With a callback, the callback gets the bitmap and the view
	 * is left alone.
	 */
	public static void loadImage(String url, final ImageView imageView, int width, int height, BitmapCallback callback) {
		if (url == null || url.length() == 0)
			return;
		Bitmap bitmap = bitmapCache.get(url);
		if (bitmap == null) {
			String path = getCachedPath(url, false);
			if (path != null) {
				try {
					bitmap = BitmapFactory.decodeFile(path);
				} catch (Exception e) {
					// A file the downloader is still writing; it is downloaded again.
				}
				if (bitmap != null)
					bitmapCache.put(url, bitmap);
			}
		}
		if (bitmap != null) {
			if (callback != null)
				callback.onBitmapLoaded(bitmap);
			else if (imageView != null)
				imageView.setImageBitmap(bitmap);
			return;
		}
		ImageDownloader downloader;
		// Only loads without a callback are registered per view, so a later load for the same view
		// supersedes them.
		if (callback != null) {
			downloader = new ImageDownloader(url, imageView, width, height, callback, true);
		} else {
			downloader = new ImageDownloader(url, imageView, width, height, false);
			downloader.setCallback(new DownloaderProvider() {
				public ImageDownloader getDownloader() {
					synchronized (loaders) {
						return loaders.get(imageView);
					}
				}
			});
			// Registered before start(), so the downloader already finds itself when it asks
			// through its provider.
			synchronized (loaders) {
				loaders.put(imageView, downloader);
			}
		}
		downloader.start();
	}

	// The file the downloader wrote for this URL, or null when there is none.
	public static String getCachedPath(String url, boolean isVideo) {
		String name = ImageDownloader.md5Name(url);
		// With no file name for the URL, nothing counts as cached.
		if (name == null)
			return null;
		// Files are named by md5Name of the URL, images and videos in separate directories under
		// external storage.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ (isVideo ? "/igaw/cache/video" : "/igaw/cache"), name);
		return file.exists() ? file.getAbsolutePath() : null;
	}

	// Downloads a video into the file cache.
	public static void cacheFile(String url) {
		// Uses the application context kept by init.
		new ImageDownloader(context, url).start();
	}
}
