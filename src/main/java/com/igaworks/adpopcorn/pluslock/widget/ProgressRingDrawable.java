/*
 * Draws a ring filled with a solid color or a sweep gradient. In level mode the filled arc follows
 * the drawable level, with 0 to 10000 mapped to 0 to 360 degrees clockwise from startAngle.
 * Configuration lives in a ProgressRingState, which newDrawable shares between drawables until
 * mutate copies it. Setters and bounds or level changes only mark the shader or path dirty. draw
 * runs updateShader first, which copies the bounds that buildPath then reads.
 */
package com.igaworks.adpopcorn.pluslock.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

public class ProgressRingDrawable extends Drawable {

	private boolean mutated;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ColorFilter colorFilter;
	private boolean shaderDirty;
	private ProgressRingDrawable.ProgressRingState state;
	private int alpha = 255;
	private Path path;
	private final RectF bounds = new RectF();
	private float startAngle;
	private boolean pathDirty = true;

	public ProgressRingDrawable() {
		// Colors start null, so nothing is visible until setColors; level mode is on, the ring is
		// one eighth of the width thick, and it starts at -90 degrees, straight up.
		this(new ProgressRingDrawable.ProgressRingState((int[]) null));
		this.setUseLevel(true);
		this.setRingWidth(8.0F);
		this.shaderDirty = true;
		this.invalidateSelf();
		this.setStartAngle(-90.0F);
	}

	private ProgressRingDrawable(
			ProgressRingDrawable.ProgressRingState state) {
		this.state = state;
		this.applyColor(state);
		this.shaderDirty = true;
		this.mutated = false;
	}

	private int scaleAlpha(int color) {
		// alpha + (alpha >> 7) maps 0..255 onto 0..256, so full alpha leaves a value unchanged: at
		// 255, 200 stays 200; at 128, 200 * 129 >> 8 gives 100.
		int alphaScale = this.alpha + (this.alpha >> 7);
		return color * alphaScale >> 8;
	}

	private Path buildPath(ProgressRingDrawable.ProgressRingState st) {
		// A cached path is reused unless level mode is on and the level, ring width or start angle
		// has changed.
		if (this.path != null && (!st.useLevelState || !this.pathDirty)) {
			return this.path;
		} else {
			this.pathDirty = false;
			float sweep;
			if (st.useLevelState) {
				// Level 2500 gives 90 degrees; level 10000 gives 360 and takes the full-ring
				// branch below.
				sweep = 360.0F * this.getLevel() / 10000.0F;
			} else {
				sweep = 360.0F;
			}

			RectF bounds = new RectF(this.bounds);
			float x = bounds.width() / 2.0F;
			float y = bounds.height() / 2.0F;
			// The ring's thickness is width divided by ringWidth; with width 80 and ringWidth 8 it
			// is 10, the radius is 30, and the ring spans radius 30 to 40.
			float thickness = bounds.width() / st.ringWidth;
			float radius = bounds.width() / 2.0F - thickness;
			RectF innerOval = new RectF(bounds);
			// The inset centers a circle of the given radius in the bounds; only the width sets
			// the radius.
			innerOval.inset(x - radius, y - radius);
			RectF outerOval = new RectF(innerOval);
			outerOval.inset(-thickness, -thickness);
			if (this.path == null) {
				this.path = new Path();
			} else {
				this.path.reset();
			}

			Path ringPath = this.path;
			if (Math.abs(sweep) < 360.0F) {
				// The outline starts on the inner edge at startAngle, steps out to the outer edge,
				// runs clockwise along the outer arc and back along the inner arc, then closes
				// into one band segment.
				ringPath.setFillType(Path.FillType.EVEN_ODD);
				double angleRadians = Math.toRadians((double) this.startAngle);
				float startAngleCos = (float) Math.cos(angleRadians);
				// Screen y points down, as in arcTo's clockwise angles, so the sine is used as it is.
				float startAngleSin = (float) Math.sin(angleRadians);
				ringPath.moveTo(startAngleCos * radius + x, startAngleSin
						* radius + y);
				ringPath.lineTo(startAngleCos * (radius + thickness) + x,
						startAngleSin * (thickness + radius) + y);
				ringPath.arcTo(outerOval, this.startAngle, sweep, false);
				ringPath.arcTo(innerOval, this.startAngle + sweep, -sweep,
						false);
				ringPath.close();
			} else {
				// The ovals run in opposite directions, so the inner one is a hole under winding
				// fill as well as even-odd.
				ringPath.addOval(outerOval, Path.Direction.CW);
				ringPath.addOval(innerOval, Path.Direction.CCW);
			}

			return ringPath;
		}
	}

	private boolean updateShader() {
		boolean success = false;
		// Rebuilt only after a bounds, level or color change; the bounds copied here are the ones
		// buildPath reads.
		if (this.shaderDirty) {
			this.shaderDirty = false;
			Rect drawableBounds = this.getBounds();
			ProgressRingDrawable.ProgressRingState ringState = this.state;
			this.bounds.set((float) drawableBounds.left - 0.0F, (float) drawableBounds.top - 0.0F,
					(float) drawableBounds.right - 0.0F, (float) drawableBounds.bottom - 0.0F);
			int[] colors = ringState.colors;
			if (colors != null) {
				RectF rect = this.bounds;
				float x = rect.left + (rect.right - rect.left)
						* ringState.centerX;
				float y = rect.top + (rect.bottom - rect.top) * ringState.centerY;
				SweepGradient gradient = new SweepGradient(x, y, colors,
						(float[]) null);
				Matrix matrix = new Matrix();
				// The matrix mirrors the gradient top to bottom within the bounds, then turns it a
				// quarter turn counterclockwise about its center.
				matrix.setScale(1.0F, -1.0F);
				matrix.postTranslate(0.0F, rect.bottom - rect.top);
				matrix.postRotate(-90.0F, x, y);
				gradient.setLocalMatrix(matrix);
				this.paint.setShader(gradient);
				if (!ringState.useSolidColor) {
					this.paint.setColor(Color.BLACK);
				}
			}
		}

		success = !this.bounds.isEmpty();
		return success;
	}

	private void applyColor(ProgressRingDrawable.ProgressRingState state) {
		if (state.useSolidColor) {
			this.paint.setColor(state.solidColor);
		} else {
			if (state.colors == null) {
				// With neither a solid color nor a gradient the paint is transparent; with a
				// gradient, opaque black keeps the shader at full strength.
				this.paint.setColor(Color.TRANSPARENT);
			} else {
				this.paint.setColor(Color.BLACK);
			}

		}
	}

	public void setRingWidth(float ringWidth) {
		this.state.ringWidth = ringWidth;
		this.pathDirty = true;
		this.invalidateSelf();
	}

	public void setUseLevel(boolean usingLevel) {
		// Unlike the other setters, this neither marks the path dirty nor invalidates, so it takes
		// effect at the next rebuild.
		this.state.useLevelState = usingLevel;
	}

	public void setColors(int[] colors) {
		// The array is kept by reference, and the gradient is rebuilt at the next draw.
		this.state.setColors(colors);
		this.shaderDirty = true;
		this.invalidateSelf();
	}

	public void setStartAngle(float angle) {
		this.startAngle = angle;
		this.pathDirty = true;
		this.invalidateSelf();
	}

	public void draw(Canvas canvas) {
		if (this.updateShader()) {
			int prevAlpha = this.paint.getAlpha();
			int currAlpha = this.scaleAlpha(prevAlpha);
			ProgressRingDrawable.ProgressRingState st = this.state;
			this.paint.setAlpha(currAlpha);
			this.paint.setColorFilter(this.colorFilter);
			// With a filter on a gradient, the base color becomes black carrying only the drawable
			// alpha, so alpha 128 gives 0x80000000; this replaces the scaled alpha set above.
			if (this.colorFilter != null && !this.state.useSolidColor) {
				this.paint.setColor(this.alpha << 24);
			}

			canvas.drawPath(this.buildPath(st), this.paint);
			// The paint alpha is restored so that repeated draws don't compound the scaling.
			this.paint.setAlpha(prevAlpha);
		}

	}

	public int getAlpha() {
		return this.alpha;
	}

	public int getChangingConfigurations() {
		return super.getChangingConfigurations()
				| this.state.changingConfigs;
	}

	public ConstantState getConstantState() {
		this.state.changingConfigs = this.getChangingConfigurations();
		return this.state;
	}

	public int getIntrinsicHeight() {
		return this.state.intrinsicHeight;
	}

	public int getIntrinsicWidth() {
		return this.state.intrinsicWidth;
	}

	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	public Drawable mutate() {
		if (!this.mutated && super.mutate() == this) {
			// The state is copied only once, so later setters change only this drawable; the copy
			// clones the colors array.
			this.state = new ProgressRingDrawable.ProgressRingState(this.state);
			this.applyColor(this.state);
			this.mutated = true;
		}

		return this;
	}

	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Nulling the path forces a rebuild even when level mode is off, where pathDirty alone is
		// ignored.
		this.path = null;
		this.pathDirty = true;
		this.shaderDirty = true;
	}

	protected boolean onLevelChange(int level) {
		super.onLevelChange(level);
		this.shaderDirty = true;
		this.pathDirty = true;
		this.invalidateSelf();
		return true;
	}

	public void setAlpha(int alpha) {
		if (alpha != this.alpha) {
			this.alpha = alpha;
			this.invalidateSelf();
		}

	}

	public void setColorFilter(ColorFilter cf) {
		if (cf != this.colorFilter) {
			this.colorFilter = cf;
			this.invalidateSelf();
		}

	}

	public static class ProgressRingState extends ConstantState {
		private boolean useLevelState;
		public int[] colors;
		public float[] positions;
		public boolean useSolidColor;
		public int solidColor;
		public Rect padding;
		public int changingConfigs;
		public int intrinsicWidth = -1;
		public int intrinsicHeight = -1;
		private float centerX = 0.5F;
		private float centerY = 0.5F;
		private float radius = 0.5F;
		/**
		 * This value divides the bounds width to give the ring thickness; it is 0 until set, and
		 * the public constructor sets 8.
		 */
		public float ringWidth;

		public ProgressRingState(
				ProgressRingDrawable.ProgressRingState source) {
			this.changingConfigs = source.changingConfigs;
			if (source.colors != null) {
				this.colors = source.colors.clone();
			}

			if (source.positions != null) {
				this.positions = source.positions.clone();
			}

			this.useSolidColor = source.useSolidColor;
			this.solidColor = source.solidColor;
			if (source.padding != null) {
				this.padding = new Rect(source.padding);
			}

			this.intrinsicWidth = source.intrinsicWidth;
			this.intrinsicHeight = source.intrinsicHeight;
			this.ringWidth = source.ringWidth;
			this.centerX = source.centerX;
			this.centerY = source.centerY;
			this.radius = source.radius;
			this.useLevelState = source.useLevelState;
		}

		ProgressRingState(int[] colors) {
			this.setColors(colors);
		}

		public void setColors(int[] colors) {
			this.useSolidColor = false;
			this.colors = colors;
		}

		public int getChangingConfigurations() {
			return this.changingConfigs;
		}

		/**
		 * Drawables made here share this state object, so setters on one affect all of them until
		 * mutate is called.
		 */
		public Drawable newDrawable() {
			return new ProgressRingDrawable(this);
		}

		public Drawable newDrawable(Resources res) {
			return new ProgressRingDrawable(this);
		}
	}
}
