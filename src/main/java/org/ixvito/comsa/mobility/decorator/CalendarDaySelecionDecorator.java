/*
 * Highlights the days in a caller-supplied CalendarDay list. shouldDecorate is a membership test,
 * and decorate shows matching days in bold white text, using the selected-day color as their
 * selection drawable. The list is held by reference, so days the caller adds or removes apply when
 * decorators are evaluated again.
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

import java.util.List;

import org.ixvito.comsa.mobility.R;

public class CalendarDaySelecionDecorator implements DayViewDecorator {

    private Context context;
    private List<CalendarDay> selectedDates;

    public CalendarDaySelecionDecorator(Context context, List<CalendarDay> selectedDates) {
        this.context = context;
        this.selectedDates = selectedDates;
    }


    @Override
    public boolean shouldDecorate(CalendarDay day) {

        // List.contains relies on CalendarDay equality and scans the whole list for each day
        // drawn.
        return selectedDates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        int colorSelect = ContextCompat.getColor(context, R.color.colorCalendarioDiaSeleccionado);
        int colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new ForegroundColorSpan(colorWhite));
        // This sets the selection drawable rather than the background and leaves days enabled,
        // unlike the blocked-day decorator.
        view.setSelectionDrawable(new ColorDrawable(colorSelect));
    }
}
