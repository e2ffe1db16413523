/*
 * Runs as a sticky service whose only work is a broadcast receiver, registered in onCreate and
 * removed in onDestroy. Each received action is dropped unless PlusLockPrefs reports activation.
 * User-present drains the saved URLs and the browser flag; any other registered action (screen off
 * or the lock broadcast) starts PlusLockActivity. Every activity start goes through startSafely,
 * so a failed start is logged rather than thrown out of onReceive.
 */
package com.igaworks.adpopcorn.pluslock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.igaworks.adpopcorn.pluslock.a.Constants;
import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.util.Logger;

/**
 * Shows the lock screen when the screen goes off and on Constants.Lock_Activity_Broadcast, and
 * once the user unlocks opens what the lock screen saved while the keyguard was up (a search or
 * featured app URL, or the browser). Does nothing while the lock screen is not activated for this
 * package.
 */
public class IgawPlusLockService extends Service {
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!PlusLockPrefs.isActivatedForThisPackage(context))
				return;
			String action = intent.getAction();
			Logger.log(context, "PlusLockSDK", "IgawPlusLockService : " + action, 3);
			if (Intent.ACTION_USER_PRESENT.equals(action)) {
				openSavedUrl(context, "pluslock_search_url");
				openSavedUrl(context, "pluslock_featured_app_url");
				if (PlusLockPrefs.loadBooleanData(context, "pluslock_default_browser", false)) {
					PlusLockPrefs.saveBooleanData(context, "pluslock_default_browser", false);
					// The flag is cleared before the browser is started, so it opens at most once
					// per saved request even if the start fails.
					startSafely(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER));
				}
			} else {
				startSafely(context, new Intent(context, PlusLockActivity.class));
			}
		}
	};

	private static void openSavedUrl(Context context, String key) {
		String url = PlusLockPrefs.loadStringData(context, key, "");
		// Clearing the key before starting the view means each saved URL opens at most once; an
		// empty value means nothing was saved.
		if (url.length() > 0) {
			PlusLockPrefs.saveStringData(context, key, "");
			startSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	private static void startSafely(Context context, Intent intent) {
		try {
			// NEW_TASK is needed because a receiver or service context has no task to start an
			// activity in.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.log(context, "PlusLockSDK", "IgawPlusLockService : " + e, 1);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Constants.Lock_Activity_Broadcast);
		// From API 33 the export flag is passed; NOT_EXPORTED still receives system broadcasts
		// such as screen off, but not the lock action sent from other apps.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then registers the receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
