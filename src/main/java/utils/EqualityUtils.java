/*
 * Equality checks that tolerate null for objects, texts and sets, and the set of keys whose values
 * differ between two maps.
 */
package utils;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class EqualityUtils {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Equal texts, null and empty counting as the same. */
    public static boolean sameText(String a, String b) {
        // Example: sameText(null, "") is true and sameText(null, "a") is false.
        return StringUtils.isEmpty(a) ? StringUtils.isEmpty(b) : a.equals(b);
    }

    /** Equal sets, null and empty counting as the same. */
    public static boolean equalSets(Set<?> a, Set<?> b) {
        return StringUtils.isEmptyCollection(a) ? StringUtils.isEmptyCollection(b) : a.equals(b);
    }

    /** The keys whose values differ between the two maps. */
    public static <K> Set<K> diffKeys(Map<K, ?> a, Map<K, ?> b) {
        Set<K> keys = new HashSet<>(a.keySet());
        keys.addAll(b.keySet());
        // Example: a={x:1, y:2} and b={y:2, z:3} give {x, z}. A key missing from one map compares
        // as null, so a null value equals an absent key.
        keys.removeIf(k -> Objects.equals(a.get(k), b.get(k)));
        return keys;
    }
}
