package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igaworks.adpopcorn.cores.SignatureResult;
import com.igaworks.adpopcorn.pluslock.util.IdentityUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;


/**
 * The media key from the app's meta-data, and the HmacMD5 signatures of the reward URLs.
 */
public class SignUtils {

	/**
	 * The app key meta-data as SettingsStore.getInstance reads it: igaworks_app_key, else
	 * adPOPcorn_media_key; null when there is none.
	 */
	public static String getMediaKey(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// With no meta-data, metaData is null and the NullPointerException is caught below,
			// giving null.
			if (appInfo.metaData.containsKey("igaworks_app_key")) {
				// Concatenation turns a value the manifest gives as a number into text.
				return "" + appInfo.metaData.get("igaworks_app_key");
			} else if (appInfo.metaData.containsKey("adPOPcorn_media_key")) {
				return "" + appInfo.metaData.get("adPOPcorn_media_key");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * IdentityUtils.hmacMd5(key, data). SignatureResult keeps whether it could be made.
	 */
	public static String makeSignature(String key, String data)
			throws InvalidKeyException, NoSuchAlgorithmException {
		// Set false first and true only after hmacMd5 returns, so a throw leaves false while the
		// exception still goes to the caller.
		SignatureResult.setSigResult(false);
		String sign = IdentityUtils.hmacMd5(key, data);
		SignatureResult.setSigResult(true);
		return sign;
	}
}
