package utils;

public class SpanUtils {
    /** Appends the value to the comma-separated list when the condition holds. */
    public static String appendIf(boolean condition, String list, String value) {
        if (!condition) {
            return list;
        }
        return StringUtils.isEmpty(list) ? value : list + "," + value;
    }
}
