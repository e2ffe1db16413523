package com.igaworks.adpopcorn.pluslock.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.adpopcorn.pluslock.a.PlusLockVersion;
import com.igaworks.adpopcorn.pluslock.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

// Sends the lock screen's requests: each one a POST of its parameters as a form to
// <host>/pluslock/v1/<name of the request id>, on a thread of its own; the answer's text is
// handed to the listener on the main thread, null when the request failed.
public class PlusLockNetwork {
	public static final String HOST = "http://api.pluslock.example";
	// Indexed by request id: 0 activation, 1 config, 2 contents, 3 video reward, 4 keyword,
	// 6 reward history (5 is unused).
	private static final String[] REQUEST_NAMES = { "UpdateActivation", "GetConfig", "GetContents",
			"VideoReward", "KeywordCollect", null, "GetRewardHistory" };

	private Context context;
	/**
	 * Bound to the main looper, so the listener always runs on the UI thread, whatever thread sent
	 * the request.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public PlusLockNetwork(Context context) {
		this.context = context;
	}

	/**
	 * addCommonParams adds this app's package name and the SDK version to the parameters.
	 */
	public void sendRequest(final int requestId, Map<String, String> params, boolean addCommonParams,
			final PlusLockResponseListener listener) {
		// A copy, so the common keys never change the caller's map. They overwrite caller values
		// with the same names.
		final Map<String, String> values = new HashMap<String, String>(params);
		if (addCommonParams) {
			values.put("package_name", context.getPackageName());
			values.put("sdk_version", PlusLockVersion.version);
		}
		new Thread() {
			public void run() {
				// requestId must be 0 to 4 or 6; any other index throws on the worker thread, and
				// the listener is never called.
				final String data = post(HOST + "/pluslock/v1/" + REQUEST_NAMES[requestId], values);
				mainHandler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							// The length is 0 both on failure and for an empty answer; only a null
							// data value means failure.
							listener.onResponse(requestId, data, data == null ? 0 : data.length());
						}
					}
				});
			}
		}.start();
	}

	private String post(String url, Map<String, String> values) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// HashMap order, so the order of the form fields varies. A null value is sent as an
			// empty string.
			for (Map.Entry<String, String> entry : values.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read may each wait 10 s before the request fails with null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200, other 2xx codes included, counts as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.log(context, "PlusLockNetwork", url + " : " + conn.getResponseCode(), 1);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int read;
			while ((read = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, read);
			}
			in.close();
			// Decoded as UTF-8, whatever charset the server declares.
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			// Any exception gives null, and the listener is still called with it.
			Logger.log(context, "PlusLockNetwork", url + " : " + e, 1);
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including failures.
				conn.disconnect();
			}
		}
	}
}
