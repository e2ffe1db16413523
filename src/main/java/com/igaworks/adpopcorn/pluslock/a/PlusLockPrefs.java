/*
 * Persists PlusLock settings and wraps the SDK's activation, reward-history requests, lock service
 * start and event logging in static methods. The typed load and save methods go through
 * PlusLockDataStore and first run a one-time migration that copies known keys from the older
 * shared preferences file into that store. Campaign and custom data still use SharedPreferences
 * directly. Lists are kept as one "/"-joined string per key. Activation state is the pair
 * activate_lockcreen and activate_package_name, written by updateActivation and resetActivation
 * and read by isActivatedForThisPackage.
 */
package com.igaworks.adpopcorn.pluslock.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.igaworks.adpopcorn.pluslock.IgawPlusLockService;
import com.igaworks.adpopcorn.pluslock.b.PlusLockDataStore;
import com.igaworks.adpopcorn.pluslock.converter.JsonConverter;
import com.igaworks.adpopcorn.pluslock.util.IdentityUtils;
import com.igaworks.adpopcorn.pluslock.util.Logger;
import com.igaworks.adpopcorn.pluslock.model.ResultModel;
import com.igaworks.adpopcorn.pluslock.net.IPlusLockResultCallback;
import com.igaworks.adpopcorn.pluslock.net.IPlusLockRewardHistoryCallback;
import com.igaworks.adpopcorn.pluslock.net.IPlusLockRewardInfoCallback;
import com.igaworks.adpopcorn.pluslock.net.PlusLockNetwork;
import com.igaworks.adpopcorn.pluslock.net.PlusLockResponseListener;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;

import java.util.HashMap;
import java.util.Map;

//This Class is interface for using SharedPreference APIs
public class PlusLockPrefs {
	// SharedPreference util
	private static boolean migrated = false;

	// Copies values from the legacy shared preferences into the data store once.
	public static void migrateLegacyData(Context ctx) {
		// The static flag skips work within this process, and the stored flag read below skips it
		// after a restart.
		try {
			if (migrated)
				return;

			migrated = PlusLockDataStore.loadBoolean(ctx, "pluslock_sp_migration", false);
			if (migrated)
				return;

			Logger.log(ctx, "PlusLockSDK", "migrationData...", 3);
			// The flag is set and saved before copying because each saveXxxData call below calls
			// back into this method, and with migrated already true that call returns at once
			// instead of recursing. A failure partway through is not retried.
			migrated = true;
			PlusLockDataStore.saveBoolean(ctx, "pluslock_sp_migration", true);
			String spKey = "com.igaworks.adpopcorn.pluslock";

			SharedPreferences pref;
			// MODE_MULTI_PROCESS is only available from API 11, so older devices open the same
			// file with MODE_PRIVATE.
			if(Build.VERSION.SDK_INT >= 11){
				pref = ctx.getSharedPreferences(spKey, Context.MODE_MULTI_PROCESS);
			}
			else{
				pref = ctx.getSharedPreferences(spKey, Context.MODE_PRIVATE);
			}
			
			boolean is_activate;
			is_activate = pref.getBoolean("activate_lockcreen", false);
			// Only a true value is copied, so an unset or false legacy flag writes nothing.
			if (is_activate) {
				PlusLockPrefs.saveBooleanData(ctx, "activate_lockcreen", is_activate);
			}
			
			// Strings, here and below, are copied only when non-empty, which leaves the store's
			// own value for keys the legacy file never had.
			String activate_package_name = pref.getString("activate_package_name", "");
			if(activate_package_name != null && activate_package_name.length() > 0) {
				PlusLockPrefs.saveStringData(ctx, "activate_package_name", activate_package_name);
			}
			

			String adid = pref.getString("pluslock_adid", "");
			if (adid != null && adid.length() > 0) {
				PlusLockPrefs.saveStringData(ctx, "pluslock_adid", adid);
			}

			String list = pref.getString("pluslock_favorite_app_info_list", "");
			if (list != null && list.length() > 0) {
				PlusLockPrefs.saveStringData(ctx, "pluslock_favorite_app_info_list", list);
			}

			boolean is_auto_play_onoff;
			is_auto_play_onoff = pref.getBoolean("pluslock_auto_play_onoff", true);
			// The legacy default is true, so only an explicit false is copied.
			if (!is_auto_play_onoff) {
				PlusLockPrefs.saveBooleanData(ctx, "pluslock_auto_play_onoff", is_auto_play_onoff);
			}

			long allow_auto_downloads = pref.getLong("pluslock_auto_download_options", 0);
			// Unlike the other keys, this long is always written, as 0 when the legacy file lacks
			// it.
			PlusLockPrefs.saveLongData(ctx, "pluslock_auto_download_options", allow_auto_downloads);

			String configGauge = pref.getString("pluslock_config_gauge", "");
			if (configGauge != null && configGauge.length() > 0) {
				PlusLockPrefs.saveStringData(ctx, "pluslock_config_gauge", configGauge);
			}
		
		} catch (Exception e1) {
			// Any exception also marks migration done, so a failing legacy read is not repeated on
			// every later access.
			PlusLockDataStore.saveBoolean(ctx, "pluslock_sp_migration", true);
			migrated = true;
		}
	}

	public static void clearListData(Context ctx, String key) {
		try {
			// An empty string is what isExistData and saveListData treat as an empty list.
			PlusLockDataStore.saveString(ctx, key, "");
			Logger.log(ctx, "PlusLockSDK", "clearListData : key : " + key, 3);
		} catch (Exception e1) {
		}
	}

	public static boolean isExistData(Context ctx, String key, String compareValue) {
	
		boolean result = true;
		try {
			String savedListData = PlusLockDataStore.loadString(ctx, key, "");
			// An unset or empty list returns false without splitting.
			if (savedListData != null && savedListData.length() > 0) {
				Logger.log(ctx, "PlusLockSDK", "isExistData : savedListData : " + savedListData, 3);
				// Entries match whole and ignoring case: with "Music/Game" stored, "game" returns
				// true and "gam" returns false.
				String arr[] = savedListData.split("/");
				for (int i = 0; i < arr.length; i++) {
					if (arr[i].equalsIgnoreCase(compareValue))
						return result;
				}
			}
		
		} catch (Exception e1) {
		}
		
		// Reached when no entry matches, the list is empty, or an exception was swallowed.
		return false;
	}

	public static void saveListData(Context ctx, String key, String addValue) {
		try {
			String savedListData = PlusLockDataStore.loadString(ctx, key, "");
			// The first value is stored as is; later ones are appended, so adding "b" to "a" gives
			// "a/b", while adding "B" leaves "a/b" unchanged.
			if (savedListData == null || savedListData.length() <= 0) {
				savedListData = addValue;
				PlusLockDataStore.saveString(ctx, key, savedListData);
			} else {
				// An entry test, as isExistData reads the list: with "apple" stored, "app" is added.
				if (isExistData(ctx, key, addValue)) {
				} else {
					savedListData = savedListData + "/" + addValue;
					PlusLockDataStore.saveString(ctx, key, savedListData);
				}
			}
			Logger.log(ctx, "PlusLockSDK", "saveListData : key : " + key + ", savedListData : " + savedListData, 3);
		} catch (Exception e1) {
		}
	}

	public static void saveCampaignData(Context ctx, String key, String value) {
		try {
			SharedPreferences pref;
			if(Build.VERSION.SDK_INT >= 11){
				// Campaign values go straight to the legacy file, bypassing both the data store
				// and the migration step.
				pref = ctx.getSharedPreferences("com.igaworks.adpopcorn.pluslock", Context.MODE_MULTI_PROCESS);
			}
			else{
				pref = ctx.getSharedPreferences("com.igaworks.adpopcorn.pluslock", Context.MODE_PRIVATE);
			}
			
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(key, value);
			// commit writes synchronously, so a following loadCampaignData sees the value.
			editor.commit();
			Logger.log(ctx, "PlusLockSDK", "saveCampaignData : key : " + key + ", value : " + value, 3);
		} catch (Exception e1) {
		}
	}

	public static String loadCampaignData(Context ctx, String key, String defValue) {
		String value = defValue;
		// Unlike the save method this has no try block, so a null context returns the default
		// before any preferences are touched.
		if (ctx == null) {
			return value;
		}
		
		SharedPreferences pref;
		if(Build.VERSION.SDK_INT >= 11){
			pref = ctx.getSharedPreferences("com.igaworks.adpopcorn.pluslock", Context.MODE_MULTI_PROCESS);
		}
		else{
			pref = ctx.getSharedPreferences("com.igaworks.adpopcorn.pluslock", Context.MODE_PRIVATE);
		}
		
		value = pref.getString(key, defValue);
		Logger.log(ctx, "PlusLockSDK", "loadCampaignData : key : " + key + ", value : " + value, 3);
		return value;
	}

	public static String loadStringData(Context ctx, String key, String defValue) {
		String value = defValue;
		try {
			// A null context returns the default before migration, which needs a context.
			if (ctx == null) {
				return value;
			}
			
			// Migrating first lets the first read after an upgrade see values still held only in
			// the legacy file.
			migrateLegacyData(ctx);
			value = PlusLockDataStore.loadString(ctx, key, defValue);
			Logger.log(ctx, "PlusLockSDK", "loadStringData : key : " + key + ", value : " + value, 3);
		} catch (Exception e) {
		}
		return value;
	}

	public static void saveStringData(Context ctx, String key, String value) {
		try {
			// There is no null check here; any exception, including one from a null context, drops
			// the write silently.
			migrateLegacyData(ctx);
			
			PlusLockDataStore.saveString(ctx, key, value);
			
			Logger.log(ctx, "PlusLockSDK", "saveStringData : key : " + key + ", value : " + value, 3);
		} catch (Exception e1) {
		}
	}

	public static long loadLongData(Context ctx, String key, long defValue) {
		long value = defValue;
		try {
			if (ctx == null) {
				return value;
			}
			
			migrateLegacyData(ctx);
			value = PlusLockDataStore.loadLong(ctx, key, defValue);
			Logger.log(ctx, "PlusLockSDK", "loadLongData : key : " + key + ", value : " + value, 3);
		} catch (Exception e) {
		}
		return value;
	}

	public static void saveLongData(Context ctx, String key, long value) {
		try {
			migrateLegacyData(ctx);
			// Saving always runs the migration first, like loading, so a legacy value cannot later
			// overwrite a newer one.
			PlusLockDataStore.saveLong(ctx, key, value);
			
			Logger.log(ctx, "PlusLockSDK", "saveLongData : key : " + key + ", value : " + value, 3);
		} catch (Exception e1) {
		}
	}

	public static boolean loadBooleanData(Context ctx, String key, boolean defValue) {
		boolean value = defValue;
		try {
			if (ctx == null) {
				return value;
			}
			
			migrateLegacyData(ctx);
			value = PlusLockDataStore.loadBoolean(ctx, key, defValue);
			Logger.log(ctx, "PlusLockSDK", "loadBooleanData : key : " + key + ", value : " + value, 3);
		} catch (Exception e) {
		}
		return value;
	}

	public static void saveBooleanData(Context ctx, String key, boolean value) {
		try {
			migrateLegacyData(ctx);
			PlusLockDataStore.saveBoolean(ctx, key, value);
			
			Logger.log(ctx, "PlusLockSDK", "saveBooleanData : key : " + key + ", value : " + value, 3);
		} catch (Exception e1) {
		}
	}

	public static void clearCustomData(Context ctx, String spName) {
		try {
			SharedPreferences pref;
			// Custom files are named by the caller and opened private; clearing removes every key
			// in that one file only.
			pref = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.clear();
			editor.commit();
			Logger.log(ctx, "PlusLockSDK", "clearCustomData : spName : " + spName, 3);
		} catch (Exception e1) {
		}
	}
	
	public static void saveCustomInt(Context ctx, String spName, String key, int value) {
		try {
			SharedPreferences pref;
			pref = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt(key, value);
			editor.commit();
			
			Logger.log(ctx, "PlusLockSDK", "saveCustomIntData : key : " + key + ", value : " + value, 3);
		} catch (Exception e1) {
		}
	}
	
	public static int loadCustomInt(Context ctx, String spName, String key, int defValue) {
		int value = defValue;
		// The null check returns the default; other exceptions propagate since this method has no
		// try block.
		if (ctx == null) {
			return value;
		}
		
		SharedPreferences pref;
		pref = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		value = pref.getInt(key, defValue);
		
		Logger.log(ctx, "PlusLockSDK", "loadCustomIntData : key : " + key + ", value : " + value, 3);
		
		return value;
	}

	private static IPlusLockRewardInfoCallback rewardInfoCallback;

	private static CommonFrameworkImpl frameworkImpl;

	public static void setRewardInfoCallback(Context ctx, IPlusLockRewardInfoCallback cb) {
		// The context is not used; a single listener is kept and each call replaces the previous
		// one, null included.
		rewardInfoCallback = cb;
	}

	public static void notifyChanged() {
		try {
			// Exceptions thrown by the listener are swallowed.
			if (rewardInfoCallback != null)
				rewardInfoCallback.OnChanged();
		} catch (Exception e) {
		}
	}

	public static void startCommonFramework(Context context) {
		try {
			// The framework instance is created lazily once and shared with logCustomEvent.
			if(frameworkImpl == null){
				frameworkImpl = (CommonFrameworkImpl) CommonFrameworkFactory.getCommonFramework();
			}
	 	 	frameworkImpl.startApplication(context);
		} catch (Exception e) {
		}
	}

	public static boolean isActivatedForThisPackage(Context c) {
		boolean activated = loadBooleanData(c, "activate_lockcreen", false);
		Log.d("PlusLockSDK", "is_activate : " + activated);
		if(activated){
			String servicePackageName = loadStringData(c, "activate_package_name", "");
			Log.d("PlusLockSDK", "servicePackageName : " + servicePackageName);
			Log.d("PlusLockSDK", "context.getPackageName() : " + c.getPackageName());
			// Activation counts only when the stored package equals this app's package; a missing
			// name is stored as "", which never matches.
			if(servicePackageName.equals(c.getPackageName())){
				return true;
			}
			else{
				return false;
			}
		}
		else{
			return false;
		}
	}
	
	public static void resetActivation(Context c) {
		// Resetting changes local state only; no server request is sent.
		saveBooleanData(c, "activate_lockcreen", false);
		saveStringData(c, "activate_package_name", "");
	}
	
	public static void updateActivation(Context c, final boolean isActivate, final IPlusLockResultCallback cb) {
		PlusLockNetwork network = new PlusLockNetwork(c);
		IdentityUtils identity = new IdentityUtils(c);
		Map<String, String> values = new HashMap<String, String>();
		// Both branches build this request map, but only activation sends it.
		values.put("media_key", identity.getAppKey(c));
		values.put("google_ad_id", identity.getAdid(c));
		values.put("usn", identity.getUsn(c));
		values.put("is_activate", String.valueOf(isActivate));

		if (isActivate) {
			// Activation is confirmed by the server through request type 0 before local state
			// changes.
			network.sendRequest(0, values, true, new PlusLockResponseListener() {
				@Override
				public void onResponse(int request, String data, long size) {
					try {
						if (request == 0) {
							ResultModel result = JsonConverter.parseResultModel(data);

							// Test mode is saved whenever the response parses, even when the
							// result itself is false.
							if (result != null)
								saveBooleanData(c, "pluslock_test_mode", result.isTest());
							
							// Local activation is written only on a successful result, so a failed
							// request leaves the previous state in place.
							if (result != null && result.isResult()) {
								saveBooleanData(c, "activate_lockcreen", isActivate);
								if(isActivate){
									saveStringData(c, "activate_package_name", c.getPackageName());
								}
								else{
									saveStringData(c, "activate_package_name", "");
								}
							}
							
							// The callback gets null when parsing fails; if an exception is thrown
							// earlier it is only printed and the callback is not called.
							if (cb != null) {
								cb.onResult(result);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Deactivation is local only and reports a success result built here without
			// contacting the server.
			saveBooleanData(c, "activate_lockcreen", isActivate);
			saveStringData(c, "activate_package_name", "");
			ResultModel result = new ResultModel();
			result.setResult(true);
			if (cb != null) {
				cb.onResult(result);
			}
		}
	}

	public static void requestRewardHistory(Context c, final IPlusLockRewardHistoryCallback cb) {
		PlusLockNetwork network = new PlusLockNetwork(c);
		IdentityUtils identity = IdentityUtils.getInstance(c);
		Map<String, String> values = new HashMap<String, String>();
		values.put("media_key", identity.getAppKey(c));
		values.put("usn", identity.getUsn(c));
		values.put("google_ad_id", identity.getAdid(c));
		// Request type 6 fetches the reward history.
		network.sendRequest(6, values, true, new PlusLockResponseListener() {
			@Override
			public void onResponse(int request, String data, long size) {

				// The response is parsed twice: first as a result model to check it is valid, then
				// as the reward history passed to the callback.
				if (JsonConverter.parseResultModel(data) != null) {
					if (cb != null)
						cb.onResult(JsonConverter.parseRewardHistory(data));
				} else {
					if (cb != null)
						cb.onResult(null);
				}
			}
		});
	}
	
	public static void startLockScreenService(Context c) {
		Logger.log(c, "PlusLockSDK", "startLockScreenService version_ " + PlusLockVersion.version + "_thirdParty", 2);
		// The intent targets the service through the application context.
		c.startService(new Intent(c.getApplicationContext(), IgawPlusLockService.class));
	}
	
	public static void sendLockBroadcast(Context context) {
		// The broadcast carries no extras, only the shared action name.
		context.sendBroadcast(new Intent(Constants.Lock_Activity_Broadcast));
	}
	
	public static void logCustomEvent(String eventName, String data) {
		try {
			if(frameworkImpl == null){
				frameworkImpl = (CommonFrameworkImpl) CommonFrameworkFactory.getCommonFramework();
			}
			String pluginVersion = PlusLockVersion.version;
			
	        // Non-empty data is joined with an underscore, so "unlock" with "ok" logs "unlock_ok";
	        // null or empty data logs the bare name.
	        String loggedName = eventName;
	        if (data != null && data.length() > 0) {
	        	loggedName = eventName + "_" + data;
			}
	        // If the factory returns null the event is silently dropped.
	        if(frameworkImpl != null){
	        	frameworkImpl.custom("pluslock", loggedName, pluginVersion);
	        }
		} catch (Exception e) {
		}
	}
}
