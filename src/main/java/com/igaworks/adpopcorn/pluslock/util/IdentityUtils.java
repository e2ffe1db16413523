/*
 * Holds the device's advertising ID, its limit-ad-tracking flag, a user serial number and the app
 * key in one lazily created instance. Construction starts an AdIdThread, then loads the app key,
 * any stored ad ID and the opt-out flag; when no ad ID is stored, loadAdid starts a second thread.
 * Each thread asks DeviceIDManger for the ad info. Its callback saves the result to PlusLockPrefs,
 * or on a null result reloads the saved values, and then refreshes the serial number. The getters
 * reload a value only while it is empty.
 */
package com.igaworks.adpopcorn.pluslock.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class IdentityUtils {
	
	private static IdentityUtils instance;
	private final String logTag = "PlusLockIdentityUtils";
	
	/**
	 * Written from the ID callback and read by callers, hence volatile; empty means not yet known,
	 * which is what makes the getters reload.
	 */
	private volatile String userSerialNumber = "";
	private volatile String adid = "";	
	private String appKey = "";
	private volatile boolean optOut = false;
	
	public static IdentityUtils getInstance(Context context){
		if (instance == null) {
			instance = new IdentityUtils(context);
		}		
		return instance;
	}
	
	public IdentityUtils(Context context){
		new AdIdThread(context).start();
		initialize(context);
	}
	private class AdIdThread extends Thread{
		private Context context;
		public AdIdThread(Context context) {
			this.context = context;
		}
		public void run() {
			super.run();	
			try {
				// The request is skipped once an ad ID is known.
				if (adid == null || adid.length() < 1){
					DeviceIDManger.getInstance(context).getAndroidADID(
							context, new AdvertisingIdClient.ADIDCallbackListener() {

						@Override
						public void onResult(AdvertisingIdClient.AdInfo adInfo) {
							if (adInfo != null) {
								adid = adInfo.getId();
								optOut = adInfo.isLimitAdTrackingEnabled();
								PlusLockPrefs.saveStringData(context, "pluslock_adid", adid);								
								PlusLockPrefs.saveBooleanData(context, "pluslock_optout_enabled", optOut);								
								// The serial number is refreshed only after adid is set, because
								// loadUsn falls back to adid when no saved number exists.
								loadUsn(context);	
								Log.d(logTag, "ADIDThread onResult success");
								Log.d(logTag, "ADIDThread adid : "+adid);
								Log.d(logTag, "ADIDThread optOutEnabled : "+optOut);
							} else {
								try {
									adid = PlusLockPrefs.loadStringData(context, "pluslock_adid", "");
									optOut = PlusLockPrefs.loadBooleanData(context, "pluslock_optout_enabled", false);	
									loadUsn(context);
									Log.d(logTag, "ADIDThread onResult failed");
									Log.d(logTag, "ADIDThread adid : "+adid);
									Log.d(logTag, "ADIDThread optOutEnabled : "+optOut);
								} catch(Exception e) {
									e.printStackTrace();
								}
							}
							
						}
					});
				}
			} catch(Exception e) {
				e.printStackTrace();
			}			
		}					
	}
	private static String toHex(byte[] hash) {
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < hash.length; i++) {
			int b = hash[i];
			// Maps a signed byte onto 0..255 and pads one-digit values, so -1 becomes "ff" and 10
			// becomes "0a"; each byte yields exactly two characters.
			b = b < 0 ? 256 + b : b;
			if (b < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toString(b, 16));
		}
		return hexString.toString();
	}
	private void initialize(Context context){
		loadAppKey(context);
		loadAdid(context);
		loadOptOut(context);
	}
	
	public static String hmacMd5(String key, String value)
			throws InvalidKeyException, NoSuchAlgorithmException {
		// Both strings become bytes in the platform default charset; the result is the lowercase
		// hex of the 16-byte MAC, 32 characters.
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "HmacMD5");
		Mac mac = Mac.getInstance("HmacMD5");   
		mac.init(keySpec);				
		return toHex(mac.doFinal(value.getBytes()));
	}
	
	public boolean isOptOut(){
		return optOut;
	}
	
	public void loadUsn(Context context){		
		final String prefName ="adpopcorn_parameter";
		SharedPreferences prefs = context.getSharedPreferences(prefName, Activity.MODE_PRIVATE);		
		String savedUsn = prefs.getString("adpopcorn_sdk_usn", "");		
		// A saved serial number wins; otherwise the current adid is used, which is still empty if
		// the ad ID has not arrived.
		if (savedUsn !=null && savedUsn.length() > 0) {
			userSerialNumber = savedUsn;
		} else {
			userSerialNumber = adid;
		}
	}
	
	public void loadAdid(Context context){
		if (adid != null && adid.length() > 0){
			loadUsn(context);
		} else{
			try {				
				adid = PlusLockPrefs.loadStringData(context, "pluslock_adid", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (adid != null && adid.length() > 0){				
				loadUsn(context);
			} else {				
				// With nothing stored, the ad ID is fetched in the background, so this call
				// returns with adid still empty.
				new AdIdThread(context).start();
			}
		}
	}
	
	public void loadOptOut(Context context){
		try {
			optOut = PlusLockPrefs.loadBooleanData(context, "pluslock_optout_enabled", false);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadAppKey(Context context){
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			// igaworks_app_key takes precedence over adPOPcorn_media_key; any failure, including
			// missing metadata, leaves appKey as it was.
			if (bundle.containsKey("igaworks_app_key")) {
				appKey = bundle.get("igaworks_app_key")+"";
			} else if (bundle.containsKey("adPOPcorn_media_key")) {
				appKey = bundle.get("adPOPcorn_media_key")+"";
			}
		} catch (Exception e) {}
	}
	
	public String getUsn(Context context) {		
		// Reloads only while the cached value is empty; a nonempty value is returned as is.
		if (userSerialNumber == null || userSerialNumber.length() < 1 ){
			loadUsn(context);
		}		
		return userSerialNumber;
	}
	
	public String getAdid(Context context){
		if (adid == null || adid.length() < 1){
			loadAdid(context);
		}		
		return adid;
	}
	
	public String getAppKey(Context context){
		if (appKey == null || appKey.length() < 1){
			loadAppKey(context);
		}		
		return appKey;
	}
}
