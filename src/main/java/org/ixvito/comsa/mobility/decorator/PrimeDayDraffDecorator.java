/*
 * Colors every day of any week that holds at least one of the given dates with the draft-status
 * color. shouldDecorate turns the day drawn and each listed date into a week-number and year key,
 * and matches on equal keys. decorate sets bold white text over that color and disables the day.
 * The list is held by reference, as the constructor passed it.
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.util.CalendarManager;

public class PrimeDayDraffDecorator implements DayViewDecorator {
    List<Date> dates;
    Context context;

    public PrimeDayDraffDecorator(Context context, List<Date> dates){
        this.dates = dates;
        this.context = context;
    }


    @Override
    public boolean shouldDecorate(CalendarDay calendarDay) {

        boolean result = false;

        // Starting from CalendarManager's current time, only the date fields are replaced. The
        // hours left over do not affect WEEK_OF_YEAR.
        Calendar c = CalendarManager.getInstance();
        c.set(Calendar.DAY_OF_MONTH, calendarDay.getDay());
        c.set(Calendar.MONTH, calendarDay.getMonth());
        c.set(Calendar.YEAR, calendarDay.getYear());

        // The key is week number, a dash, then the year the week belongs to. For week 30 it is
        // "30-" followed by the year, so one listed date covers its whole week.
        String dayKey = c.get(Calendar.WEEK_OF_YEAR) + "-" + CalendarManager.getWeekYear(c);

        for(Date date: dates){

            // The work per day drawn grows with the list, since every date is converted again. An
            // empty list leaves result false.
            Calendar cal = CalendarManager.getInstance();
            cal.setTime(date);

            String dateKey = cal.get(Calendar.WEEK_OF_YEAR) + "-" + CalendarManager.getWeekYear(cal);

            // Both key parts must be equal, so one date in a week lights up all of that week's
            // days and no other.
            if(dateKey.equals(dayKey)){
                result = true;

                break;
            }
        }

        return result;
    }

    @Override
    public void decorate(DayViewFacade view) {

        int colorSelect = ContextCompat.getColor(context, R.color.colorStatusDraff);
        int colorWhite = ContextCompat.getColor(context, R.color.colorWhite);

        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(colorWhite));
        view.setBackgroundDrawable(new ColorDrawable(colorSelect));
        // Matching days cannot be selected, so a draft week stays fixed in the view.
        view.setDaysDisabled(true);
    }
}
