/*
 * Static helpers that set LucyRegisterFragment's package-visible appTheme and preferences fields;
 * applyTheme reads appTheme, so it must be set before that runs.
 */
package de.lorletec.ui.auth.fragment;

import app.theme.AppTheme;
import prefs.Preferences;

public final class LucyRegisterFragmentInjector {
    public static void injectAppTheme(LucyRegisterFragment fragment, AppTheme appTheme) {
        fragment.appTheme = appTheme;
    }

    public static void injectPreferences(LucyRegisterFragment fragment, Preferences preferences) {
        fragment.preferences = preferences;
    }
}
