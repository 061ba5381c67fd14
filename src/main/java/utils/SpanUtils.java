package utils;

import java.util.List;

public class SpanUtils {
    /** Appends the value to the comma-separated list when the condition holds. */
    public static String appendIf(boolean condition, String list, String value) {
        if (!condition) {
            return list;
        }
        return StringUtils.isEmpty(list) ? value : list + "," + value;
    }

    /** E.g. "52.5,13.4". */
    public static String joinCoordinates(char separator, double latitude, double longitude) {
        return Double.toString(latitude) + separator + longitude;
    }

    public static String join(char separator, List<String> parts) {
        return parts == null ? null : String.join(String.valueOf(separator), parts);
    }
}
