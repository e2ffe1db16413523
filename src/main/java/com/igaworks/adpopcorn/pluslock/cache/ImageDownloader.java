/*
 * A worker thread that fetches one URL, following up to five redirects itself, and either decodes
 * the response as an image or copies it into a video file on external storage. The constructor
 * used sets isVideo, and run picks the path from it. Decoded bitmaps are saved as PNG under an
 * MD5-derived name. They are then posted through a main-looper Handler, which caches them in
 * ImageCache.bitmapCache and either sets them on the weakly held ImageView or passes them to the
 * callback. findLoader reads the provider stored by setCallback, so for view-bound loads
 * setCallback is expected before delivery runs.
 */
package com.igaworks.adpopcorn.pluslock.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.igaworks.adpopcorn.pluslock.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

public class ImageDownloader extends Thread {

	/**
	 * Shared by all instances; runnables posted here run on the UI thread, where ImageView may be
	 * touched.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	/**
	 * Weak so a pending download does not keep the view alive; get() can return null once the view
	 * is collected.
	 */
	private WeakReference viewRef;
	private BitmapCallback listener;
	private boolean hasListener;
	private boolean cancelled = false;
	/**
	 * Compared by identity with the provider's current loader, so a download that finishes after
	 * its view was bound to another loader does not overwrite that view.
	 */
	private ImageDownloader owner;
	private boolean skipCache = false;

	private boolean useOptions = true;
	public String imageUrl, label;
	
	private boolean isVideo = false;
	private int width,height;
	// The connection of the last hop openFollowingRedirects opened, whose headers go with its stream.
	private URLConnection lastConnection;

	/**
	 * Callback variant: delivery goes to listener, and the view reference is not used to show the
	 * bitmap.
	 */
	public ImageDownloader(String imageUrl, ImageView imageView,
			int width, int height,
			BitmapCallback listener,
			boolean useOptions) {

		this.imageUrl = imageUrl;
		this.viewRef = new WeakReference(imageView);
		this.listener = listener;
		this.hasListener = true;
		this.cancelled = false;
		this.owner = this;
		this.useOptions = useOptions;
		this.width = width;
		this.height = height;
		isVideo = false;
	}

	/**
	 * View variant: the bitmap is shown only if this loader is still the one the provider returns;
	 * skipCache keeps it out of bitmapCache.
	 */
	public ImageDownloader(String imageUrl, ImageView imageView,
			int width, int height,
			boolean skipCache) {

		this.imageUrl = imageUrl;
		this.viewRef = new WeakReference(imageView);
		this.listener = null;
		this.hasListener = false;
		this.cancelled = false;
		this.owner = this;
		this.useOptions = true;
		this.width = width;
		this.height = height;
		this.skipCache = skipCache;
		isVideo = false;
	}
	
	/**
	 * Video variant: there is no view or size, and run sends it to downloadVideo.
	 */
	public ImageDownloader(Context context, String videoUrl) {

		this.context = context;
		this.imageUrl = videoUrl;
		this.hasListener = true;
		this.cancelled = false;
		this.owner = this;
		isVideo = true;
		
	}

	// The loader currently bound to the view is supplied by the registered callback.
	private ImageDownloader findLoader(ImageView iv) {
		if (iv == null)
			return null;

		return loaderProvider.getDownloader();
	}

	/**
	 * Automatic redirects are turned off so each hop can be checked; returns null for a missing
	 * Location, a non-HTTP(S) target, a sixth redirect or any exception.
	 */
	private InputStream openFollowingRedirects(URLConnection conn) {
		InputStream stream = null;
		int redirectCount = 0;
		URLConnection currentConnection = conn;
		try {
			boolean redirected;
			do {
				redirected = false;
				lastConnection = currentConnection;

				if (currentConnection instanceof HttpURLConnection) {
					((HttpURLConnection) currentConnection)
							.setInstanceFollowRedirects(false);
				}

				// The stream is opened before the status is read, so an error status that makes
				// getInputStream throw ends in the catch and yields null.
				stream = currentConnection.getInputStream();

				if (currentConnection instanceof HttpURLConnection) {
					HttpURLConnection httpConn = (HttpURLConnection) currentConnection;
					int response = httpConn.getResponseCode();

					// This accepts 300, 301, 302, 303, 305 and 307 as redirects; 304 and 306 are
					// passed through as ordinary responses.
					if (response >= 300 && response <= 307 && response != 306
							&& response != 304) {
						URL base = httpConn.getURL();
						String location = httpConn.getHeaderField("Location");
						URL target = null;
						if (location != null) {
							// Resolving against the current URL turns a relative Location such as
							// "/img.png" into a full URL on the same host.
							target = new URL(base, location);
						}

						httpConn.disconnect();
						// Redirection should be allowed only for HTTP and
						// HTTPS
						// and should be limited to 5 redirections at most.
						if (target == null
								|| !(target.getProtocol().equals("http") || target
										.getProtocol().equals("https"))
								|| redirectCount >= 5) {
							return null;
						}
						// redirectCount counts hops already followed, so with 5 followed the next
						// redirect hits the limit and returns null.
						redirected = true;
						currentConnection = target.openConnection();
						redirectCount++;
					}
				}
			} while (redirected);
		} catch (Exception e) {
			stream = null;
		}
		// Any exception ends the loop and returns null.
		return stream;
	}

	/**
	 * PNG is lossless, so the quality value 100 has no effect; every failure, including a null
	 * bitmap, is swallowed and the file may be left partial.
	 */
	private void saveBitmap(String url, Bitmap bitmap) {
		OutputStream fos = null;
		try {
			File path = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/igaw/cache");
			if (!path.exists())
				path.mkdirs();

			// The same URL always gives the same name, so a new download replaces the earlier
			// file.
			String fileName = md5Name(url);
			if (fileName != null && fileName.length() > 0) {
				File bitmapFile = new File(path, fileName);
				if (bitmapFile.exists()) {
					bitmapFile.delete();
					bitmapFile.createNewFile();
				}
				fos = new FileOutputStream(bitmapFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
		} catch (Exception e) {

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Copies the stream in 1 KB chunks until read returns 0 or -1; contentLength is the declared
	 * size used to validate the result.
	 */
	private void saveVideo(String url, InputStream stream, int contentLength) {
		
		OutputStream fos = null;
		File videoFile = null;
		
		try {
			File path = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/igaw/cache/video");
			if (!path.exists())
				path.mkdirs();

			String fileName = md5Name(url);
			if (fileName != null && fileName.length() > 0) {
				videoFile = new File(path, fileName);
				if (videoFile.exists()) {
					videoFile.delete();
					videoFile.createNewFile();
				}
				fos = new FileOutputStream(videoFile);
				int bytesRead = 0;
				byte[] buffer = new byte[1024];
				while ((bytesRead = stream.read(buffer)) > 0) {
					fos.write(buffer, 0, bytesRead);
				}
				
			}
		} catch (Exception e) {
			if (videoFile != null)
				videoFile.delete();
		} finally {
			try {
				if (fos != null){
					fos.flush();
					fos.close();
				}
				
				// An incomplete download is discarded.
				if (videoFile != null) {

					long fileSize = videoFile.length();
					Logger.log(context, "PlusLockDownloaderThread",
							"saveVideoToFileCache : " + fileSize, 2);
					
					// A server that sends no length gives -1 here, so such a file never matches
					// and is always removed.
					if (videoFile.length() != contentLength)
						videoFile.delete();
					
				}
				
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * Produces 32 uppercase hex characters from the 16 digest bytes; returns null if hashing
	 * fails. getBytes uses the platform default charset.
	 */
	static String md5Name(String url) {
		String name = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(url.getBytes());
			byte[] digest = md5.digest();

			name = String
					.format("%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X",
							digest[0], digest[1], digest[2], digest[3],
							digest[4], digest[5], digest[6], digest[7],
							digest[8], digest[9], digest[10], digest[11],
							digest[12], digest[13], digest[14], digest[15]);

		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * Returns the decoded bitmap, or null on a bad URL, a failed connection, an out-of-memory
	 * error or an undecodable body.
	 */
	public Bitmap loadBitmap(String url, int width, int height, boolean useOptions) {
		try {
			URL aURL = new URL(url);
			URLConnection conn = (HttpURLConnection) aURL.openConnection();
			((HttpURLConnection) conn).setRequestMethod("GET");
			conn.setDoInput(true);

			((HttpURLConnection) conn).setReadTimeout(5000);
			conn.setConnectTimeout(3000);

			InputStream stream = openFollowingRedirects(conn);
			if (stream != null) {
				try {

					Bitmap bmp;
					BitmapFactory.Options options;

					options = new BitmapFactory.Options();

					// RGB_565 uses 2 bytes per pixel instead of 4, and sample size 1 keeps full
					// resolution.
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inSampleSize = 1;
					options.inTempStorage = new byte[32 * 1024];
					options.inDither = true;
					
					if (useOptions) {

						// The wrapper makes skips inside the decoder complete even when the
						// network stream skips short.
						bmp = BitmapFactory.decodeStream(
								new SkipFullyInputStream(stream), null, options);
						saveBitmap(url, bmp);

					} else {
						
						bmp = BitmapFactory
								.decodeStream(new SkipFullyInputStream(stream));
						saveBitmap(url, bmp);
					}

					return bmp;
				} catch (OutOfMemoryError e) {

					e.printStackTrace();
					// After an out-of-memory error, the finally block still closes the stream and
					// control falls through to the final return null.
					System.gc();

				} finally {
					if (stream != null) {
						stream.close();
					}
					
					// Build.VERSION.SDK is a numeric string; below level 8 keep-alive is switched
					// off for later connections process-wide.
					if (Integer.parseInt(Build.VERSION.SDK) < 8) {
						System.setProperty("http.keepAlive", "false");
					}
					((HttpURLConnection) conn).disconnect();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Keeps skipping until the requested count is reached or the stream ends.
	private class SkipFullyInputStream extends FilterInputStream {
		public SkipFullyInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long bytesToSkip) throws IOException {
			long totalSkipped = 0;
			while (totalSkipped < bytesToSkip) {
				long bytesSkipped = in.skip(bytesToSkip - totalSkipped);
				// The inner skip may return 0 before the end, so reading one byte tells a stall
				// from end of stream.
				if (bytesSkipped == 0) {
					int read = read();
					if (read >= 0)
						bytesSkipped = 1;
					else
						break;
				}

				totalSkipped += bytesSkipped;
			}
			return totalSkipped;
		}
	}

	/**
	 * The cancelled flag is read when the posted runnable runs on the main thread, not when it is
	 * posted.
	 */
	public void deliverBitmap(final Bitmap _bitmap) {
		try {
			if (mainHandler == null)
				mainHandler = new Handler(Looper.getMainLooper());

			mainHandler.post(new Runnable() {
				public void run() {
					try {
						if (!cancelled) {

							if (!hasListener) {
								if (viewRef != null) {

									ImageView iv = (ImageView) viewRef.get();
									ImageDownloader currentLoader = findLoader(iv);
									// A mismatch means the view was rebound to another load, so
									// the bitmap is only cached, not shown.
									if (owner == currentLoader) {
										if (!skipCache)
											ImageCache.bitmapCache.put(
													imageUrl, _bitmap);
										if (_bitmap != null)
											iv.setImageBitmap(_bitmap);

									} else {
										if (_bitmap != null && !skipCache)
											ImageCache.bitmapCache.put(
													imageUrl, _bitmap);
									}

								}
							} else {
								// The callback path ignores null results, so a failed load never
								// reaches onBitmapLoaded.
								if (_bitmap != null) {

									if (!skipCache)
										ImageCache.bitmapCache.put(imageUrl,
												_bitmap);

									if (listener != null) {
										listener.onBitmapLoaded(_bitmap);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {

		}
	}
	
	public void setCallback(ImageCache.DownloaderProvider provider) {
		loaderProvider = provider;
	}

	/**
	 * Read only by findLoader, on the main thread during delivery.
	 */
	private ImageCache.DownloaderProvider loaderProvider;

	public void downloadVideo(String videoUrl) {
		
		try {
			URL aURL = new URL(videoUrl);
			URLConnection conn = (HttpURLConnection) aURL.openConnection();
			((HttpURLConnection) conn).setRequestMethod("GET");
			conn.setDoInput(true);

			((HttpURLConnection) conn).setReadTimeout(5000);
			conn.setConnectTimeout(3000);

			InputStream stream = openFollowingRedirects(conn);
			// The content length must come from the final hop, whose connection produced the
			// stream, not from the first request.
			conn = lastConnection;
			int len = conn.getContentLength();
			Logger.log(context, "PlusLockDownloaderThread",
					"downloadVideo urls : " + videoUrl, 2);
			Logger.log(context, "PlusLockDownloaderThread",
					"downloadVideo getContentLength : " + len, 2);
			if (stream != null) {
				try {
					saveVideo(videoUrl, stream, len);
				} catch (OutOfMemoryError e) {

					e.printStackTrace();
					System.gc();

				} finally {
					if (stream != null) {
						 stream.close();
					}

					if (Integer.parseInt(Build.VERSION.SDK) < 8) {
						System.setProperty("http.keepAlive", "false");
					}
					((HttpURLConnection) conn).disconnect();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Only suppresses delivery; the network fetch and file writes still run to completion.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public void run() {
		super.run();
		if (isVideo) {
			downloadVideo(imageUrl);
		} else {
			// The bitmap is decoded on this worker thread and only handed to the main thread for
			// delivery.
			deliverBitmap(loadBitmap(imageUrl, width, height, useOptions));
		}
	}
}
