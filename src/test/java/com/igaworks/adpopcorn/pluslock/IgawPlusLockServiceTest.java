/*
 * Checks with Robolectric that the lock service, once created, does nothing on screen-off, a lock
 * broadcast or an unlock while the lock screen is not activated. It also checks that, after
 * activation is saved, an unlock opens the saved search link and empties it. The values written
 * through PlusLockPrefs are the state the service reads. The main looper is idled after each
 * broadcast so that queued receivers run before the assertions.
 */
package com.igaworks.adpopcorn.pluslock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class IgawPlusLockServiceTest {
	@Test
	public void doesNothingWhileNotActivatedThenOpensSavedUrlOnUnlock() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<IgawPlusLockService> service = Robolectric.buildService(IgawPlusLockService.class).create();
		String url = "https://www.google.co.kr/search?q=cat";
		PlusLockPrefs.saveStringData(app, "pluslock_search_url", url);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		PlusLockPrefs.sendLockBroadcast(app);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(url, PlusLockPrefs.loadStringData(app, "pluslock_search_url", ""));

		// Activation is written straight into the preferences, with no server call, so only the
		// unlock broadcast that follows is under test.
		PlusLockPrefs.saveBooleanData(app, "activate_lockcreen", true);
		PlusLockPrefs.saveStringData(app, "activate_package_name", app.getPackageName());
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(url, opened.getDataString());
		assertEquals("", PlusLockPrefs.loadStringData(app, "pluslock_search_url", ""));
		service.destroy();
	}
}
