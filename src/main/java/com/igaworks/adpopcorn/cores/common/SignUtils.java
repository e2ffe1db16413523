package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igaworks.adpopcorn.cores.SignatureResult;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The media key from the app's meta-data, and the HmacMD5 signatures of the reward URLs (also
 * IdentityUtils.hmacMd5's).
 */
public class SignUtils {

	/**
	 * The app key meta-data as SettingsStore.getInstance reads it: igaworks_app_key, else
	 * adPOPcorn_media_key; null when there is none.
	 */
	public static String getMediaKey(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData.containsKey("igaworks_app_key")) {
				return "" + ai.metaData.get("igaworks_app_key");
			} else if (ai.metaData.containsKey("adPOPcorn_media_key")) {
				return "" + ai.metaData.get("adPOPcorn_media_key");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lowercase hex of HmacMD5(key, data). SignatureResult keeps whether it could be made.
	 */
	public static String makeSignature(String key, String data)
			throws InvalidKeyException, NoSuchAlgorithmException {
		SignatureResult.setSigResult(false);
		// The key and value are encoded with the platform default charset.
		SecretKeySpec sKey = new SecretKeySpec(key.getBytes(), "HmacMD5");
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(sKey);
		String sign = toHex(mac.doFinal(data.getBytes()));
		SignatureResult.setSigResult(true);
		return sign;
	}

	/**
	 * Lowercase hex, two characters per byte; the +256 maps signed bytes to 0..255, for example -1
	 * becomes "ff".
	 */
	private static String toHex(byte[] hash) {
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < hash.length; i++) {
			int b = hash[i];
			b = b < 0 ? 256 + b : b;
			if (b < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toString(b, 16));
		}
		return hexString.toString();
	}
}
