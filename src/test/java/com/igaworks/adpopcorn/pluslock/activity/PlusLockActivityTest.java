/*
 * Tests the lock screen activity through the LockScreenDriver helpers. It covers the service
 * starting it on screen-off, vertical drags moving between cards, horizontal drags unlocking or
 * opening a link, and a finished video paying once. Each test reads what the user would see,
 * either the centre pixel of the large front card image or the visible texts, and counts server
 * requests by endpoint name.
 */
package com.igaworks.adpopcorn.pluslock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.igaworks.adpopcorn.pluslock.IgawPlusLockService;
import com.igaworks.adpopcorn.pluslock.LockScreenDriver;
import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.adpopcorn.pluslock.util.LocalizedStrings;
import com.igaworks.adpopcorn.pluslock.widget.RoundedImageView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Stand-in contents: an image card (+3 Coin, blue), an install card (+20, orange) and a video card
// (+10, red); the config pays 5 Coin per unlock. The window is 720 x 1280, the design canvas.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlusLockActivityTest extends LockScreenDriver {
	/**
	 * Centre colours of the three cards' images, used to tell which card is in front.
	 */
	private static final int BLUE = 0xff1e88e5, ORANGE = 0xffff9800, RED = 0xffe53935;

	// The colour of the card on top in the middle of the screen.
	private static int mainCardColour(PlusLockActivity activity) {
		int colour = 0;
		for (RoundedImageView image : find(activity.getWindow().getDecorView(), RoundedImageView.class)) {
			int[] at = new int[2];
			image.getLocationInWindow(at);
			// An image counts when it is shown, its top lies in the upper half of the 1280-pixel
			// window, and it is wider than 600 pixels. The last match in view order wins, and 0
			// means none matched.
			if (image.isShown() && at[1] > 0 && at[1] < 640 && image.getWidth() > 600
					&& image.getDrawable() instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
				colour = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
			}
		}
		return colour;
	}

	private static List<String> shownTexts(PlusLockActivity activity) {
		return find(activity.getWindow().getDecorView(), TextView.class).stream().filter(View::isShown)
				.map(t -> t.getText().toString()).collect(Collectors.toList());
	}

	private List<String> requests(String name) {
		// The trailing space ends the path in the request line, so a name cannot match a longer
		// endpoint name that begins with it.
		return server.requests().stream().filter(r -> r.contains("/pluslock/v1/" + name + " "))
				.collect(Collectors.toList());
	}

	@Test
	public void screenOffShowsTheLockScreenWithTheFirstCard() throws Exception {
		// No callback is passed, so the wait polls the saved flag instead.
		PlusLockPrefs.updateActivation(app, true, null);
		waitFor(() -> PlusLockPrefs.isActivatedForThisPackage(app));
		Robolectric.buildService(IgawPlusLockService.class).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent shown = shadowOf(app).getNextStartedActivity();
		assertEquals(PlusLockActivity.class.getName(), shown.getComponent().getClassName());

		PlusLockActivity activity = Robolectric.buildActivity(PlusLockActivity.class, shown).setup().get();
		waitFor(() -> mainCardColour(activity) == BLUE);
		assertTrue(shownTexts(activity).contains("+3Coin"));
		assertTrue(shownTexts(activity).contains("+5Coin"));
		// One request each shows that the screen fetched its config and its contents only once.
		assertEquals(1, requests("GetConfig").size());
		assertEquals(1, requests("GetContents").size());
	}

	@Test
	public void draggingUpShowsTheNextCardAndDownThePrevious() throws Exception {
		PlusLockActivity activity = show();
		drag(activity, 360, 800, 360, 780, 360, 400);
		waitFor(() -> mainCardColour(activity) == ORANGE);
		assertTrue(shownTexts(activity).contains("+20Coin"));
		drag(activity, 360, 400, 360, 420, 360, 800);
		waitFor(() -> mainCardColour(activity) == BLUE);
		// a short drag springs back
		drag(activity, 360, 800, 360, 780, 360, 700);
		// The 100-pixel drag from 800 to 700 left the blue card in front, while the 400-pixel
		// drags changed cards.
		assertEquals(BLUE, mainCardColour(activity));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void draggingRightUnlocks() throws Exception {
		PlusLockActivity activity = show();
		// A rightward drag of 100 pixels from x 200 leaves the screen up, while one of 350 pixels
		// finishes the activity.
		drag(activity, 200, 700, 215, 700, 300, 700);
		assertFalse(activity.isFinishing());
		drag(activity, 200, 700, 215, 700, 550, 700);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void draggingLeftOpensTheCardsLink() throws Exception {
		PlusLockActivity activity = show();
		// Dragging left from x 500 to 150 opens the front card's link and finishes the screen.
		drag(activity, 500, 700, 485, 700, 150, 700);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.example.com/spring-sale", opened.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aCompletedVideoIsRewardedOnceAndListed() throws Exception {
		PlusLockActivity activity = show();
		// the video card is the one before the first
		drag(activity, 360, 400, 360, 420, 360, 800);
		waitFor(() -> mainCardColour(activity) == RED);
		boolean[] paid = new boolean[1];
		// The callback is set only once the red card is in front, so it records the reward paid
		// for this video.
		PlusLockPrefs.setRewardInfoCallback(app, () -> paid[0] = true);
		VideoView video = find(activity.getWindow().getDecorView(), VideoView.class).stream()
				.filter(View::isShown).findFirst().get();
		// Robolectric's player never finishes by itself, so the completion listener is invoked
		// directly.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		waitFor(() -> paid[0]);
		List<String> rewards = requests("VideoReward");
		assertEquals(1, rewards.size());
		// The request carries the video's reward and content keys, and the content key then sits
		// in the completed-video list.
		assertTrue(rewards.get(0), rewards.get(0).contains("reward_key=video-auth-1"));
		assertTrue(rewards.get(0).contains("contents_key=video-card-1"));
		assertTrue(PlusLockPrefs.isExistData(app, "pluslock_already_complete_video_list", "video-card-1"));

		// shown again, the watched video says so and asks for nothing more
		drag(activity, 360, 800, 360, 780, 360, 400);
		drag(activity, 360, 400, 360, 420, 360, 800);
		waitFor(() -> mainCardColour(activity) == RED);
		assertTrue(shownTexts(activity).contains(LocalizedStrings.getInstance(app).videoAlreadyWatchedMessage));
		// Still one request, so the repeat showing sent no further reward.
		assertEquals(1, requests("VideoReward").size());
	}
}
