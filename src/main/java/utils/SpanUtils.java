package utils;

import java.util.List;

public class SpanUtils {
    /** E.g. "52.5,13.4". */
    public static String joinCoordinates(char separator, double latitude, double longitude) {
        return Double.toString(latitude) + separator + longitude;
    }

    public static String join(char separator, List<String> parts) {
        return parts == null ? null : String.join(String.valueOf(separator), parts);
    }
}
