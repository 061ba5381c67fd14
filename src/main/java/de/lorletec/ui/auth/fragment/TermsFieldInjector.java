/*
 * Assigns the given AppSettings to a RegisterMagiclineFragment's settings field.
 */
package de.lorletec.ui.auth.fragment;

import config.AppSettings;

public final class TermsFieldInjector {
    public static void injectSettings(RegisterMagiclineFragment fragment, AppSettings settings) {
        fragment.settings = settings;
    }
}
