/*
 * Builds the whole view tree in code in onCreate, with every size taken from the displayWidth
 * given to the constructor. Only after setContentView does it attach the player's error, prepared
 * and completion listeners and set the URI. The dialog and its listeners share videoView and the
 * loading spinner: preparation hides the spinner and starts play, and onStop stops playback. The
 * error listener receives this dialog, so it can reach hideLoading and showMessageDialog, whose
 * button closes both dialogs. The action button and the auto-redirect at completion both go
 * through openRedirectUrl.
 */
package com.igaworks.adpopcorn.activity.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.igaworks.adpopcorn.cores.common.AdPopcornSettings;
import com.igaworks.adpopcorn.cores.model.AdItem;
import com.igaworks.adpopcorn.pluslock.cache.ImageCache;

/**
 * The portrait video player: the video across the screen's width, then the campaign under it
 * (icon, name, rating, downloads, description, reward name) with a button that opens its redirect
 * URL. When the video ends the redirect URL opens at once if the campaign asks for it. A play
 * error is retried once by VideoErrorListener, then shown in a message dialog.
 */
public class VideoCampaignDialog extends Dialog {

	Context context;
	AdPopcornSettings strings;
	int retryCount = 0;
	/**
	 * Read from the item once in the constructor; onCreate plays this copy, so the item's video
	 * URL is not read again.
	 */
	String videoUrl;
	VideoView videoView;
	private ProgressBar loading;
	private AdItem item;
	private int displayWidth;
	private MessageDialog messageDialog;

	public VideoCampaignDialog(Context context, int theme, int displayWidth, AdItem item,
			AdPopcornSettings strings) {
		super(context, theme);
		this.context = context;
		this.displayWidth = displayWidth;
		this.item = item;
		this.strings = strings;
		this.videoUrl = item.getVideoURL();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Integer division: with displayWidth 720, padding is 30 and the icon is 120 pixels
		// square; 730 would give 30 and 121.
		int padding = displayWidth / 24;
		int iconSize = displayWidth / 6;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView closeButton = makeText(strings.closeButtonText, 16, "#ffffff");
		closeButton.setGravity(Gravity.RIGHT);
		closeButton.setPadding(padding, padding / 2, padding, padding / 2);
		closeButton.setBackgroundColor(Color.parseColor("#414141"));
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar spans the width and takes its
		// text's height.
		layout.addView(closeButton, new LinearLayout.LayoutParams(-1, -2));

		// The video with the loading spinner over it until it is prepared
		FrameLayout videoFrame = new FrameLayout(context);
		videoFrame.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(context);
		videoFrame.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
		loading = new ProgressBar(context);
		videoFrame.addView(loading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		// A 16:9 box: at width 720 the height is 720 * 9 / 16 = 405; multiplying first keeps
		// integer division from losing more.
		layout.addView(videoFrame, new LinearLayout.LayoutParams(displayWidth, displayWidth * 9 / 16));

		// The campaign
		LinearLayout info = new LinearLayout(context);
		info.setOrientation(LinearLayout.HORIZONTAL);
		info.setPadding(padding, padding, padding, padding);
		ImageView icon = new ImageView(context);
		info.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		ImageCache.loadImage(item.getIconImageURL(), icon, iconSize, iconSize, null);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(padding, 0, 0, 0);
		TextView nameView = makeText(item.getCampaignName(), 17, "#262626");
		nameView.setTypeface(Typeface.DEFAULT_BOLD);
		texts.addView(nameView);
		// The rating is a double, so 4 prints as 4.0; the downloads are printed as the text the
		// item holds.
		texts.addView(makeText("\u2605 " + item.getAverageRating() + "   " + item.getNumberOfDownloads(), 13, "#5e656f"));
		texts.addView(makeText(item.getRewardName(), 14, "#ff6766"));
		info.addView(texts);
		layout.addView(info);

		TextView descriptionView = makeText(item.getCampaignDescription(), 14, "#444848");
		descriptionView.setPadding(padding, 0, padding, padding);
		layout.addView(descriptionView);

		TextView actionButton = makeText(strings.actionButtonText, 16, "#ffffff");
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setPadding(0, padding / 2, 0, padding / 2);
		actionButton.setBackgroundColor(Color.parseColor("#00c281"));
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRedirectUrl();
			}
		});
		layout.addView(actionButton, new LinearLayout.LayoutParams(-1, -2));
		setContentView(layout);

		// Listeners go on before setVideoURI, which starts preparing, so no event of this load is
		// missed.
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				hideLoading();
				// Play waits for preparation; until then the spinner covers the black frame.
				videoView.start();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Without auto-redirect the ended video stays on screen, and the action button
				// still opens the URL.
				if (item.isAutoRedirect()) {
					openRedirectUrl();
				}
			}
		});
		videoView.setVideoURI(Uri.parse(videoUrl));
	}

	final void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	/**
	 * The video cannot be played: the message's button closes the player too.
	 */
	final void showMessageDialog(String message) {
		messageDialog = new MessageDialog(context, DialogThemeHelper.getTheme(context), strings.errorTitle,
				message, 0.4f, strings.confirmButtonText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageDialog.dismiss();
				dismiss();
			}
		}, false, null);
		// Not cancelable, so back cannot close the message alone and leave a player that cannot
		// play open behind it.
		messageDialog.setCancelable(false);
		messageDialog.show();
	}

	final void openRedirectUrl() {
		// Any failure to start the view activity, such as no app for the URL, is printed and the
		// player stays open.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getRedirectURL())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops playback whenever the dialog stops, so sound doesn't continue after it is
		// dismissed or hidden.
		videoView.stopPlayback();
	}

	/**
	 * Text size is in scaled pixels, setTextSize's default unit; the colour must be in a form
	 * Color.parseColor accepts, such as #rrggbb, or it throws.
	 */
	private TextView makeText(String text, int size, String color) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(size);
		textView.setTextColor(Color.parseColor(color));
		return textView;
	}
}
