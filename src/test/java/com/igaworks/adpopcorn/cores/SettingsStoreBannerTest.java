/*
 * Tests of openBanner. The SDK fetches a campaign, shows it in a BannerDialog, and clicking its
 * action button joins the campaign and opens the redirect URL. A test either serves the shared
 * stub folder or calls serve, which runs the server on a temp folder whose campaign answer is
 * rewritten before each call. The DialogViews helpers pump the main looper and read the dialogs
 * that have been shown. strings supplies the SDK's own texts, so the assertions follow whatever
 * those texts are.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.igaworks.adpopcorn.cores.DialogViews.click;
import static com.igaworks.adpopcorn.cores.DialogViews.find;
import static com.igaworks.adpopcorn.cores.DialogViews.texts;
import static com.igaworks.adpopcorn.cores.DialogViews.waitFor;
import static com.igaworks.adpopcorn.cores.DialogViews.waitForDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.igaworks.adpopcorn.activity.detail.BannerDialog;
import com.igaworks.adpopcorn.activity.detail.LoadingDialog;
import com.igaworks.adpopcorn.activity.detail.MessageDialog;
import com.igaworks.adpopcorn.cores.common.AdPopcornSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreBannerTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private AdServer server;
	private Activity activity;
	private AdPopcornSettings strings;
	/**
	 * dir is set only by serve. The join test writes Join.json into it, so serve has to run first
	 * there.
	 */
	private File dir;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		strings = AdPopcornSettings.getInstance(activity);
	}

	@After
	public void tearDown() {
		// server stays null if a test fails before starting one.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void openBanner_showsCampaignAndParticipateJoinsAndOpensRedirect() throws Exception {
		server = AdServer.start(new File("stubs/server/data"));
		SettingsStore.getInstance(activity).openBanner(activity, "banner-3");
		BannerDialog banner = waitForDialog(BannerDialog.class, 0);
		List<String> texts = texts(banner);
		assertTrue(texts.contains("Farm Story"));
		assertTrue(texts.contains("Seeds x 10"));
		assertTrue(texts.contains("Water can x 1"));
		assertTrue(texts.contains("Install and open Farm Story"));
		assertTrue(texts.contains("Plant, harvest and trade with friends"));
		// The campaign fetch is the first request recorded, sent as a POST with its q in the body.
		assertTrue(server.requests().get(0).startsWith("POST /ap/v3/sdk/media/mediaservice.svc/AppointedCampaignBEQ q="));

		// One click dismisses the banner, shows the campaign's toast, starts a view intent for the
		// redirect and sends Join with the campaign's auth key.
		click(banner, strings.actionButtonText);
		assertFalse(banner.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" after your first harvest"));
		Intent[] opened = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is kept in a one-slot array the lambda
		// can write to once it turns up.
		waitFor(() -> opened[0] != null || (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
		// Once the banner is gone the activity's requested orientation is back to unspecified.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
		assertEquals("http://static.cdn.example/adpopcorn/install/farmstory", opened[0].getDataString());
		assertTrue(server.requests().contains("GET /ap/v3/sdk/media/mediaservice.svc/Join?authKey=banner-auth-3 "));
	}

	@Test
	public void openBanner_codes1000And2000GiveTheirToasts() throws Exception {
		serve("{\"IsTest\":false,\"Result\":false,\"ResultCode\":1000,\"ResultMsg\":\"none\"}");
		SettingsStore.getInstance(activity).openBanner(activity, "banner-3");
		// ShadowToast counts every toast in the test, so the second call waits for a count of 2.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(strings.code1000Message, ShadowToast.getTextOfLatestToast());

		serve("{\"IsTest\":false,\"Result\":false,\"ResultCode\":2000,\"ResultMsg\":\"joined\"}");
		SettingsStore.getInstance(activity).openBanner(activity, "banner-3");
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		// Code 2000 gives a fixed toast text that is not taken from strings, so it is compared
		// literally.
		assertEquals("\uc774\ubbf8 \ucc38\uc5ec\ud558\uc168\uac70\ub098,\n\uc774\ubca4\ud2b8 \ucc38\uc5ec \ub300\uc0c1\uc790\uac00 \uc544\ub2d9\ub2c8\ub2e4. ",
				ShadowToast.getTextOfLatestToast());
		// Neither result code opens a banner.
		assertNull(find(BannerDialog.class, 0));
	}

	@Test
	public void openBanner_noBannerForAnInstalledType6PackageOrAWebPopup() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.farmstory";
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		shadowOf(activity.getPackageManager()).installPackage(installed);
		String campaign = new String(Files.readAllBytes(new File("stubs/server/data/AppointedCampaignBEQ.json").toPath()),
				StandardCharsets.UTF_8);

		// The replace only takes effect if the stub file spells the field exactly this way, space
		// included. With type 6 and the package installed, the already-installed toast is shown.
		serve(campaign.replace("\"CampaignTypeCode\": 1", "\"CampaignTypeCode\": 6"));
		SettingsStore.getInstance(activity).openBanner(activity, "banner-3");
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(strings.alreadyInstalledMessage, ShadowToast.getTextOfLatestToast());

		serve(campaign.replace("\"UseWebBridgeURL\": false", "\"UseWebBridgeURL\": true"));
		SettingsStore.getInstance(activity).openBanner(activity, "banner-3");
		// The web-bridge answer ends with the second loading dialog (index 1) hidden, with no new
		// toast and no banner.
		waitFor(() -> !find(LoadingDialog.class, 1).isShowing());
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(find(BannerDialog.class, 0));

		// type 7 with a package that is not installed opens the banner
		serve(campaign.replace("\"CampaignTypeCode\": 1", "\"CampaignTypeCode\": 7")
				.replace("com.example.farmstory", "com.example.notinstalled"));
		SettingsStore.getInstance(activity).openBanner(activity, "banner-3");
		waitForDialog(BannerDialog.class, 0);
	}

	@Test
	public void joinAnswerWithResultFalseShowsItsMessage() throws Exception {
		serve(new String(Files.readAllBytes(new File("stubs/server/data/AppointedCampaignBEQ.json").toPath()),
				StandardCharsets.UTF_8));
		// Join.json in the same folder answers the join request. Result false shows a
		// MessageDialog with the error title and the server's message, and starts no activity.
		Files.write(new File(dir, "Join.json").toPath(),
				"{\"Result\":false,\"ResultMsg\":\"You joined this campaign already.\",\"RedirectURL\":\"\"}"
						.getBytes(StandardCharsets.UTF_8));
		SettingsStore.getInstance(activity).openBanner(activity, "banner-3");
		click(waitForDialog(BannerDialog.class, 0), strings.actionButtonText);

		List<String> texts = texts(waitForDialog(MessageDialog.class, 0));
		assertTrue(texts.contains(strings.participateErrorTitle));
		assertTrue(texts.contains("You joined this campaign already."));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	// Starts the server on a folder of this test's own whose campaign answer is this text
	private void serve(String campaignAnswer) throws Exception {
		// The server is started once per test. Later calls only rewrite the answer file it serves.
		if (server == null) {
			dir = temp.newFolder();
			server = AdServer.start(dir);
		}
		Files.write(new File(dir, "AppointedCampaignBEQ.json").toPath(), campaignAnswer.getBytes(StandardCharsets.UTF_8));
	}
}
