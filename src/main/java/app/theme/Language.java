package app.theme;

import java.util.Locale;

import de.lorletec.core.BuildConfigLibraries;

/** The language of the app's content. */
public class Language {
    /** The device's language code, or the app's default when the device has none. */
    public String getCode() {
        String code = Locale.getDefault().getLanguage();
        return code.isEmpty() ? BuildConfigLibraries.DEFAULT_LANGUAGE : code;
    }
}
