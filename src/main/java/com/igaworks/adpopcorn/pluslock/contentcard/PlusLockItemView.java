/*
 * Builds one horizontal row entirely in code: an empty label, a weighted column holding empty
 * title and paragraph text views, the host app's own launcher icon, and an option-button image
 * loaded from assets. Every size and margin is a base pixel figure multiplied by hs (widths,
 * margins and both sides of the icon) or vs (heights), so the row scales to the screen. The
 * constructor stores both factors before calling buildLayout, which reads them. No text is set
 * here, and the children carry ids 0 to 4.
 */
package com.igaworks.adpopcorn.pluslock.contentcard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.a.AssetImageLoader;
import com.igaworks.adpopcorn.pluslock.util.BitmapUtils;
import com.igaworks.adpopcorn.pluslock.widget.RoundedImageView;

public class PlusLockItemView extends LinearLayout{

	private Context context;
	/**
	 * Horizontal scale factor, applied to widths, margins and both sides of the icon; vs is
	 * applied to heights.
	 */
	private double hs;
	private double vs;


	public PlusLockItemView(Context context, int adType, double hs, double vs) {
		super(context);
		this.context = context;
		this.hs = hs;
		this.vs = vs;

		super.setOrientation(LinearLayout.HORIZONTAL);
		
		this.buildLayout();
	}

	private void buildLayout(){
		LinearLayout.LayoutParams params;
		//0. Label text
		TextView label = new TextView(context);
		// The height is 143 * vs, truncated by the int cast, so vs = 0.5 gives 71 px; the contents
		// column uses the same height so the two line up.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (143.0 * vs));
		params.rightMargin = (int)(26.0 * hs);
		label.setLayoutParams(params);


		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setId(0);

		this.addView(label);
		//Label text end
		//1. Contents Area (title, paragraph)
		LinearLayout contentsWrapper = new LinearLayout(context);
		// A width of 0 with weight 1 gives this column all the width left after the label, icon
		// and button: with hs = 1, a 720 px row and a 100 px label, that is 720 - (100 + 26) - 80
		// - (78 + 6) = 430 px.
		contentsWrapper.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (143.0 * vs), 1.0f));
		contentsWrapper.setOrientation(LinearLayout.VERTICAL);
		contentsWrapper.setGravity(Gravity.CENTER_VERTICAL);
			TextView title = new TextView(context);
			title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			title.setId(1);

			title.setGravity(Gravity.CENTER_VERTICAL);
			contentsWrapper.addView(title);

			TextView paragraph = new TextView(context);
			paragraph.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			paragraph.setId(2);

			paragraph.setGravity(Gravity.TOP);
			contentsWrapper.addView(paragraph);

		this.addView(contentsWrapper);
		//Contents Area end
		//2. Image Area
		RoundedImageView iconImage = new RoundedImageView(context, (int)(12.0 * hs), ColorStateList.valueOf(Color.parseColor("#ffffff")), 4f);
		// Both sides are scaled by hs, so the icon stays square whatever vs is.
		iconImage.setLayoutParams(new LinearLayout.LayoutParams((int) (80.0 * hs), (int) (80.0 * hs)));
		iconImage.setId(3);
		iconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static activity reference can be null, and this check makes the click do
				// nothing in that case.
				if (PlusLockActivity.plusLockActivity != null) {
					PlusLockActivity.plusLockActivity.startApplication(true);
				}
			}
		});

		try {
			// The icon is looked up by this context's own package name; any failure is printed and
			// leaves the icon empty.
			PackageManager packageManager = context.getPackageManager();
			Drawable appIcon = packageManager.getApplicationIcon(context.getPackageName());
			Bitmap iconBitmap = BitmapUtils.drawableToBitmap(appIcon);
			if (iconBitmap != null) {
				iconImage.setImageBitmap(iconBitmap);

			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.addView(iconImage);
		//Image Area


		//3. Button Area
		ImageView btnImage = new ImageView(context);
		params = new LinearLayout.LayoutParams((int) (78.0 * hs), (int) (80.0 * vs));

		params.leftMargin = (int)(6.0 * hs);

		btnImage.setLayoutParams(params);
		btnImage.setId(4);

		// The asset is decoded at exactly the button's scaled size; a null result leaves the
		// button without an image.
		Bitmap buttonBitmap = AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/option_menu_btn.png", (int) (78.0 * hs), (int) (80.0 * vs), false);
		if(buttonBitmap != null){
			btnImage.setImageBitmap(buttonBitmap);
		}

		this.addView(btnImage);
		//3. Button Area end

	}

}
