package com.igaworks.adpopcorn.pluslock.contentcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.igaworks.adpopcorn.pluslock.LockScreenDriver;
import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// The stand-in's video card is the one before the first card; its player is Robolectric's, which
// plays nothing, so the test calls the player's listeners itself.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentsCardUILayoutTest extends LockScreenDriver {
	// Drags the video card in and returns its player.
	private static VideoView videoCard(PlusLockActivity activity) throws Exception {
		// Dragging down brings in the card before the first, which is the video card.
		drag(activity, 360, 400, 360, 420, 360, 800);
		waitFor(() -> shownVideo(activity) != null);
		return shownVideo(activity);
	}

	private static VideoView shownVideo(PlusLockActivity activity) {
		return find(activity.getWindow().getDecorView(), VideoView.class).stream().filter(View::isShown)
				.findFirst().orElse(null);
	}

	// The card's large play button, as a tap on it. The player never finishes here, so a playing
	// video keeps the main looper busy and the test must not idle it after playback starts.
	private static void tapPlay(PlusLockActivity activity) {
		find(activity.getWindow().getDecorView(), ImageView.class).stream()
				.filter(i -> i.isShown() && i.hasOnClickListeners() && i.getLayoutParams().width == 132)
				.findFirst().get().performClick();
	}

	@Test
	public void aPausedVideoGoesOnWhereItStoppedWhenTheScreenResumes() throws Exception {
		// The controller is kept so the test can pause and resume the activity, which show() does
		// not offer.
		ActivityController<PlusLockActivity> controller = Robolectric.buildActivity(PlusLockActivity.class).setup();
		PlusLockActivity activity = controller.get();
		waitFor(() -> !find(activity.getWindow().getDecorView(), LockerLayout.class).isEmpty());
		settle();
		VideoView video = videoCard(activity);
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertTrue(video.isPlaying());
		// Moves the player to 9000 ms, the point pausing must remember.
		video.seekTo(9000); // played for 9 s
		controller.pause();
		assertFalse(video.isPlaying());
		controller.resume();
		// After resume the player is prepared again from 0. Playback must seek back to the saved
		// 9000 ms on its own.
		video.seekTo(0); // the player opened again starts at the beginning
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertTrue(video.isPlaying());
		assertEquals(9000, video.getCurrentPosition());
	}

	@Test
	public void withoutAutoplayAVideoThatFailedPlaysOnceItsRetryIsPrepared() throws Exception {
		// This is saved before the screen is shown so the video card reads autoplay as off.
		PlusLockPrefs.saveBooleanData(app, "pluslock_auto_play_onoff", false);
		PlusLockActivity activity = show();
		VideoView video = videoCard(activity);
		// After an error, a tap loads the video again. Preparing it does not start playback
		// without autoplay, and only the second tap plays it.
		shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		tapPlay(activity); // loads the video again
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertFalse(video.isPlaying());
		tapPlay(activity);
		assertTrue(video.isPlaying());
	}

	@Test
	public void aLayoutWithoutContentKeysStillShowsAVideo() throws Exception {
		PlusLockActivity activity = show();
		ContentsCardUILayout layout = new ContentsCardUILayout(activity, 720, 1280, 1, 1, "Coin", null, 0);
		// Binding the first contents item into a layout given a null argument must still build
		// exactly one video player.
		assertTrue(layout.bindContent(activity.getContents(0), 0));
		assertEquals(1, find(layout, VideoView.class).size());
	}
}
