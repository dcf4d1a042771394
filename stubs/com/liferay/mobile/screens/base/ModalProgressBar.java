// Stand-in for Liferay Screens' ModalProgressBar: a ProgressBar shown by startProgress and hidden
// by finishProgress.
package com.liferay.mobile.screens.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class ModalProgressBar extends ProgressBar {

	public ModalProgressBar(Context context) {
		super(context);
	}

	public ModalProgressBar(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public ModalProgressBar(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
	}

	public void startProgress() {
		setVisibility(View.VISIBLE);
	}

	public void finishProgress() {
		setVisibility(View.GONE);
	}

}
