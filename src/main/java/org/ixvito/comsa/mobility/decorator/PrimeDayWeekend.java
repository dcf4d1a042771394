/*
 * Shows Saturdays and Sundays in red bold text. shouldDecorate reads the day of the week from the
 * CalendarDay's Calendar, and decorate adds the two text spans without changing the background or
 * enabled state. The class holds no state, so one instance can decorate any calendar.
 */
package org.ixvito.comsa.mobility.decorator;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

public class PrimeDayWeekend implements DayViewDecorator {

    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {

        boolean result = false;

        int day = calendarDay.getCalendar().get(Calendar.DAY_OF_WEEK);

        // Sunday or Saturday
        if(day == Calendar.SUNDAY || day == Calendar.SATURDAY){
            result = true;
        }

        return result;
    }

    @Override
    public void decorate(DayViewFacade view) {

        // Only spans are added, so other decorators' backgrounds on the same day still show.
        view.addSpan(new ForegroundColorSpan(Color.RED));
        view.addSpan(new StyleSpan(Typeface.BOLD));
    }

}
