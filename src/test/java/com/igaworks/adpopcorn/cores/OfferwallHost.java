package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The app's side of the offerwall tests: its manifest meta-data, a fresh SDK and bounded waits.
 */
final class OfferwallHost {
	private OfferwallHost() {
	}

	/** Puts the key/value pairs into the app's meta-data, as its manifest would. */
	static void metaData(Context context, Object... pairs) {
		Bundle bundle = new Bundle();
		// pairs alternate key and value. An odd count throws on the missing value.
		for (int i = 0; i < pairs.length; i += 2) {
			// Integers go in as ints and everything else as a String, so tests can give the app
			// key either way.
			if (pairs[i + 1] instanceof Integer) {
				bundle.putInt((String) pairs[i], (Integer) pairs[i + 1]);
			} else {
				bundle.putString((String) pairs[i], (String) pairs[i + 1]);
			}
		}
		PackageInfo info = shadowOf(context.getPackageManager())
				.getInternalMutablePackageInfo(context.getPackageName());
		// This replaces all of the meta-data, so only the pairs of the latest call are seen.
		info.applicationInfo.metaData = bundle;
	}

	/** The usual app: keys, market and client-side rewards. */
	static void clientApp(Context context) {
		metaData(context, "igaworks_app_key", 123456789, "igaworks_hash_key", "hash-abc",
				"igaworks_market_info", "google", "igaworks_reward_server_type", "client");
	}

	/** Forgets the SDK instance and video list an earlier test built (its statics outlive a test). */
	static void forgetSdk() throws Exception {
		Field field = SettingsStore.class.getDeclaredField("sharedInstance");
		field.setAccessible(true);
		field.set(null, null);
		field = SettingsStore.class.getDeclaredField("campaignList");
		field.setAccessible(true);
		field.set(null, null);
		// stagingMode is also static, so it is reset along with the other statics.
		CoreSettings.stagingMode = false;
	}

	/** Runs the main looper until the condition holds, for at most 5 s. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The check runs before the deadline test, so a condition that holds right at the
			// deadline still passes.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
		}
	}
}
