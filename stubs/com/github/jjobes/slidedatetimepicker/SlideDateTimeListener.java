// Stand-in for jjobes' SlideDateTimeListener (SlideDateTimePicker library): told the date and time
// picked in a SlideDateTimePicker dialog when the user presses OK.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

	public abstract void onDateTimeSet(Date date);
}
