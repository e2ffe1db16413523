/*
 * Shared static helpers build a white panel with 8 dp rounded corners, styled texts and dp sizes,
 * and set a dialog's window width and dimming. ConfirmDialog and AppListDialog build their content
 * on such a panel in their constructors and finish with setPanel, which must come after the
 * content is built. LoadingDialog uses only a progress spinner as its content. The dp helper
 * converts every margin and size through the screen density.
 */
package com.igaworks.adpopcorn.pluslock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.igaworks.adpopcorn.pluslock.model.LauncherAppModel;

import java.util.ArrayList;

/**
 * The lock screen's small dialogs, built in code on a white rounded panel.
 */
public class PlusLockDialogs {

	/**
	 * API level 14 and later get the device's light dialog theme without an action bar. Earlier
	 * versions fall back to the plain dialog theme.
	 */
	public static int getDialogTheme(Context context) {
		if (Build.VERSION.SDK_INT >= 14)
			return android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
		return android.R.style.Theme_Dialog;
	}

	private static LinearLayout createPanel(Context context) {
		int padding = dp(context, 16);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(context, 8));
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(padding, padding, padding, padding);
		// setBackgroundDrawable is used here rather than setBackground, which is only available
		// from API level 16.
		panel.setBackgroundDrawable(background);
		return panel;
	}

	private static TextView createText(Context context, String text, int sizeSp, int style) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.parseColor("#282828"));
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		view.setTypeface(Typeface.SANS_SERIF, style);
		// The 12 dp bottom padding separates texts stacked in a panel. AppListDialog replaces it
		// on its row labels.
		view.setPadding(0, 0, 0, dp(context, 12));
		return view;
	}

	// The panel takes most of the screen's width and dims what lies behind it.
	private static void setPanel(Dialog dialog, View panel, float dim) {
		dialog.setContentView(panel);
		Window window = dialog.getWindow();
		// The width is 85% of the display width, truncated; a 1080-pixel display gives a 918-pixel
		// dialog.
		window.setLayout((int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.85),
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// A dim between 0 (no dimming) and 1 (fully dark). AppListDialog passes 0.5, and
		// ConfirmDialog passes the caller's value.
		window.setDimAmount(dim);
	}

	private static int dp(Context context, int value) {
		// Truncates toward zero, so 8 dp at density 1.5 is 12 px and 1 dp at 0.75 is 0.
		return (int) (value * context.getResources().getDisplayMetrics().density);
	}

	public static class ConfirmDialog extends Dialog {
		public ConfirmDialog(Context context, float dim, int theme, boolean cancelable, String title, String message,
				String okText, View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener,
				boolean cancelOnTouchOutside) {
			super(context, theme);
			setCancelable(cancelable);
			setCanceledOnTouchOutside(cancelOnTouchOutside);
			LinearLayout panel = createPanel(context);
			panel.addView(createText(context, title, 18, Typeface.BOLD));
			panel.addView(createText(context, message, 15, Typeface.NORMAL));
			LinearLayout buttons = new LinearLayout(context);
			// The buttons are right-aligned, and cancel is added first so ok ends up rightmost.
			// Both buttons run only the given listeners; nothing here dismisses the dialog.
			buttons.setGravity(Gravity.RIGHT);
			Button cancel = new Button(context);
			cancel.setText(cancelText);
			cancel.setOnClickListener(cancelListener);
			buttons.addView(cancel);
			Button ok = new Button(context);
			ok.setText(okText);
			ok.setOnClickListener(okListener);
			buttons.addView(ok);
			panel.addView(buttons);
			setPanel(this, panel, dim);
		}
	}

	/**
	 * A list of apps, each row the app's icon and label.
	 */
	public static class AppListDialog extends Dialog {
		public AppListDialog(Context context, int theme, String title, final ArrayList<LauncherAppModel> apps,
				boolean cancelOnTouchOutside, AdapterView.OnItemClickListener listener, boolean cancelable) {
			super(context, theme);
			setCancelable(cancelable);
			setCanceledOnTouchOutside(cancelOnTouchOutside);
			// Computed once and captured by the adapter, so every row's icon has the same pixel
			// size.
			final int iconSize = dp(context, 40);
			LinearLayout panel = createPanel(context);
			panel.addView(createText(context, title, 18, Typeface.BOLD));
			ListView list = new ListView(context);
			list.setAdapter(new BaseAdapter() {
				public int getCount() {
					// A null list shows as empty, so getItem and getView are never called for it.
					return apps == null ? 0 : apps.size();
				}

				public Object getItem(int position) {
					return apps.get(position);
				}

				public long getItemId(int position) {
					return position;
				}

				public View getView(int position, View convertView, ViewGroup parent) {
					// A recycled row is reused as it is. The child indexes read below depend on
					// the image being added first and the label second.
					LinearLayout row = (LinearLayout) convertView;
					if (row == null) {
						row = new LinearLayout(parent.getContext());
						row.setGravity(Gravity.CENTER_VERTICAL);
						row.setPadding(0, dp(parent.getContext(), 6), 0, dp(parent.getContext(), 6));
						row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(iconSize, iconSize));
						TextView label = createText(parent.getContext(), "", 15, Typeface.NORMAL);
						// Replaces the bottom padding from createText with a left gap after the
						// icon.
						label.setPadding(dp(parent.getContext(), 12), 0, 0, 0);
						row.addView(label);
					}
					LauncherAppModel app = apps.get(position);
					((ImageView) row.getChildAt(0)).setImageDrawable(app.getIcon());
					((TextView) row.getChildAt(1)).setText(app.getLabel());
					return row;
				}
			});
			// The listener's position argument indexes apps directly, since getItemId returns the
			// position.
			list.setOnItemClickListener(listener);
			panel.addView(list);
			setPanel(this, panel, 0.5f);
		}
	}

	public static class LoadingDialog extends Dialog {
		public LoadingDialog(Context context, int theme, boolean cancelable) {
			super(context, theme);
			setCancelable(cancelable);
			// No panel or setPanel here, so the spinner sits in the theme's default dialog window
			// at its own size.
			setContentView(new ProgressBar(context));
		}
	}
}
