/*
 * Reflects over one class's declared instance fields and copies their current values into a map
 * keyed by field name.
 */
package utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ObjectFieldMapper {
    /** The values of the type's own instance fields (transient ones left out), by field name. */
    public static Map<String, Object> toMap(Class<?> type, Object object) {
        Map<String, Object> map = new HashMap<>();
        // getDeclaredFields leaves out inherited fields, so pass the exact class whose fields are
        // wanted.
        for (Field f : type.getDeclaredFields()) {
            if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) {
                continue;
            }
            try {
                f.setAccessible(true);
                map.put(f.getName(), f.get(object));
            } catch (IllegalAccessException e) {
                // After setAccessible(true) this is not expected to happen, and any failure is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
