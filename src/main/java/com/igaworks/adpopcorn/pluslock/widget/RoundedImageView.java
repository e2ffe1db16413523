/*
 * The rounded-rect path is rebuilt from the view's current size on every draw. The picture is
 * drawn inside that clip, and the canvas is then restored so the border stroke is drawn unclipped
 * on top.
 */
package com.igaworks.adpopcorn.pluslock.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to rounded corners, with an optional border drawn over
 * the edge.
 */
public class RoundedImageView extends ImageView {
	private float radius;
	private ColorStateList borderColor;
	private float borderWidth;
	private Path clipPath = new Path();
	private RectF bounds = new RectF();

	public RoundedImageView(Context context, float radius) {
		super(context);
		this.radius = radius;
	}

	/**
	 * The int radius is widened to float. A null borderColor or a borderWidth of 0 leaves the view
	 * without a border.
	 */
	public RoundedImageView(Context context, int radius, ColorStateList borderColor, float borderWidth) {
		this(context, (float) radius);
		this.borderColor = borderColor;
		this.borderWidth = borderWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// bounds and clipPath are fields reused on every draw, so no objects are allocated here
		// and a resize is picked up on the next draw.
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// Saving before the clip and restoring after the image keeps the clip from also cutting
		// the border.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		if (borderColor != null && borderWidth > 0) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			// The border colour follows the view's current drawable state, falling back to the
			// list's default colour.
			paint.setColor(borderColor.getColorForState(getDrawableState(), borderColor.getDefaultColor()));
			// The stroke is centred on the path, so the rect is inset by half its width to keep it
			// inside the view: width 4 on a 100 x 100 view gives a rect from 2 to 98.
			bounds.inset(borderWidth / 2, borderWidth / 2);
			canvas.drawRoundRect(bounds, radius, radius, paint);
		}
	}
}
