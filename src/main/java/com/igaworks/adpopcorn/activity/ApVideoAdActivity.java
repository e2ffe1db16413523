/*
 * Builds its layout in code as a FrameLayout with layers from back to front: the video, a spinner,
 * the end panel and the close button. Everything is read from the launching intent and the
 * settings object in onCreate. Playback is driven by three MediaPlayer listeners. Prepared hides
 * the spinner and starts the video. Completion shows the campaign and redirects if requested. An
 * error shows a toast and the campaign. The close report to SettingsStore happens in onDestroy
 * only when the activity is finishing, so a recreation does not count as a close.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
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
import android.widget.Toast;
import android.widget.VideoView;

import com.igaworks.adpopcorn.cores.SettingsStore;
import com.igaworks.adpopcorn.cores.common.AdPopcornSettings;
import com.igaworks.adpopcorn.pluslock.cache.ImageCache;

/**
 * The landscape video player. It plays the extras' videoURL full screen; when the video ends (or
 * cannot be played) it shows the campaign over its landscape image, with a button that opens
 * redirectURL, which opens at once when AutoRedirect is set. Finishing it tells SettingsStore the
 * video ad closed.
 */
public class ApVideoAdActivity extends Activity {

	private VideoView videoView;
	private ProgressBar loading;
	private FrameLayout endPanel;
	/**
	 * Both are read once in onCreate and used by the action button and the completion listener.
	 */
	private String redirectUrl;
	private boolean autoRedirect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		AdPopcornSettings settings = AdPopcornSettings.getInstance(this);
		redirectUrl = intent.getStringExtra("redirectURL");
		autoRedirect = intent.getBooleanExtra("AutoRedirect", false);
		String clickAction = intent.getStringExtra("clickAction");
		// Sizes scale with screen width; a 1280-pixel-wide screen gives padding 32, a 128-pixel
		// icon and a 640-pixel card.
		int width = getResources().getDisplayMetrics().widthPixels;
		int padding = width / 40;
		int iconSize = width / 10;

		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(this);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		layout.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
		loading = new ProgressBar(this);
		layout.addView(loading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));

		// The campaign, shown when the video ends
		endPanel = new FrameLayout(this);
		endPanel.setVisibility(View.GONE);
		ImageView background = new ImageView(this);
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		endPanel.addView(background, new FrameLayout.LayoutParams(-1, -1));
		// The background image is requested at creation, not when the panel appears.
		ImageCache.loadImage(intent.getStringExtra("landscapeImageURL"), background, 0, 0, null);
		LinearLayout card = new LinearLayout(this);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setBackgroundColor(Color.WHITE);
		card.setPadding(padding, padding, padding, padding);
		LinearLayout header = new LinearLayout(this);
		header.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(this);
		header.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		ImageCache.loadImage(intent.getStringExtra("iconImageURL"), icon, iconSize, iconSize, null);
		LinearLayout texts = new LinearLayout(this);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(padding, 0, 0, 0);
		TextView nameView = makeText(intent.getStringExtra("campaignName"), 17, "#262626");
		nameView.setTypeface(Typeface.DEFAULT_BOLD);
		texts.addView(nameView);
		// Rating and downloads share one line; a rating of 4.5 with "10,000+" reads "★ 4.5
		// 10,000+". A missing rating defaults to 0.
		texts.addView(makeText("\u2605 " + intent.getDoubleExtra("averageRating", 0) + "   "
				+ intent.getStringExtra("numberOfDownloads"), 13, "#5e656f"));
		texts.addView(makeText(intent.getStringExtra("rewardName"), 14, "#ff6766"));
		header.addView(texts);
		card.addView(header);
		TextView descriptionView = makeText(intent.getStringExtra("campaignDescription"), 14, "#444848");
		descriptionView.setPadding(0, padding, 0, padding);
		card.addView(descriptionView);
		// The campaign's own click text wins when non-empty; otherwise the settings' action text
		// is used.
		TextView actionButton = makeText(clickAction != null && clickAction.length() > 0 ? clickAction
				: settings.actionButtonText, 16, "#ffffff");
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setPadding(0, padding, 0, padding);
		actionButton.setBackgroundColor(Color.parseColor("#00c281"));
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRedirectUrl();
			}
		});
		card.addView(actionButton);
		endPanel.addView(card, new FrameLayout.LayoutParams(width / 2, -2, Gravity.CENTER));
		layout.addView(endPanel, new FrameLayout.LayoutParams(-1, -1));

		TextView closeButton = makeText(settings.closeButtonText, 16, "#ffffff");
		closeButton.setPadding(padding, padding, padding, padding);
		closeButton.setBackgroundColor(Color.parseColor("#80000000"));
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Added last so it draws above both the video and the end panel and stays reachable in
		// either state.
		layout.addView(closeButton, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
		setContentView(layout);

		// Read once into a final local so the error listener can use it.
		final String errorMessage = settings.videoPlayErrorMessage;
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				loading.setVisibility(View.GONE);
				videoView.start();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				showCampaign();
				if (autoRedirect) {
					openRedirectUrl();
				}
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(ApVideoAdActivity.this, errorMessage, Toast.LENGTH_LONG).show();
				showCampaign();
				// Returning true marks the error handled, so MediaPlayer does not go on to call
				// the completion listener, and no auto redirect follows an error.
				return true;
			}
		});
		// The URI is set after every listener is attached, so preparing cannot finish before the
		// prepared listener exists.
		videoView.setVideoURI(Uri.parse(intent.getStringExtra("videoURL")));
	}

	private void showCampaign() {
		// The spinner is hidden here too because an error can arrive before the video ever
		// prepares.
		loading.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		endPanel.setVisibility(View.VISIBLE);
	}

	private void openRedirectUrl() {
		// Any exception from parsing or starting, such as no app able to view the URL, is printed
		// and the activity stays open.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
		// isFinishing is false when the system recreates the activity, so only a real close
		// reports.
		if (isFinishing()) {
			SettingsStore.getInstance(this).notifyVideoAdClose();
		}
	}

	/**
	 * Text size is in scaled pixels and colour is a "#rrggbb" string.
	 */
	private TextView makeText(String text, int size, String color) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(size);
		textView.setTextColor(Color.parseColor(color));
		return textView;
	}
}
