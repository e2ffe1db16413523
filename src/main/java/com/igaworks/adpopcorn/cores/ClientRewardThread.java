/*
 * Reads on its own thread so the network wait stays off the handler's looper, and reports back
 * only through coreSettings.handler. Lines are appended with their line breaks dropped, so the
 * body is one string. After the connection is closed, one message carrying type and key is sent,
 * whether or not the fetch worked.
 */
package com.igaworks.adpopcorn.cores;

import android.os.Message;

import com.igaworks.adpopcorn.pluslock.util.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a reward server URL and posts the body, of type 2 (pending rewards) or 3 (a confirmed
 * reward, with its key), to CoreSettings' handler. A failed fetch posts an empty body.
 */
class ClientRewardThread extends Thread {
	final CoreSettings coreSettings;
	private String url;
	private int type;
	private String key;

	ClientRewardThread(CoreSettings coreSettings, String url, int type) {
		this(coreSettings, url, type, null);
	}

	ClientRewardThread(CoreSettings coreSettings, String url, int type, String key) {
		this.coreSettings = coreSettings;
		this.url = url;
		this.type = type;
		this.key = key;
	}

	@Override
	public void run() {
		StringBuilder body = new StringBuilder();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Three seconds each to connect and to read; a timeout lands in the catch and leaves
			// the body empty or partial.
			conn.setReadTimeout(3000);
			conn.setConnectTimeout(3000);
			InputStream in = coreSettings.openFollowingRedirects(conn);
			// A null stream counts as an empty answer.
			if (in != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					body.append(line);
				}
				reader.close();
			}
		} catch (Exception e) {
			Logger.log(coreSettings.context, "IGAW_ADPOPCORN_CLIENT_REWARD",
					"ClientRewardThread Exception - " + e, 0);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		Message message = coreSettings.handler.obtainMessage(type, body.toString());
		// Null for the three-argument constructor.
		message.getData().putString("key", key);
		coreSettings.handler.sendMessage(message);
	}
}
