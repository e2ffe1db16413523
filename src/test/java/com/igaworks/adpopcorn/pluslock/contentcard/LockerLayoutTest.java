/*
 * Drives the lock screen through Robolectric on a 360x640dp xhdpi screen, which is 720x1280
 * pixels, and checks the unlock slider, the pull-up sheet and the keyword search on that sheet.
 * Each test starts the activity with show() and feeds it touch paths through drag(). Search
 * results are read from three places: the intent that was started, the saved prefs and the
 * requests the stub server recorded.
 */
package com.igaworks.adpopcorn.pluslock.contentcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.igaworks.adpopcorn.pluslock.LockScreenDriver;
import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.util.LocalizedStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// The bar of the lock screen (layout 1: the unlock slider) and the search on its pull-up sheet.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockerLayoutTest extends LockScreenDriver {
	// Pulls the sheet up from its top edge beside the unlock circle, types the keyword and taps
	// the search button.
	private PlusLockActivity search(String keyword) throws Exception {
		PlusLockActivity activity = show();
		// Starts at y 1200, near the bottom of the 1280-pixel screen, nudges 20 pixels up, then
		// pulls to y 500 so the sheet opens.
		drag(activity, 600, 1200, 600, 1180, 600, 500);
		((EditText) activity.findViewById(8)).setText(keyword);
		activity.findViewById(9).performClick();
		return activity;
	}

	private String keywordRequest() throws Exception {
		// Recorded requests read as "METHOD path?query body", so the trailing space matches only a
		// KeywordCollect call that has no query string. The test polls because the request can
		// arrive after the click returns.
		waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("/KeywordCollect ")));
		return server.requests().stream().filter(r -> r.contains("/KeywordCollect ")).findFirst().get();
	}

	@Test
	public void searchOpensTheEnginesPageWithTheKeyword() throws Exception {
		// With web type 1 the expected page is the daum search URL. The keyguard test leaves the
		// type unset and expects the naver one.
		PlusLockPrefs.saveLongData(app, "pluslock_search_web_type", 1);
		PlusLockActivity activity = search("rain & snow");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Form encoding turns "rain & snow" into rain+%26+snow: each space becomes + and the
		// ampersand becomes %26, so it cannot split the query.
		assertEquals("https://m.search.daum.net/search?q=rain+%26+snow", browser.getDataString());
		assertTrue(activity.isFinishing());
		assertTrue(keywordRequest().contains("keyword=rain+%26+snow"));
	}

	@Test
	public void anEmptyKeywordOnlyAsksForOne() throws Exception {
		PlusLockActivity activity = search("");
		assertEquals(LocalizedStrings.getInstance(app).searchKeywordPrompt, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void withTheKeyguardUpTheSearchIsSavedForAfterUnlocking() throws Exception {
		// With restricted input mode on, the search URL is stored in prefs instead of being
		// opened, and the lock screen still finishes.
		shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
		PlusLockActivity activity = search("rain");
		assertEquals("https://m.search.naver.com/search.naver?query=rain",
				PlusLockPrefs.loadStringData(app, "pluslock_search_url", ""));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theOpenSheetStaysOpenWhenDraggedUpAndClosesWhenDraggedDown() throws Exception {
		PlusLockActivity activity = show();
		View sheet = find(activity.getWindow().getDecorView(), FavoritesView.class).get(0);
		// The closed sheet's top is kept so the test can check that dragging down returns the
		// sheet exactly there. A top of 0 means fully open.
		int closed = sheet.getTop();
		drag(activity, 600, 1200, 600, 1180, 600, 500);
		assertEquals(0, sheet.getTop());
		drag(activity, 600, 900, 600, 880, 600, 300);
		assertEquals(0, sheet.getTop());
		drag(activity, 600, 300, 600, 320, 600, 900);
		assertEquals(closed, sheet.getTop());
	}

	@Test
	public void releasingTheSliderOnTheRightUnlocksAndInTheMiddleDoesNot() throws Exception {
		PlusLockActivity activity = show();
		View slider = null;
		// The slider is taken to be the frame whose first child is a ProgressBar. If several
		// frames match, the last one found wins.
		for (FrameLayout frame : find(activity.findViewById(android.R.id.content), FrameLayout.class))
			if (frame.getChildCount() > 0 && frame.getChildAt(0) instanceof ProgressBar)
				slider = frame;
		int[] at = new int[2];
		slider.getLocationInWindow(at);
		// Touches the slider's horizontal centre, a third of the way down.
		float x = at[0] + slider.getWidth() / 2f, y = at[1] + slider.getHeight() / 3f;
		// A 40-pixel move ends mid-track, so the lock screen must not unlock and the slider stays
		// visible. x 700 is near the right edge of the 720-pixel width and unlocks.
		drag(activity, x, y, x + 40, y);
		assertFalse(activity.isFinishing());
		assertEquals(View.VISIBLE, slider.getVisibility());
		drag(activity, x, y, 700, y);
		assertTrue(activity.isFinishing());
	}
}
