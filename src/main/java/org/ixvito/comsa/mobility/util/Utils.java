/*
 * Static helpers with no shared mutable state beyond the formatters. Every formatter uses the
 * Spanish locale and the Europe/Madrid zone, so shown times don't depend on the device settings.
 * Day bounds are computed with CalendarManager's calendar. The remaining helpers read the
 * installed package version and the active network.
 */
package org.ixvito.comsa.mobility.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.ixvito.comsa.mobility.model.DespliegueAndroid;

/**
 * Date formats (Spanish, Madrid time, as CalendarManager), day bounds, the installed version and
 * the network state.
 */
public class Utils {

    /**
     * The Spanish locale gives Spanish day names for EEEE, e.g. lunes.
     */
    private static final Locale locale = new Locale("es", "ES");
    /**
     * A fixed zone keeps formatted times independent of the device zone.
     */
    private static final TimeZone es = TimeZone.getTimeZone("Europe/Madrid");

    /** Day, e.g. 05/03/2018. */
    public static final SimpleDateFormat sdf = format("dd/MM/yyyy");
    /** Day and time, e.g. 05/03/2018 08:30. */
    public static final SimpleDateFormat sdf2 = format("dd/MM/yyyy HH:mm");
    /** Time of a clock record, e.g. 08:30:15. */
    public static final SimpleDateFormat sdf3 = format("HH:mm:ss");

    /** Day label, e.g. lunes 05/03/2018. */
    public static DateFormat sdf3() {
        // Builds a new format on every call.
        return format("EEEE dd/MM/yyyy");
    }

    /** Time of day, e.g. 08:30. */
    public static DateFormat sdf4() {
        return format("HH:mm");
    }

    /**
     * Applies the shared locale and zone to every format, fields and methods alike.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(es);
        return format;
    }

    public static Date getStartOfDay(Date date) {
        // Works in the zone of CalendarManager's calendar; e.g. 05/03/2018 15:20 becomes
        // 05/03/2018 00:00:00.000.
        Calendar cal = CalendarManager.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date getEndOfDay(Date date) {
        Calendar cal = CalendarManager.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // With 999 ms this is the last instant of the day, which makes it an inclusive upper bound
        // for between queries.
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /** For example 9,000,000 ms gives "02:30". */
    public static String milisecondsToHours(long miliseconds) {
        // Integer division drops the seconds, so 90,059 ms gives 1 minute, "00:01"; hours are not
        // capped at 24, so 100 hours gives "100:00".
        long mins = miliseconds / 60000;
        return String.format(locale, "%02d:%02d", mins / 60, mins % 60);
    }

    public static String getVersion(Context context) {
        return getInfoMovil(context).getVersionName();
    }

    /**
     * The installed version (versionCode and versionName of the package).
     */
    public static DespliegueAndroid getInfoMovil(Context context) {
        try {
            // Flag 0 asks for no extra package data; the version fields are filled anyway.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new DespliegueAndroid(info.versionCode, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new DespliegueAndroid();
        }
    }

    public static boolean isInternetEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, giving false; an active network that isn't connected
        // also gives false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
