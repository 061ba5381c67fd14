/*
 * Emptiness checks for strings, collections, arrays and maps that treat null the same as empty, so
 * callers need no separate null test. isNullOrEmpty and isEmptyCollection always give the same
 * result.
 */
package utils;

import java.util.Collection;
import java.util.Map;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
