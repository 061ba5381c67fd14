/*
 * Assigns the given AppTheme to the configuration field of a PasswordRecoveryDialog.
 */
package de.lorletec.ui.auth.fragment;

import app.theme.AppTheme;

public final class RegisterFieldInjector {
    public static void injectConfiguration(PasswordRecoveryDialog fragment, AppTheme configuration) {
        fragment.configuration = configuration;
    }
}
