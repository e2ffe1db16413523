/*
 * Holds no state. The theme goes straight to Dialog, and onCreate centres a wrap-sized spinner in
 * a full-size FrameLayout. With no buttons of its own, closing it is up to the caller.
 */
package com.igaworks.adpopcorn.activity.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner in the middle of the screen while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(getContext());
		ProgressBar progressBar = new ProgressBar(getContext());
		layout.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		setContentView(layout);
	}
}
