/*
 * Reads the default locale anew on each call, so locale changes show up.
 */
package helper;

import java.util.Locale;

public class LocaleUtils {
    /** The device's language code, e.g. "de". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
