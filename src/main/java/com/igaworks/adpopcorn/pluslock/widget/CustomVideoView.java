/*
 * A VideoView whose measured size is the width and height passed to its constructor, whatever size
 * the parent offers.
 */
package com.igaworks.adpopcorn.pluslock.widget;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

	private int fixedWidth;
	private int fixedHeight;
	private boolean fixedSize = false;

	public CustomVideoView(Context context, int fixedWidth, int fixedHeight) {
		super(context, null);	
		this.fixedWidth = fixedWidth;
		this.fixedHeight = fixedHeight;
		fixedSize = true;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base measurement still runs, and its result is then overwritten before onMeasure
		// returns.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    if (fixedSize){
	    	setMeasuredDimension(fixedWidth, fixedHeight);
	    } else {
		    Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();	
		    setMeasuredDimension(display.getWidth(), display.getHeight());
	    }
	}   
	
}
