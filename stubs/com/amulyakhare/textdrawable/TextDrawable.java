// Stand-in for amulyakhare's TextDrawable (TextDrawable library): a Drawable of a filled circle in
// a given colour with a short text (e.g. initials) centred on it. Built with
// TextDrawable.builder().beginConfig()...endConfig().round().build(text, color).
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Locale;

public class TextDrawable extends Drawable {

	private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final String text;

	private final int width;

	private final int height;

	private TextDrawable(Builder builder, String text, int color) {
		this.text = builder.toUpperCase ? text.toUpperCase(Locale.getDefault()) : text;
		this.width = builder.width;
		this.height = builder.height;
		shapePaint.setColor(color);
		textPaint.setColor(builder.textColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect r = getBounds();
		float cx = r.exactCenterX();
		float cy = r.exactCenterY();
		float radius = Math.min(r.width(), r.height()) / 2f;
		canvas.drawCircle(cx, cy, radius, shapePaint);
		// Text half as high as the circle, centred vertically on its middle.
		textPaint.setTextSize(radius);
		canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		return width;
	}

	@Override
	public int getIntrinsicHeight() {
		return height;
	}

	@Override
	public void setAlpha(int alpha) {
		shapePaint.setAlpha(alpha);
		textPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		shapePaint.setColorFilter(colorFilter);
		textPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Config and shape steps in one class: beginConfig() and endConfig() return the same builder.
	 * Without width/height the drawable takes the size of its bounds.
	 */
	public static class Builder {

		private int width = -1;

		private int height = -1;

		private int textColor = Color.WHITE;

		private boolean toUpperCase;

		private Builder() {
		}

		public Builder beginConfig() {
			return this;
		}

		public Builder width(int width) {
			this.width = width;
			return this;
		}

		public Builder height(int height) {
			this.height = height;
			return this;
		}

		public Builder textColor(int color) {
			this.textColor = color;
			return this;
		}

		public Builder toUpperCase() {
			this.toUpperCase = true;
			return this;
		}

		public Builder endConfig() {
			return this;
		}

		/**
		 * The only shape used: a circle.
		 */
		public Builder round() {
			return this;
		}

		public TextDrawable build(String text, int color) {
			return new TextDrawable(this, text, color);
		}
	}
}
