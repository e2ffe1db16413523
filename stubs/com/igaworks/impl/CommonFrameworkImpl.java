// Stand-in for outside code: the common framework. It keeps and logs the events and sessions it
// is given, and holds the listeners the SDK registers.
package com.igaworks.impl;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.Log;

import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

public class CommonFrameworkImpl {
	private static IgawRewardItemEventListener clientRewardListener;
	private ICommonAPCallbackListener commonAPCallbackListener;
	private final List<String> events = new ArrayList<String>();
	private final List<String> pending = new ArrayList<String>();

	public static IgawRewardItemEventListener getClientRewardListener() {
		return clientRewardListener;
	}

	public void setCommonAPCallbackListener(ICommonAPCallbackListener listener) {
		commonAPCallbackListener = listener;
	}

	public synchronized void custom(String group, String activity, String label) {
		record("custom " + group + "/" + activity + "/" + label);
	}

	public synchronized void startApplication(Context context) {
		record("startApplication " + context.getPackageName());
	}

	public synchronized void startSession(Context context) {
		record("startSession " + context.getPackageName());
	}

	public synchronized void endSession() {
		record("endSession");
	}

	// Hands the events gathered since the last flush on to the log.
	public synchronized void flush() {
		for (String event : pending) {
			Log.i("CommonFramework", "flush " + event);
		}
		pending.clear();
	}

	public synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}

	private void record(String event) {
		events.add(event);
		pending.add(event);
		Log.i("CommonFramework", event);
	}
}
