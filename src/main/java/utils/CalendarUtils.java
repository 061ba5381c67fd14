package utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/** Picked dates: the day alone, shown in the user's format. */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** Keeps the picked day and drops its time of day, so that equal days give equal dates. */
    public static void saveDate(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
}
