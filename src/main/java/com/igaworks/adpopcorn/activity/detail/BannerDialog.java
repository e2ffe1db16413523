/*
 * The constructor only stores its arguments; the whole layout is built in onCreate, when the
 * dialog is first shown. The card stacks a header, one row per item, the participation step and
 * description, and a row of two buttons. It sits in a ScrollView so long content scrolls. Only the
 * close button dismisses; the participate button runs the caller's listener, and the dialog stays
 * open unless that listener closes it.
 */
package com.igaworks.adpopcorn.activity.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.AdPopcornSettings;
import com.igaworks.adpopcorn.cores.common.CampaignItem;
import com.igaworks.adpopcorn.cores.model.Campaign;
import com.igaworks.adpopcorn.pluslock.cache.ImageCache;

import java.util.List;

/**
 * A banner campaign: its icon and title, its items, the participation step and the campaign
 * description, with a participate button (the listener the caller hands in) and a close button.
 */
public class BannerDialog extends Dialog {

	private Campaign campaign;
	private AdPopcornSettings settings;
	private View.OnClickListener participateListener;
	private String participationStep;
	private String campaignDescription;
	private boolean landscape;

	public BannerDialog(Context context, int theme, Campaign campaign, AdPopcornSettings settings,
			View.OnClickListener participateListener, String participationStep,
			String campaignDescription, boolean landscape) {
		super(context, theme);
		this.campaign = campaign;
		this.settings = settings;
		this.participateListener = participateListener;
		this.participationStep = participationStep;
		this.campaignDescription = campaignDescription;
		this.landscape = landscape;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dims what is behind by a fixed half, unlike MessageDialog, whose amount comes from the
		// caller.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setDimAmount(0.5f);

		Context context = getContext();
		// Sizes scale with screen width; 720 pixels give padding 30, a 90-pixel icon and 45-pixel
		// item images.
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int padding = screenWidth / 24;
		int iconSize = screenWidth / 8;

		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setBackgroundColor(Color.WHITE);
		card.setPadding(padding, padding, padding, padding);

		// Icon and title
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(context);
		header.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		ImageCache.loadImage(campaign.getIconImgUrl(), icon, iconSize, iconSize, null);
		TextView titleView = makeText(campaign.getTitle(), 18, "#262626");
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setPadding(padding, 0, 0, 0);
		header.addView(titleView);
		card.addView(header);

		// Items: image, name and quantity
		List<CampaignItem> items = campaign.getItems();
		// A null list adds no item rows, the same as an empty one.
		if (items != null) {
			for (CampaignItem item : items) {
				LinearLayout row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding(0, padding / 2, 0, 0);
				ImageView itemImage = new ImageView(context);
				row.addView(itemImage, new LinearLayout.LayoutParams(iconSize / 2, iconSize / 2));
				ImageCache.loadImage(item.getImageUrl(), itemImage, iconSize / 2, iconSize / 2, null);
				// Reads "name x quantity", for example "Gem x 3".
				TextView itemView = makeText(item.getName() + " x " + item.getQuantity(), 15, "#ff6766");
				itemView.setPadding(padding / 2, 0, 0, 0);
				row.addView(itemView);
				card.addView(row);
			}
		}

		// The step's heading comes from the settings; its body is the participationStep passed in.
		TextView stepTitle = makeText(settings.participationStepTitle, 15, "#262626");
		stepTitle.setTypeface(Typeface.DEFAULT_BOLD);
		stepTitle.setPadding(0, padding, 0, 0);
		card.addView(stepTitle);
		card.addView(makeText(participationStep, 14, "#444848"));
		TextView descriptionView = makeText(campaignDescription, 14, "#5e656f");
		descriptionView.setPadding(0, padding / 2, 0, padding);
		card.addView(descriptionView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Participate comes first in green and close second in grey.
		buttons.addView(makeButton(settings.actionButtonText, participateListener, "#00c281"));
		buttons.addView(makeButton(settings.closeButtonText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}, "#8c8c8c"));
		card.addView(buttons);

		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(card);
		FrameLayout layout = new FrameLayout(context);
		// The card is half the screen wide in landscape and 85 percent in portrait; a 720-pixel
		// portrait screen gives 612.
		layout.addView(scrollView, new FrameLayout.LayoutParams((int) (screenWidth * (landscape ? 0.5 : 0.85)), -2, Gravity.CENTER));
		setContentView(layout);
	}

	private TextView makeText(String text, int size, String color) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextSize(size);
		textView.setTextColor(Color.parseColor(color));
		return textView;
	}

	private TextView makeButton(String text, View.OnClickListener listener, String color) {
		TextView button = makeText(text, 16, "#ffffff");
		// Width 0 with weight 1 makes both buttons split the row equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
		// Margins and padding are raw pixels, not scaled to density.
		params.setMargins(4, 0, 4, 0);
		button.setLayoutParams(params);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 24, 0, 24);
		button.setBackgroundColor(Color.parseColor(color));
		button.setOnClickListener(listener);
		return button;
	}
}
