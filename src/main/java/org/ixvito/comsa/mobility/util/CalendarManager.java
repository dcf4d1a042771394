/*
 * Creates Calendars fixed to the Europe/Madrid zone and the Spanish locale with Monday as the
 * first weekday. It also gives the year that a calendar's week belongs to and provides UTC-zoned
 * calendars.
 */
package org.ixvito.comsa.mobility.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarManager {
    private static Locale locale = new Locale("es", "ES");
    private static TimeZone es = TimeZone.getTimeZone("Europe/Madrid");

    public static Calendar getInstance() {
        Calendar calendar = Calendar.getInstance(es, locale);
        // Fixing Monday as the first weekday makes the WEEK_OF_YEAR value that getWeekYear reads
        // independent of the device's locale.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    /**
     * The year the calendar's week belongs to: late-December days of week 1 count in the next
     * year, early-January days of week 52 or 53 in the previous one.
     */
    public static int getWeekYear(Calendar calendar) {
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        if (month == Calendar.DECEMBER && week == 1) {
            return year + 1;
        }
        if (month == Calendar.JANUARY && week >= 52) {
            return year - 1;
        }
        return year;
    }

    public static Calendar getInstanceUTC() {
        // Uses the device's default locale and only switches the zone to UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        return calendar;
    }

    public static Date toUTC(Date date) {

        Calendar calendar = CalendarManager.getInstanceUTC();
        calendar.setTime(date);

        return calendar.getTime();
    }

}
