package org.ixvito.comsa.mobility.decorator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The new-parte calendar marks the whole week of an existing parte, and only that week. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrimeDayDecoratorTest {

    @Test
    public void pendingParteMarksItsWholeWeek() {
        // Wednesday 14 October 2026
        PrimeDayPendengDecorator decorator = new PrimeDayPendengDecorator(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new GregorianCalendar(2026, Calendar.OCTOBER, 14).getTime()));

        for (int day = 12; day <= 17; day++) {
            assertTrue("day " + day, decorator.shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, day)));
        }
        assertFalse(decorator.shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, 20)));
        assertFalse(decorator.shouldDecorate(CalendarDay.from(2025, Calendar.OCTOBER, 15)));
        assertFalse(new PrimeDayPendengDecorator(RuntimeEnvironment.getApplication(), Collections.emptyList())
                .shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, 14)));
    }

    @Test
    public void weekendDaysAreSaturdayAndSunday() {
        PrimeDayWeekend weekend = new PrimeDayWeekend();
        assertTrue(weekend.shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, 17)));
        assertTrue(weekend.shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, 18)));
        assertFalse(weekend.shouldDecorate(CalendarDay.from(2026, Calendar.OCTOBER, 16)));
    }
}
