package org.ixvito.comsa.mobility.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarManager {
    private static Locale locale = new Locale("es", "ES");
    private static TimeZone es = TimeZone.getTimeZone("Europe/Madrid");

    /**
     * Spanish locale and Madrid time zone, with weeks starting on Monday.
     */
    public static Calendar getInstance() {
        Calendar calendar = Calendar.getInstance(es, locale);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    public static Calendar getInstanceUTC() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        return calendar;
    }

    /**
     * A Date holds no time zone, so the result has the same instant as the argument.
     */
    public static Date toUTC(Date date) {

        Calendar calendar = CalendarManager.getInstanceUTC();
        calendar.setTime(date);

        return calendar.getTime();
    }

}
