/*
 * The whole dialog is laid out in its constructor, with every size taken from a 720-pixel-wide
 * design scaled to the screen width. Three video listeners then share the dialog's state.
 * Preparing seeks to the starting position and starts playback, completion sets the completed flag
 * and may ask for the reward, and dismissal reads that flag to pick the position handed back. The
 * video plays from the file ImageCache holds for its URL when there is one, and otherwise streams
 * from the URL.
 */
package com.igaworks.adpopcorn.pluslock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.cache.ImageCache;
import com.igaworks.adpopcorn.pluslock.contentcard.ContentsCardUILayout;
import com.igaworks.adpopcorn.pluslock.util.LocalizedStrings;
import com.igaworks.adpopcorn.pluslock.widget.CustomVideoView;

/**
 * A video card opened large: the video plays with sound from where the card stopped, under it
 * the app's icon, name, line and description and its link. A video played to the end asks the
 * activity for its reward. Closing hands the position back to the card, -1 when finished.
 */
public class ContentDialog extends Dialog {
	private CustomVideoView videoView;
	/**
	 * The start offset in milliseconds. Zero or less plays from the beginning.
	 */
	private int seekPosition;
	/**
	 * Set only by the completion listener. Once it is set, dismissal reports -1 instead of a
	 * position.
	 */
	private boolean completed = false;

	public ContentDialog(Context context, int theme, int screenWidth, LocalizedStrings strings,
			final String contentKey, final String rewardKey, String title, String subtitle, String description,
			String thumbnailUrl, final String redirectUrl, String videoUrl, int adType, int seekMs) {
		super(context, theme);
		seekPosition = seekMs;
		// For example, a 1080-pixel screen gives a scale of 1.5, so the 100-unit icon becomes 150
		// pixels and the 40-unit padding becomes 60.
		double scale = screenWidth / 720.0;

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		panel.setBackgroundColor(Color.parseColor("#e6000000"));

		// A 16:9 frame across the full width. With integer division, 1080 gives 9720 / 16 = 607
		// pixels.
		int videoHeight = screenWidth * 9 / 16;
		videoView = new CustomVideoView(context, screenWidth, videoHeight);
		panel.addView(videoView, new LinearLayout.LayoutParams(screenWidth, videoHeight));

		LinearLayout info = new LinearLayout(context);
		info.setGravity(Gravity.CENTER_VERTICAL);
		info.setPadding((int) (40 * scale), (int) (30 * scale), (int) (40 * scale), (int) (20 * scale));
		ImageView icon = new ImageView(context);
		int iconSize = (int) (100 * scale);
		info.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		// With a null callback, ImageCache sets the bitmap on the icon itself, either at once from
		// its cache or later after a download.
		ImageCache.loadImage(thumbnailUrl, icon, iconSize, iconSize, null);
		LinearLayout names = new LinearLayout(context);
		names.setOrientation(LinearLayout.VERTICAL);
		names.setPadding((int) (20 * scale), 0, 0, 0);
		names.addView(createText(context, title, 34 * scale, Color.WHITE));
		names.addView(createText(context, subtitle, 26 * scale, Color.LTGRAY));
		info.addView(names);
		panel.addView(info);

		TextView desc = createText(context, description, 26 * scale, Color.WHITE);
		desc.setPadding((int) (40 * scale), 0, (int) (40 * scale), (int) (30 * scale));
		panel.addView(desc);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		Button close = new Button(context);
		close.setText(strings.closeButton);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		buttons.addView(close);
		Button redirect = new Button(context);
		// Ad type 1 is an app install.
		redirect.setText(adType == 1 ? strings.downloadButton : strings.appDetailsButton);
		redirect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				// When no activity instance exists, the dialog still closes but the link is not
				// opened.
				if (PlusLockActivity.plusLockActivity != null)
					PlusLockActivity.plusLockActivity.openSpecificRedirectURL(redirectUrl);
			}
		});
		buttons.addView(redirect);
		panel.addView(buttons);
		setContentView(panel);

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer player) {
				// Only a positive position is sought, so a card handed -1 plays from the start.
				if (seekPosition > 0)
					videoView.seekTo(seekPosition);
				videoView.start();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				completed = true;
				// The reward is requested only for a non-empty reward key and a live activity.
				// Otherwise the completion only marks the dialog finished.
				if (rewardKey != null && rewardKey.length() > 0 && PlusLockActivity.plusLockActivity != null)
					PlusLockActivity.plusLockActivity.sendVideoAdRewardRequest(rewardKey, contentKey);
			}
		});
		// true looks in the video folder of the file cache rather than the image folder.
		String localFile = ImageCache.getCachedPath(videoUrl, true);
		if (localFile != null)
			videoView.setVideoPath(localFile);
		else
			videoView.setVideoURI(Uri.parse(videoUrl));

		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// The position is read before playback is stopped, so that it is the point where
				// the viewer left off.
				int position = completed ? -1 : videoView.getCurrentPosition();
				videoView.stopPlayback();
				// The card is resumed and handed the position only when a card layout instance
				// exists. Otherwise the position is dropped.
				if (ContentsCardUILayout.instance != null) {
					ContentsCardUILayout.instance.resume();
					ContentsCardUILayout.instance.resumeVideo(position);
				}
			}
		});
	}

	/**
	 * sizePx is already scaled and is truncated to whole pixels, so 34 units at scale 1.5 gives 51
	 * px.
	 */
	private TextView createText(Context context, String text, double sizePx, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) sizePx);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		return view;
	}
}
