/*
 * Tests of the video ad API and of how SettingsStore is set up from meta-data and preferences.
 * setUp clears the SDK statics and installs the usual client app's meta-data before any store is
 * built. loadVideos starts the stub server once, calls loadVideoAd and waits for a given number of
 * listener events. Recorder writes each load and show callback into events. The tests cover
 * loading, showing in portrait (a dialog) and landscape (the player activity), failure answers,
 * updates to the video list, and which meta-data name wins.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApVideoAdActivity;
import com.igaworks.adpopcorn.activity.detail.VideoCampaignDialog;
import com.igaworks.adpopcorn.cores.common.APError;
import com.igaworks.adpopcorn.interfaces.IAPLoadVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAPShowVideoAdEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreVideoTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private AdServer server;
	private Activity activity;
	/**
	 * loadVideos clears this list before each load, so the counts it waits for start at zero.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * One Recorder serves as both the load and the show listener, so loads that follow a show land
	 * in the same list.
	 */
	private final Recorder recorder = new Recorder();

	/** The app's video listeners, writing what they hear into events. */
	private class Recorder implements IAPLoadVideoAdEventListener, IAPShowVideoAdEventListener {
		public void OnLoadVideoAdSuccess() {
			events.add("loaded");
		}

		public void OnLoadVideoAdFailure(APError error) {
			events.add("load failed " + error.getErrorCode() + " " + error.getErrorMessage());
		}

		public void OnShowVideoAdSuccess() {
			events.add("shown");
		}

		public void OnShowVideoAdFailure(APError error) {
			events.add("show failed " + error.getErrorCode());
		}

		public void OnVideoAdClose() {
			events.add("closed");
		}
	}

	@Before
	public void setUp() throws Exception {
		OfferwallHost.forgetSdk();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		OfferwallHost.clientApp(activity);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * answers is the number of events to wait for. The data folder is used only when the server is
	 * not running yet, and later calls reuse the running server.
	 */
	private SettingsStore loadVideos(File data, int answers) throws Exception {
		if (server == null) {
			server = AdServer.start(data);
		}
		SettingsStore store = SettingsStore.getInstance(activity);
		events.clear();
		store.loadVideoAd(activity, recorder);
		OfferwallHost.await(() -> events.size() == answers);
		return store;
	}

	/**
	 * Texts are collected depth-first, each followed by '|'. A check for "Castle Run|" therefore
	 * needs a TextView whose text ends with that name.
	 */
	private static String text(View view) {
		StringBuilder text = new StringBuilder();
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	@Test
	public void setUpBuildsFromMetaDataAndRestoresUsnAndMarket() {
		// The preferences are written before getInstance, so the store takes usn and market from
		// them. The restored market is onestore, not the meta-data's google.
		activity.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE).edit()
				.putString("adpopcorn_sdk_usn", "user-7").putString("adpopcorn_sdk_market", "onestore").commit();
		SettingsStore store = SettingsStore.getInstance(activity);
		AdPOPcornParameter parameter = store.getParameter();

		// The application context returns the same instance as the activity.
		assertSame(store, SettingsStore.getInstance(activity.getApplicationContext()));
		assertEquals("123456789", parameter.getMediaKey());
		assertEquals("hash-abc", parameter.getSignKey());
		assertEquals("user-7", parameter.getUsn());
		assertEquals("onestore", parameter.getMarket());
		assertTrue(store.isClientRewardEnabled());

		store.setUsn("user-8");
		store.setMarket("google");
		// The parameter object read earlier sees the new hash key, so it is updated in place. The
		// setters also write usn and market back to the preferences.
		store.setParameterValue("igaworks_hash_key", "hash-xyz");
		assertEquals("hash-xyz", parameter.getSignKey());
		assertEquals("user-8", activity.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE)
				.getString("adpopcorn_sdk_usn", null));
		assertEquals("google", activity.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE)
				.getString("adpopcorn_sdk_market", null));

		// Turning the portrait sensor on leaves the landscape one off.
		store.setPortraitSensor(true);
		assertTrue(store.isPortraitSensorEnabled());
		assertFalse(store.isLandscapeSensorEnabled());

		store.setEventListener(new IAdPOPcornEventListener() {
			public void OnClosedOfferWallPage() {
				events.add("offerwall closed");
			}
		});
		CoreSettings.notifyOfferWallClosed();
		assertEquals("[offerwall closed]", events.toString());

		CommonFrameworkImpl framework = (CommonFrameworkImpl) CommonFrameworkFactory.getCommonFramework();
		// Only events added after this point are checked. Three are expected, in this order: start
		// session, one custom event, end session.
		int before = framework.getEvents().size();
		store.setAdbrixSession(true);
		store.sendCompleteClientRewardRequest("load_video_ad", "x");
		store.setAdbrixSession(false);
		store.flushEvents();
		// The custom event name is adpopcorn/, then the type and value joined by '_', then '/' and
		// the SDK version: here load_video_ad_x.
		assertEquals("[startSession " + activity.getPackageName() + ", custom adpopcorn/load_video_ad_x/"
				+ com.igaworks.adpopcorn.cores.common.APUpdateLog.SDK_VERSION + ", endSession]",
				framework.getEvents().subList(before, before + 3).toString());
	}

	@Test
	public void loadPostsTheAppsQueryAndReportsSuccess() throws Exception {
		loadVideos(new File("stubs/server/data"), 1);

		assertEquals("[loaded]", events.toString());
		String request = server.requests().get(0);
		assertTrue(request, request.startsWith("POST /ap/v3/sdk/video/videoservice.svc/videosbeq q="));
		// The POST body after q= is the Base64 query. usn is empty because none was set.
		String query = new String(Base64.decode(request.substring(request.indexOf("q=") + 2), Base64.DEFAULT),
				StandardCharsets.UTF_8);
		assertTrue(query, query.startsWith("media_key=123456789&usn=&google_ad_id="));
		assertTrue(query, query.contains("&market=google&version="));
	}

	@Test
	public void showTwiceInPortraitThenAllShownAndCloseIsReported() throws Exception {
		SettingsStore store = loadVideos(new File("stubs/server/data"), 1);

		// Each show in portrait opens a VideoCampaignDialog, reports shown and loads again. After
		// the second video, the reload finds nothing left and fails with 5005.
		store.showVideoAd(activity, recorder);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first instanceof VideoCampaignDialog);
		assertTrue(text(first.getWindow().getDecorView()).contains("Castle Run|"));
		store.showVideoAd(activity, recorder);
		Dialog second = ShadowDialog.getLatestDialog();
		assertTrue(text(second.getWindow().getDecorView()).contains("Word Garden|"));
		assertEquals("[loaded, shown, loaded, shown, load failed 5005 All loaded video shown]", events.toString());
		// An impression is sent for each video shown, keyed by its campaign key.
		OfferwallHost.await(() -> server.requests().contains("GET /ap/v3/sdk/video/videoservice.svc/videoimpression?key=video-1 ")
				&& server.requests().contains("GET /ap/v3/sdk/video/videoservice.svc/videoimpression?key=video-2 "));

		second.dismiss();
		// Dismissing the last dialog gives closed as the sixth event.
		OfferwallHost.await(() -> events.size() == 6);
		assertEquals("closed", events.get(5));
	}

	@Test
	@Config(qualifiers = "land")
	public void showInLandscapeStartsThePlayerActivityWithTheCampaign() throws Exception {
		SettingsStore store = loadVideos(new File("stubs/server/data"), 1);

		store.showVideoAd(activity, recorder);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApVideoAdActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("video-1", intent.getStringExtra("cKey"));
		assertEquals("video-auth-1", intent.getStringExtra("ptid"));
		// A delta of 0 requires the exact rating.
		assertEquals(4.5, intent.getDoubleExtra("averageRating", 0), 0);
		assertEquals("Castle Run", intent.getStringExtra("campaignName"));
		assertEquals("Run through the castle and collect coins", intent.getStringExtra("campaignDescription"));
		assertEquals("1,000,000+", intent.getStringExtra("numberOfDownloads"));
		assertEquals("http://static.cdn.example/adpopcorn/castle_run.mp4", intent.getStringExtra("videoURL"));
		assertEquals("http://static.cdn.example/adpopcorn/install/castlerun", intent.getStringExtra("redirectURL"));
		assertEquals("50 Coins", intent.getStringExtra("rewardName"));
		assertEquals(1, intent.getIntExtra("ADType", 0));
		assertFalse(intent.getBooleanExtra("AutoRedirect", true));
		assertTrue(intent.getBooleanExtra("fromVideoAPI", false));
		assertNull(ShadowDialog.getLatestDialog());
		// Landscape reports shown and then a reload, but no dialog and no close.
		assertEquals("[loaded, shown, loaded]", events.toString());
	}

	@Test
	public void serverFailureAndEmptyListReachLoadFailure() throws Exception {
		File answer = new File(folder.getRoot(), "videosbeq.json");
		Files.write(answer.toPath(), "{\"Result\":false,\"ResultCode\":3001,\"ResultMsg\":\"No video for you\"}"
				.getBytes(StandardCharsets.UTF_8));
		// Result false fails the load with the answer's own code and message.
		loadVideos(folder.getRoot(), 1);
		assertEquals("[load failed 3001 No video for you]", events.toString());

		// Result true with an empty Videos list still fails, carrying the answer's code 1 and
		// message.
		Files.write(answer.toPath(), "{\"Result\":true,\"ResultCode\":1,\"ResultMsg\":\"ok\",\"Videos\":[]}"
				.getBytes(StandardCharsets.UTF_8));
		SettingsStore store = loadVideos(folder.getRoot(), 1);
		assertEquals("[load failed 1 ok]", events.toString());

		// nothing loaded: showing does nothing and tells nobody
		store.showVideoAd(activity, recorder);
		// After the failed loads no dialog was ever shown.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1, events.size());
	}

	@Test
	public void anAppendToNoVideoListStartsOneAndAReplaceEmptiesIt() {
		SettingsStore store = SettingsStore.getInstance(activity);
		// With 2, the first call starts a list when there is none and the second appends to it.
		// With 1 and null, the list is left empty.
		store.updateVideoList(new ArrayList<String>(Arrays.asList("video-1")), 2);
		store.updateVideoList(new ArrayList<String>(Arrays.asList("video-2")), 2);
		assertEquals("[video-1, video-2]", store.getVideoCampaigns().toString());
		store.updateVideoList(null, 1);
		assertEquals("[]", store.getVideoCampaigns().toString());
	}

	@Test
	public void firstMetaDataKeyOfEachPairWins() throws Exception {
		// When both names of a pair are present, the igaworks_ one is used. An adPOPcorn_ name
		// fills in when it is the only one. So here the media key is new-key, the hash key is
		// old-hash, and the server reward type turns client rewards off.
		OfferwallHost.metaData(activity, "adPOPcorn_media_key", "old-key", "igaworks_app_key", "new-key",
				"adPOPcorn_hash_key", "old-hash", "adPOPcorn_market_info", "onestore",
				"igaworks_reward_server_type", "server", "adPOPcorn_reward_server_type", "client");
		SettingsStore store = SettingsStore.getInstance(activity);
		assertEquals("new-key", store.getParameter().getMediaKey());
		assertEquals("old-hash", store.getParameter().getSignKey());
		assertEquals("onestore", store.getParameter().getMarket());
		assertFalse(store.isClientRewardEnabled());

		// The instance is cleared so the next getInstance reads the new meta-data.
		OfferwallHost.forgetSdk();
		OfferwallHost.metaData(activity, "adPOPcorn_media_key", "old-key", "adPOPcorn_reward_server_type", "client");
		store = SettingsStore.getInstance(activity);
		assertEquals("old-key", store.getParameter().getMediaKey());
		assertTrue(store.isClientRewardEnabled());
	}
}
