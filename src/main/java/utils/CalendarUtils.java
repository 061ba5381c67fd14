/*
 * Date helpers: pattern formatting in the device locale, medium-style formatting, and truncating a
 * Calendar to midnight in place.
 */
package utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates: formatted for the device locale; picked days without their time of day. */
public class CalendarUtils {
    /** The date in the pattern for the device locale; null for no date. */
    public static String format(Date date, String pattern) {
        // A new formatter is created on every call, so no SimpleDateFormat, which is not
        // thread-safe, is ever shared.
        return date == null ? null : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Keeps the picked day and drops its time of day, so that equal days give equal dates. */
    public static void resetTime(Calendar calendar) {
        // This changes the caller's calendar in place; for example, 14:35:12.250 becomes
        // 00:00:00.000 on the same day in the calendar's time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Uses the default locale's medium date style instead of a pattern.
     */
    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
}
