// Stand-in for jjobes' SlideDateTimePicker (with the setDefaultTabSelect of the fork the app used):
// a dialog to pick a date and a time. Instead of two sliding tabs it shows a DatePicker and a
// TimePicker stacked, the time first when the default tab is 1; the dates outside [min, max] can't
// be chosen; OK hands the picked date and time (seconds 0) to the listener, Cancel just closes.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {

	public static final String TAG = "tagSlideDateTimeDialogFragment";

	private final FragmentManager fragmentManager;

	private SlideDateTimeListener listener;

	private Date initialDate;

	private Date minDate;

	private Date maxDate;

	private boolean is24HourTime;

	private int indicatorColor;

	private int defaultTabSelect;

	public SlideDateTimePicker(FragmentManager fm) {
		fragmentManager = fm;
	}

	public void show() {
		SlideDateTimeDialogFragment dialog = new SlideDateTimeDialogFragment();
		dialog.picker = this;
		dialog.show(fragmentManager, TAG);
	}

	public static class Builder {

		private final FragmentManager fm;

		private SlideDateTimeListener listener;

		private Date initialDate;

		private Date minDate;

		private Date maxDate;

		private boolean is24HourTime;

		private int indicatorColor;

		private int defaultTabSelect;

		public Builder(FragmentManager fm) {
			this.fm = fm;
		}

		public Builder setListener(SlideDateTimeListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setInitialDate(Date initialDate) {
			this.initialDate = initialDate;
			return this;
		}

		public Builder setMinDate(Date minDate) {
			this.minDate = minDate;
			return this;
		}

		public Builder setMaxDate(Date maxDate) {
			this.maxDate = maxDate;
			return this;
		}

		public Builder setIs24HourTime(boolean is24HourTime) {
			this.is24HourTime = is24HourTime;
			return this;
		}

		/**
		 * Colour (ARGB) of the dialog's buttons; in the library it marked the selected tab.
		 */
		public Builder setIndicatorColor(int indicatorColor) {
			this.indicatorColor = indicatorColor;
			return this;
		}

		/**
		 * 0: date first, 1: time first.
		 */
		public Builder setDefaultTabSelect(int defaultTabSelect) {
			this.defaultTabSelect = defaultTabSelect;
			return this;
		}

		public SlideDateTimePicker build() {
			SlideDateTimePicker picker = new SlideDateTimePicker(fm);
			picker.listener = listener;
			picker.initialDate = initialDate;
			picker.minDate = minDate;
			picker.maxDate = maxDate;
			picker.is24HourTime = is24HourTime;
			picker.indicatorColor = indicatorColor;
			picker.defaultTabSelect = defaultTabSelect;
			return picker;
		}
	}

	/**
	 * The dialog itself. It holds the picker it was shown for in a field, so it is not meant to
	 * outlive its activity.
	 */
	public static class SlideDateTimeDialogFragment extends DialogFragment {

		SlideDateTimePicker picker;

		private DatePicker datePicker;

		private TimePicker timePicker;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Calendar calendar = Calendar.getInstance();
			if (picker.initialDate != null) {
				calendar.setTime(picker.initialDate);
			}

			datePicker = new DatePicker(getActivity());
			if (picker.minDate != null) {
				datePicker.setMinDate(picker.minDate.getTime());
			}
			if (picker.maxDate != null) {
				datePicker.setMaxDate(picker.maxDate.getTime());
			}
			datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

			timePicker = new TimePicker(getActivity());
			timePicker.setIs24HourView(picker.is24HourTime);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

			LinearLayout layout = new LinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			if (picker.defaultTabSelect == 1) {
				layout.addView(timePicker);
				layout.addView(datePicker);
			} else {
				layout.addView(datePicker);
				layout.addView(timePicker);
			}
			ScrollView scrollView = new ScrollView(getActivity());
			scrollView.addView(layout);

			final AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.setView(scrollView)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							onOk();
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.create();
			if (picker.indicatorColor != 0) {
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface d) {
						dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(picker.indicatorColor);
						dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(picker.indicatorColor);
					}
				});
			}
			return dialog;
		}

		private void onOk() {
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
					timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
			picker.listener.onDateTimeSet(calendar.getTime());
		}
	}
}
