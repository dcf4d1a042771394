/*
 * Robolectric tests for the calendar day decorators. Each decorator is built from a list of dates,
 * and shouldDecorate is then asked about single CalendarDay values to see which days it marks. The
 * week tests pass in either one date or the dates that a Parte derives from its year and week
 * number, and then check days inside and outside that week.
 */
package org.ixvito.comsa.mobility.decorator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.ixvito.comsa.mobility.model.Parte;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The new-parte calendar marks the whole week of an existing parte, and only that week. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrimeDayDecoratorTest {

    /**
     * One Wednesday in the list is enough for the pending decorator to mark the Monday-to-Saturday
     * days around it, so the match is by week and not by exact date.
     */
    @Test
    public void pendingParteMarksItsWholeWeek() {
        // Wednesday 14 October 2026
        PrimeDayPendengDecorator decorator = new PrimeDayPendengDecorator(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new GregorianCalendar(2026, Calendar.OCTOBER, 14).getTime()));

        for (int day = 12; day <= 17; day++) {
            assertTrue("day " + day, decorator.shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, day)));
        }
        // The following Tuesday is in the next week, and the same day of the month a year earlier
        // is in another year, so neither is marked; a decorator built from an empty list marks
        // nothing.
        assertFalse(decorator.shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, 20)));
        assertFalse(decorator.shouldDecorate(CalendarDay.from(2025, Calendar.OCTOBER, 15)));
        assertFalse(new PrimeDayPendengDecorator(RuntimeEnvironment.getApplication(), Collections.emptyList())
                .shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, 14)));
    }

    @Test
    public void aParteOfWeek1MarksItsLateDecemberDaysAndNoOtherWeek() {
        // week 1 of 2026 runs from Monday 29 December 2025 to Sunday 4 January 2026
        Parte parte = new Parte();
        parte.setNumeroAno(2026);
        parte.setNumeroSemana(1);
        // getDaysOfweek turns the year and week number into that week's dates; for week 1 they
        // begin in the previous December, which is why the first check asks about a day of the
        // prior year.
        List<Date> days = parte.getDaysOfweek();
        Context context = RuntimeEnvironment.getApplication();
        // All four status decorators get the same list, so they must share the same week-matching
        // rule, whatever status each one shows.
        for (DayViewDecorator decorator : new DayViewDecorator[] {new PrimeDayPendengDecorator(context, days),
                new PrimeDayDraffDecorator(context, days), new PrimeDayDeniedDecorator(context, days),
                new PrimeDayApprovedDecorator(context, days)}) {
            assertTrue(decorator.shouldDecorate(CalendarDay.from(2025, Calendar.DECEMBER, 29)));
            assertTrue(decorator.shouldDecorate(CalendarDay.from(2026, Calendar.JANUARY, 4)));
            // week 1 of 2025, and the week after the parte's
            assertFalse(decorator.shouldDecorate(CalendarDay.from(2025, Calendar.JANUARY, 2)));
            assertFalse(decorator.shouldDecorate(CalendarDay.from(2026, Calendar.JANUARY, 5)));
        }
    }

    @Test
    public void weekendDaysAreSaturdayAndSunday() {
        // PrimeDayWeekend takes no dates list: the Saturday and Sunday of a week are marked, and
        // the Friday before them is not.
        PrimeDayWeekend weekend = new PrimeDayWeekend();
        assertTrue(weekend.shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, 17)));
        assertTrue(weekend.shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, 18)));
        assertFalse(weekend.shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, 16)));
    }
}
