package formatting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static final String dateFormat = "d MMM yyyy";

    /** The date in dateFormat for the device locale. */
    public static CharSequence format(Date date) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date);
    }
}
