/*
 * Formats dates for screens, always through CalendarUtils, using the shared dateFormat pattern
 * unless a news caller passes its own.
 */
package formatting;

import java.util.Date;

import de.lorletec.api.modelnoproguard.news.News;
import parsing.ContentParser;
import utils.CalendarUtils;

public class DateFormatter {
    public static final String dateFormat = "d MMM yyyy";

    /** The date in dateFormat for the device locale. */
    public static CharSequence format(Date date) {
        return CalendarUtils.format(date, dateFormat);
    }

    /** The news date in the pattern (null: dateFormat); null when noDate or undated. */
    public static String formatNewsDate(News news, ContentParser parser, boolean noDate, String pattern) {
        return noDate ? null : CalendarUtils.format(news.created, pattern == null ? dateFormat : pattern);
    }

    /** "start - end", or the one date that is set. */
    public static String formatRange(Date start, Date end) {
        String from = CalendarUtils.format(start, dateFormat);
        String to = CalendarUtils.format(end, dateFormat);
        // If from's text is null the result is to's text, even when that is null too; when both
        // are set it joins them as two formatted dates around " - ".
        return from == null ? to : to == null ? from : from + " - " + to;
    }
}
