/*
 * Holds nothing; each getCode call asks LocaleUtils.getLanguage afresh.
 */
package app.theme;

import helper.LocaleUtils;

/** The language the app asks its content in. */
public class Language {
    public String getCode() {
        return LocaleUtils.getLanguage();
    }
}
