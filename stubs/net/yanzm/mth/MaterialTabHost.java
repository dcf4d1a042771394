// Stand-in for yanzm's MaterialTabHost (MaterialTabHost library): a row of material-style tabs
// kept in step with a ViewPager. Each tab is a TextView of equal width; tapping one selects it and
// tells the OnTabChangeListener; as the ViewPager's OnPageChangeListener it selects the tab of the
// page shown. The selected tab is underlined. Colours: the theme's colorPrimary behind white text.
package net.yanzm.mth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialTabHost extends LinearLayout implements ViewPager.OnPageChangeListener {

	/**
	 * How the tabs share the row. Only FullScreenWidth (equal tabs filling the width) is used.
	 */
	public enum Type {
		FullScreenWidth
	}

	public interface OnTabChangeListener {
		void onTabSelected(int position);
	}

	private final Paint indicatorPaint = new Paint();

	private final int indicatorHeight;

	private final int tabHeight;

	private Type type = Type.FullScreenWidth;

	private OnTabChangeListener onTabChangeListener;

	private int selectedPosition;

	public MaterialTabHost(Context context) {
		this(context, null);
	}

	public MaterialTabHost(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
		indicatorPaint.setColor(Color.WHITE);
		if (getBackground() == null) {
			TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
			int color = a.getColor(0, Color.DKGRAY);
			a.recycle();
			setBackgroundColor(color);
		}
	}

	public void setType(Type type) {
		this.type = type;
		requestLayout();
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		onTabChangeListener = listener;
	}

	public void addTab(CharSequence title) {
		final int position = getChildCount();
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextColor(Color.WHITE);
		tab.setMinHeight(tabHeight);
		tab.setClickable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedTab(position);
				if (onTabChangeListener != null) {
					onTabChangeListener.onTabSelected(position);
				}
			}
		});
		addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		setSelectedTab(selectedPosition);
	}

	private void setSelectedTab(int position) {
		selectedPosition = position;
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == position);
			tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
			tab.setAlpha(i == position ? 1f : 0.7f);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = getChildAt(selectedPosition);
		if (tab != null) {
			canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setSelectedTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
