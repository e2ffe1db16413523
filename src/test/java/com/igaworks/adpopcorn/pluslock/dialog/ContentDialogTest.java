/*
 * Checks the video reward path. A video card dragged left opens in a ContentDialog, and finishing
 * the video sends a VideoReward request carrying the reward and content keys. After the dialog
 * closes, the card is stored as watched and shows the already-watched text while the lock screen
 * stays open.
 */
package com.igaworks.adpopcorn.pluslock.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.igaworks.adpopcorn.pluslock.LockScreenDriver;
import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.util.LocalizedStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentDialogTest extends LockScreenDriver {
	@Test
	public void theVideoOpenedLargeIsRewardedWhenWatchedAndTheCardThenSaysSo() throws Exception {
		PlusLockActivity activity = show();
		// the video card comes before the first card; dragged left, it opens large
		drag(activity, 360, 400, 360, 420, 360, 800);
		// Swipes left from x 500 to x 150 at y 700, across the 720-pixel-wide screen.
		drag(activity, 500, 700, 485, 700, 150, 700);
		ContentDialog dialog = (ContentDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View panel = dialog.getWindow().getDecorView();
		assertTrue(find(panel, TextView.class).stream().anyMatch(t -> "A short trailer of Video Game.".equals(t.getText().toString())));

		// Calls the VideoView's completion listener directly, as if playback had reached its end.
		shadowOf(find(panel, VideoView.class).get(0)).getOnCompletionListener().onCompletion(null);
		// The reward request can arrive later, so the test polls for one that names both
		// video-auth-1 and video-card-1.
		waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("/VideoReward ")
				&& r.contains("reward_key=video-auth-1") && r.contains("contents_key=video-card-1")));
		String close = LocalizedStrings.getInstance(app).closeButton;
		// The close button is found by its localized label, so this lookup holds in any locale.
		find(panel, Button.class).stream().filter(b -> close.equals(b.getText().toString())).findFirst().get().performClick();
		// Lets pending work from the click run before the dialog's state is checked.
		settle();
		assertFalse(dialog.isShowing());
		assertTrue(PlusLockPrefs.isExistData(app, "pluslock_already_complete_video_list", "video-card-1"));
		String watched = LocalizedStrings.getInstance(app).videoAlreadyWatchedMessage;
		// Only a TextView that is shown counts, so a hidden copy of the watched message would not
		// pass.
		assertTrue(find(activity.getWindow().getDecorView(), TextView.class).stream()
				.anyMatch(t -> t.isShown() && watched.equals(t.getText().toString())));
		assertFalse(activity.isFinishing());
	}
}
