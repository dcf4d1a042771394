// Stand-in for vipulasri's TimelineView (Timeline-View library): the column at the side of a list
// row drawing a vertical line with a round marker in the middle. The row's view type (first, middle,
// last or only row) decides whether the line is drawn above and/or below the marker, so the rows
// join into one timeline.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TimelineView extends View {

	public static final int NORMAL = 0;

	public static final int START = 1;

	public static final int END = 2;

	public static final int ONLYONE = 3;

	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint startLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint endLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final float markerSize;

	private boolean showStartLine = true;

	private boolean showEndLine = true;

	public TimelineView(Context context) {
		this(context, null);
	}

	public TimelineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		markerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		markerPaint.setColor(Color.GRAY);
		startLinePaint.setColor(Color.GRAY);
		startLinePaint.setStrokeWidth(lineWidth);
		endLinePaint.setColor(Color.GRAY);
		endLinePaint.setStrokeWidth(lineWidth);
	}

	/**
	 * The line type of a row: ONLYONE for a single row, START for the first, END for the last,
	 * NORMAL for the others.
	 */
	public static int getTimeLineViewType(int position, int totalSize) {
		if (totalSize == 1) {
			return ONLYONE;
		} else if (position == 0) {
			return START;
		} else if (position == totalSize - 1) {
			return END;
		} else {
			return NORMAL;
		}
	}

	/**
	 * No line above the marker on the first row, none below it on the last.
	 */
	public void initLine(int viewType) {
		showStartLine = viewType != START && viewType != ONLYONE;
		showEndLine = viewType != END && viewType != ONLYONE;
		invalidate();
	}

	public void setMarkerColor(int color) {
		markerPaint.setColor(color);
		invalidate();
	}

	public void setStartLine(int color, int viewType) {
		startLinePaint.setColor(color);
		initLine(viewType);
	}

	public void setEndLine(int color, int viewType) {
		endLinePaint.setColor(color);
		initLine(viewType);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float centerX = left + width / 2;
		float centerY = top + height / 2;
		float radius = Math.min(markerSize, Math.min(width, height)) / 2;
		if (showStartLine) {
			canvas.drawLine(centerX, top, centerX, centerY - radius, startLinePaint);
		}
		if (showEndLine) {
			canvas.drawLine(centerX, centerY + radius, centerX, top + height, endLinePaint);
		}
		canvas.drawCircle(centerX, centerY, radius, markerPaint);
	}
}
