package web;

import java.util.Locale;

public class UrlUtils {
    /** The address with its {lang} placeholder set to the device's language. */
    public static String localize(String url) {
        return url.replace("{lang}", Locale.getDefault().getLanguage());
    }
}
