/*
 * Tests of openPromotion. The SDK fetches the promotion campaign and shows it in a
 * SocialDetailDialog, and a MessageDialog asking for agreement comes before anything else. The
 * event tab's ranking button fetches the ranking from a second path and shows it in another
 * MessageDialog. answerFolder runs the server on a temp folder so a test can write its own answer.
 * One test also builds the detail dialog directly from the parsed stub answer.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.igaworks.adpopcorn.cores.DialogViews.click;
import static com.igaworks.adpopcorn.cores.DialogViews.find;
import static com.igaworks.adpopcorn.cores.DialogViews.texts;
import static com.igaworks.adpopcorn.cores.DialogViews.waitFor;
import static com.igaworks.adpopcorn.cores.DialogViews.waitForDialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.igaworks.adpopcorn.activity.detail.DialogThemeHelper;
import com.igaworks.adpopcorn.activity.detail.MessageDialog;
import com.igaworks.adpopcorn.activity.detail.SocialDetailDialog;
import com.igaworks.adpopcorn.cores.common.AdPopcornSettings;
import com.igaworks.adpopcorn.cores.model.CampaignDetail;
import com.igaworks.adpopcorn.cores.parser.CampaignDetailParser;

import java.io.File;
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
public class SettingsStorePromotionTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private AdServer server;
	private Activity activity;
	private AdPopcornSettings strings;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		strings = AdPopcornSettings.getInstance(activity);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void openPromotion_showsCampaignAndRankingAnswer() throws Exception {
		server = AdServer.start(new File("stubs/server/data"));
		SettingsStore.getInstance(activity).openPromotion(activity);
		SocialDetailDialog detail = waitForDialog(SocialDetailDialog.class, 0);
		List<String> texts = texts(detail);
		assertTrue(texts.contains("Puzzle Town"));
		// The point label and the amount share one TextView, joined by a newline.
		assertTrue(texts.contains(strings.pointLabelKind0 + "\n500P"));
		assertTrue(server.requests().get(0).startsWith("POST /ap/v3/sdk/media/mediaservice.svc/InhousePromotingOffersBEQ"));

		// the agreement comes first; then the event tab's ranking button asks for the ranking
		click(waitForDialog(MessageDialog.class, 0), strings.agreementConfirm);
		// The ranking dialog is MessageDialog index 1, since the agreement dialog was index 0.
		click(detail, strings.tabRightText);
		click(detail, strings.rankingTitle);
		MessageDialog ranking = waitForDialog(MessageDialog.class, 1);
		assertTrue(texts(ranking).contains("You are 4th with 3 friends invited."));
		// The ranking request goes to another base path than the campaign fetch and passes the
		// campaign's auth key as authkey.
		assertTrue(server.requests().contains(
				"GET /adpopcorn/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=promo-auth-7 "));
	}

	@Test
	public void openPromotion_code1000AndUnreadableAnswerGiveToastsAndPutBackOrientation() throws Exception {
		File answer = answerFolder();
		Files.write(answer.toPath(), "{\"Result\":false,\"ResultCode\":1000,\"ResultMsg\":\"none\"}".getBytes("UTF-8"));
		SettingsStore.getInstance(activity).openPromotion(activity);
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(strings.code1000Message, ShadowToast.getTextOfLatestToast());
		// After the code 1000 toast the activity's orientation is set back to unspecified.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

		// The next call reads the rewritten file. A body that is not JSON gives the generic error
		// toast and opens no detail dialog.
		Files.write(answer.toPath(), "<html>busy</html>".getBytes("UTF-8"));
		SettingsStore.getInstance(activity).openPromotion(activity);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(strings.errorMessage, ShadowToast.getTextOfLatestToast());
		assertNull(find(SocialDetailDialog.class, 0));
	}

	@Test
	public void agreementIsAskedOncePerCampaign() throws Exception {
		server = AdServer.start(new File("stubs/server/data"));
		SettingsStore.getInstance(activity).openPromotion(activity);
		SocialDetailDialog first = waitForDialog(SocialDetailDialog.class, 0);
		click(waitForDialog(MessageDialog.class, 0), strings.agreementConfirm);
		// The first detail dialog is dismissed before the second call opens another.
		first.dismiss();

		SettingsStore.getInstance(activity).openPromotion(activity);
		waitForDialog(SocialDetailDialog.class, 1);
		// The looper is idled once more so that an agreement dialog, if any, would already be
		// shown before index 1 is checked for absence.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(find(MessageDialog.class, 1));
	}

	@Test
	public void detailDialogTakesTheParsedCampaignAsSummaryAndSocialInfo() throws Exception {
		CampaignDetail detail = CampaignDetailParser.parseCampaignDetail(new String(
				Files.readAllBytes(new File("stubs/server/data/InhousePromotingOffersBEQ.json").toPath()), "UTF-8"));
		// The same parsed detail is passed as both the summary and the social info.
		SocialDetailDialog dialog = new SocialDetailDialog(activity, DialogThemeHelper.getTheme(activity), detail, detail, strings);
		dialog.show();
		List<String> texts = texts(dialog);
		assertTrue(texts.contains("Puzzle Town"));
		// With this stub answer the extra-count text is the format filled with 2.
		assertTrue(texts.contains(String.format(strings.extraCountFormat, 2)));
		assertTrue(texts.contains(strings.codeButtonText));
	}

	/**
	 * Each call gets a new temp folder and starts a server on it. The returned file is where the
	 * test writes the promotion answer.
	 */
	private File answerFolder() throws Exception {
		File dir = temp.newFolder();
		server = AdServer.start(dir);
		return new File(dir, "InhousePromotingOffersBEQ.json");
	}
}
