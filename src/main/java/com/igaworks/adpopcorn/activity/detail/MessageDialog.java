/*
 * Both constructors just store their arguments; the one-button form delegates with a null second
 * label and listener. onCreate builds the card when the dialog is first shown. The second button
 * is added only when its label is non-null. The caller's typeface is applied to the title, message
 * and buttons. Neither button dismisses the dialog by itself; that is left to the listeners passed
 * in.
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
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and one or two buttons on a white card. The card takes half the screen's
 * width in landscape and most of it in portrait; dimAmount darkens what is behind it.
 */
public class MessageDialog extends Dialog {

	private String title;
	private String message;
	/**
	 * Passed to Window.setDimAmount, where 0 leaves the background untouched and 1 blacks it out.
	 */
	private float dimAmount;
	private String firstButtonText;
	private View.OnClickListener firstListener;
	private String secondButtonText;
	private View.OnClickListener secondListener;
	private boolean landscape;
	private Typeface typeface;

	public MessageDialog(Context context, int theme, String title, String message, float dimAmount,
			String buttonText, View.OnClickListener listener, boolean landscape, Typeface typeface) {
		// The nulls passed here make onCreate skip the second button.
		this(context, theme, title, message, dimAmount, buttonText, listener, null, null, landscape, typeface);
	}

	public MessageDialog(Context context, int theme, String title, String message, float dimAmount,
			String firstButtonText, View.OnClickListener firstListener, String secondButtonText,
			View.OnClickListener secondListener, boolean landscape, Typeface typeface) {
		super(context, theme);
		this.title = title;
		this.message = message;
		this.dimAmount = dimAmount;
		this.firstButtonText = firstButtonText;
		this.firstListener = firstListener;
		this.secondButtonText = secondButtonText;
		this.secondListener = secondListener;
		this.landscape = landscape;
		this.typeface = typeface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setDimAmount(dimAmount);

		Context context = getContext();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Padding scales with width; 720 pixels give 30.
		int padding = screenWidth / 24;

		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setBackgroundColor(Color.WHITE);
		card.setPadding(padding, padding, padding, padding);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.parseColor("#262626"));
		titleView.setTextSize(18);
		// With a null typeface, setTypeface with a style falls back to the default family in bold.
		titleView.setTypeface(typeface, Typeface.BOLD);
		card.addView(titleView);

		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setTextColor(Color.parseColor("#444848"));
		messageView.setTextSize(15);
		messageView.setTypeface(typeface);
		messageView.setPadding(0, padding, 0, padding);
		card.addView(messageView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.addView(makeButton(firstButtonText, firstListener, Color.parseColor("#00c281")));
		// Only the label decides whether the second button appears; its listener may still be
		// null.
		if (secondButtonText != null) {
			buttons.addView(makeButton(secondButtonText, secondListener, Color.parseColor("#8c8c8c")));
		}
		card.addView(buttons);

		FrameLayout layout = new FrameLayout(context);
		// Half the width in landscape, 85 percent in portrait; a 720-pixel portrait screen gives
		// 612.
		layout.addView(card, new FrameLayout.LayoutParams((int) (screenWidth * (landscape ? 0.5 : 0.85)), -2, Gravity.CENTER));
		setContentView(layout);
	}

	private TextView makeButton(String text, View.OnClickListener listener, int color) {
		TextView button = new TextView(getContext());
		// Zero width with weight 1 lets one button fill the row, or two split it evenly; margins
		// and padding are raw pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
		params.setMargins(4, 0, 4, 0);
		button.setLayoutParams(params);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTypeface(typeface);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, 24, 0, 24);
		button.setBackgroundColor(color);
		button.setOnClickListener(listener);
		return button;
	}
}
