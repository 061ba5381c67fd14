/*
 * Holds a theme and a binding context side by side as public final fields, set once in the
 * constructor and never changed.
 */
package de.lorletec.core.db.model;

import app.BindingContext;
import app.theme.AppTheme;

/** Shows the theme's settings for the project the context is bound to. */
public class SettingsPresenter {
    public final AppTheme theme;
    public final BindingContext context;

    public SettingsPresenter(AppTheme theme, BindingContext context) {
        this.theme = theme;
        this.context = context;
    }
}
