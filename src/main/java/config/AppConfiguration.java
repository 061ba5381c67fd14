package config;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.theme.AppTheme;
import settings.Theme;

/** The studio's configuration of the screens' look, as the app's theme gives it. */
public class AppConfiguration {
    private final AppTheme theme;

    public AppConfiguration(AppTheme theme) {
        this.theme = theme;
    }

    /** Whether the studio's theme styles the screens. */
    public boolean isEnabled() {
        return theme.isThemeEnabled();
    }

    /** Tints a form's progress view and its button with the theme's colour. */
    public void attach(View progress, MaterialButton button) {
        theme.applyTintList(theme.getTintColor(), theme.getAccentTintList(), progress, button);
    }

    /** The theme of the home blocks; null while the studio's theme is off. */
    public Theme getTheme() {
        return isEnabled() ? new Theme(theme.getTintColor()) : null;
    }
}
