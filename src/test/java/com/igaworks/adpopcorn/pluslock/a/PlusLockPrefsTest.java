/*
 * Tests PlusLockPrefs against Robolectric's application context. Activation and reward history go
 * through an HTTP server started from a data directory. The key-value helpers are checked for
 * round trips, for a one-time move of values out of a legacy preferences file, and for
 * case-insensitive list membership. Each test resets the private static migrated flag by
 * reflection so it behaves like a fresh process, and stops the server afterwards if one was
 * started. Callbacks put their result into an AtomicReference, which await polls while draining
 * the main looper.
 */
package com.igaworks.adpopcorn.pluslock.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.igaworks.adpopcorn.pluslock.model.ResultModel;
import com.igaworks.adpopcorn.pluslock.model.RewardHistoryModel;
import com.igaworks.adpopcorn.pluslock.net.IPlusLockResultCallback;
import com.igaworks.adpopcorn.pluslock.net.IPlusLockRewardHistoryCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class PlusLockPrefsTest {
	/**
	 * Gives the refused-activation test a directory for its own UpdateActivation answer.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Context context;
	private AdServer server;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Each test stands for a new process, which has not migrated yet.
		setMigrated(false);
	}

	@After
	public void tearDown() {
		// Only the tests that talk to the server start one, and JUnit makes a new instance per
		// test, so the field is null in the others.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Reflection reaches the private static field, and null is passed as the target because the
	 * field is static.
	 */
	private static void setMigrated(boolean value) throws Exception {
		Field migrated = PlusLockPrefs.class.getDeclaredField("migrated");
		migrated.setAccessible(true);
		migrated.set(null, value);
	}

	/**
	 * Polls for up to 5 seconds, idling the main looper each round so callbacks posted to it run.
	 * On time-out it returns null instead of failing, so the caller's next dereference is what
	 * fails.
	 */
	private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (ref.get() == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return ref.get();
	}

	/**
	 * Adapts a result callback to the reference that await polls.
	 */
	private static IPlusLockResultCallback into(final AtomicReference<ResultModel> ref) {
		return new IPlusLockResultCallback() {
			@Override
			public void onResult(ResultModel result) {
				ref.set(result);
			}
		};
	}

	@Test
	public void activationOnSavesAndReportsAndOffClearsLocally() throws Exception {
		server = AdServer.start(new File("stubs/server/data"));
		AtomicReference<ResultModel> on = new AtomicReference<ResultModel>();
		PlusLockPrefs.updateActivation(context, true, into(on));
		assertTrue(await(on).isResult());
		assertEquals("success", on.get().getResultMsg());
		assertTrue(PlusLockPrefs.isActivatedForThisPackage(context));
		List<String> requests = server.requests();
		assertEquals(1, requests.size());
		assertTrue(requests.get(0), requests.get(0).startsWith("POST /pluslock/v1/UpdateActivation "));
		assertTrue(requests.get(0), requests.get(0).contains("is_activate=true"));

		AtomicReference<ResultModel> off = new AtomicReference<ResultModel>();
		PlusLockPrefs.updateActivation(context, false, into(off));
		// There is no await here, so the callback must already have run. The request count staying
		// at 1 shows that switching off sent nothing to the server.
		assertTrue(off.get().isResult());
		assertFalse(PlusLockPrefs.isActivatedForThisPackage(context));
		assertEquals(1, server.requests().size());
	}

	@Test
	public void failedActivationLeavesLockScreenOffButSavesTestFlag() throws Exception {
		// The server serves this folder instead of the shared data, so activation gets a refused
		// answer with code 900 and the test flag set.
		Files.write(new File(folder.getRoot(), "UpdateActivation.json").toPath(),
				"{\"IsTest\": true, \"Result\": false, \"ResultCode\": 900, \"ResultMsg\": \"not allowed\"}"
						.getBytes(StandardCharsets.UTF_8));
		server = AdServer.start(folder.getRoot());
		AtomicReference<ResultModel> result = new AtomicReference<ResultModel>();
		PlusLockPrefs.updateActivation(context, true, into(result));
		assertFalse(await(result).isResult());
		assertEquals(900, result.get().getResultCode());
		assertFalse(PlusLockPrefs.isActivatedForThisPackage(context));
		// The test flag from the answer is kept even though activation was refused.
		assertTrue(PlusLockPrefs.loadBooleanData(context, "pluslock_test_mode", false));
	}

	@Test
	public void rewardHistoryArrives() throws Exception {
		server = AdServer.start(new File("stubs/server/data"));
		final AtomicReference<RewardHistoryModel> history = new AtomicReference<RewardHistoryModel>();
		PlusLockPrefs.requestRewardHistory(context, new IPlusLockRewardHistoryCallback() {
			@Override
			public void onResult(RewardHistoryModel result) {
				history.set(result);
			}
		});
		await(history);
		assertEquals(40, history.get().getGauge());
		assertEquals("1200", history.get().getPoint());
		assertEquals("Coin", history.get().getUnit());
		assertTrue(server.requests().get(0).startsWith("POST /pluslock/v1/GetRewardHistory "));
	}

	@Test
	public void savedValuesLoadBackAndLegacyValuesMigrateOnce() throws Exception {
		SharedPreferences legacy = context.getSharedPreferences("com.igaworks.adpopcorn.pluslock", Context.MODE_PRIVATE);
		// Values written to the legacy file before the first access must show through
		// PlusLockPrefs, which shows the first load or save moved them.
		legacy.edit().putString("pluslock_favorite_app_info_list", "com.example.a/com.example.b")
				.putBoolean("pluslock_auto_play_onoff", false).commit();

		PlusLockPrefs.saveLongData(context, "pluslock_last_time", 42L);
		assertEquals(42L, PlusLockPrefs.loadLongData(context, "pluslock_last_time", 0L));
		PlusLockPrefs.saveStringData(context, "pluslock_search_url", "https://example.com/?q=a");
		assertEquals("https://example.com/?q=a", PlusLockPrefs.loadStringData(context, "pluslock_search_url", ""));
		assertEquals("com.example.a/com.example.b",
				PlusLockPrefs.loadStringData(context, "pluslock_favorite_app_info_list", ""));
		assertFalse(PlusLockPrefs.loadBooleanData(context, "pluslock_auto_play_onoff", true));

		// A later process finds the migration done and leaves the legacy file alone.
		legacy.edit().putString("pluslock_favorite_app_info_list", "com.example.c").commit();
		// Resetting the flag mimics a new process. The old a/b value coming back shows the move is
		// recorded beyond the static flag and is not repeated.
		setMigrated(false);
		assertEquals("com.example.a/com.example.b",
				PlusLockPrefs.loadStringData(context, "pluslock_favorite_app_info_list", ""));
	}

	@Test
	public void listEntriesMatchWholeEntriesIgnoringCase() {
		PlusLockPrefs.saveListData(context, "pluslock_already_complete_video_list", "Video-1");
		PlusLockPrefs.saveListData(context, "pluslock_already_complete_video_list", "video-22");
		assertTrue(PlusLockPrefs.isExistData(context, "pluslock_already_complete_video_list", "VIDEO-1"));
		assertTrue(PlusLockPrefs.isExistData(context, "pluslock_already_complete_video_list", "video-22"));
		// video-2 is a prefix of video-22, and the joined string spans two entries. Both being
		// missing shows that matching is against whole entries, not substrings.
		assertFalse(PlusLockPrefs.isExistData(context, "pluslock_already_complete_video_list", "video-2"));
		assertFalse(PlusLockPrefs.isExistData(context, "pluslock_already_complete_video_list", "video-1/video-22"));
		PlusLockPrefs.clearListData(context, "pluslock_already_complete_video_list");
		assertFalse(PlusLockPrefs.isExistData(context, "pluslock_already_complete_video_list", "video-1"));
	}
}
