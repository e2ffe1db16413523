// Stand-in for outside code: the common framework's device-id manager. It hands out one stable
// id per app, kept in the app's shared preferences, and tells the listener.
package com.igaworks.core;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceIDManger {
	private static DeviceIDManger instance;
	private final Context context;

	private DeviceIDManger(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized DeviceIDManger getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DeviceIDManger(context);
		}
		return instance;
	}

	public String getAndroidADID(Context context, AdvertisingIdClient.ADIDCallbackListener listener) {
		SharedPreferences prefs = context.getSharedPreferences("igaw_device_id", Context.MODE_PRIVATE);
		String id = prefs.getString("adid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("adid", id).commit();
		}
		if (listener != null) {
			listener.onResult(new AdvertisingIdClient.AdInfo(id, false));
		}
		return id;
	}
}
