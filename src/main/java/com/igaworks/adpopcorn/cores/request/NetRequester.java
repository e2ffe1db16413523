package com.igaworks.adpopcorn.cores.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igaworks.adpopcorn.interfaces.NetResponseListener;
import com.igaworks.adpopcorn.pluslock.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET on its own thread and hands the answer, with the request's tag, to the listener of
 * the latest request on the main thread.
 */
public class NetRequester {
	Context context;
	private NetResponseListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public NetRequester(Context context) {
		this.context = context;
	}

	/**
	 * Requests urlPrefix followed by value as it is.
	 */
	public void sendRequest(int tag, String urlPrefix, String value, NetResponseListener listener) {
		// Overwritten on every send, so an earlier request still running reports to the newest
		// listener.
		this.listener = listener;
		new HttpGetThread(this, tag, urlPrefix + value).start();
	}

	/**
	 * Follows up to 5 http or https redirects by hand (304 and 306 are not redirects); null when
	 * a redirect has no usable Location or the hops are used up. A timeout is thrown on.
	 */
	InputStream openFollowingRedirects(HttpURLConnection conn) throws IOException {
		// redirects counts hops already taken: hops 0 through 4 are followed, so five redirects
		// succeed and a sixth returns null.
		for (int redirects = 0;; redirects++) {
			// Automatic following is off so each hop's status and Location are checked here.
			conn.setInstanceFollowRedirects(false);
			InputStream in = conn.getInputStream();
			int status = conn.getResponseCode();
			Logger.log(context, "IGAW_QA", "URL status: " + status, 3);
			if (status < 300 || status > 307 || status == 304 || status == 306) {
				return in;
			}
			String location = conn.getHeaderField("Location");
			// A relative Location is resolved against the URL just requested.
			URL target = location != null ? new URL(conn.getURL(), location) : null;
			conn.disconnect();
			if (target == null || redirects >= 5
					|| !(target.getProtocol().equals("http") || target.getProtocol().equals("https"))) {
				Logger.log(context, "IGAW_QA", "illegal URL redirect", 3);
				return null;
			}
			conn = (HttpURLConnection) target.openConnection();
		}
	}

	void finishRequest() {
		Logger.log(context, "NetRequester", "request finished", 3);
	}

	void deliverResponse(final int tag, final NetResponse response) {
		// Read once before posting, so the posted task keeps this listener even if a later send
		// replaces it.
		final NetResponseListener target = this.listener;
		if (target == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				target.onNetResponseListener(tag, response);
			}
		});
	}
}
