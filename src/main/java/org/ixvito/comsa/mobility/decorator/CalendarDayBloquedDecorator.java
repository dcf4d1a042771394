/*
 * Marks the days listed in the constructor's Date list as blocked in a MaterialCalendarView.
 * shouldDecorate finds a matching day, and decorate disables it and draws it in bold white text
 * over the blocked-day color. The list is kept by reference, so later changes the caller makes to
 * it affect later checks.
 */
package org.ixvito.comsa.mobility.decorator;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ixvito.comsa.mobility.R;

public class CalendarDayBloquedDecorator implements DayViewDecorator {

    /**
     * The empty initializer is always replaced by the constructor's argument. Passing a null list
     * would make shouldDecorate throw when it loops.
     */
    private List<Date> dates = new ArrayList<Date>();
    private Context context;

    public CalendarDayBloquedDecorator(List<Date> dates, Context context) {
       this.dates = dates;
       this.context = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        boolean result = false;

        // Linear scan that stops at the first match; an empty list decorates nothing.
        // CalendarDay.from keeps only the year, month and day, so a Date with any time of day
        // still matches its day.
        for (Date date: dates) {
            CalendarDay calendar = CalendarDay.from(date);
            if (calendar.equals(day)) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Disabling the day stops it from being selected, on top of the coloring below.
        view.setDaysDisabled(true);
        int colorSelect = ContextCompat.getColor(context, R.color.colorCalendarioDiaBloqueado);
        int colorWhite = ContextCompat.getColor(context, R.color.colorWhite);

        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(colorWhite));
        view.setBackgroundDrawable(new ColorDrawable(colorSelect));
        view.setDaysDisabled(true);

    }
}
