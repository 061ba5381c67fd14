/*
 * Answers the screens' styling questions from two sources. Colours, tint lists, the logo and the
 * button style come from the AppTheme it was built with. The server's AppConfig comes from
 * AppInjector.settings on every flags call. The styling methods all forward to the theme's
 * applyTintList or applyButtonStyle, and nothing is cached here, so a changed theme or config
 * shows on the next call.
 */
package config;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;

import app.theme.AppTheme;
import de.fitnessboxsub.R;
import injection.AppInjector;
import settings.Theme;

/** The studio's configuration of the screens' look, as the app's theme gives it. */
public class AppConfiguration {
    private final AppTheme theme;

    public AppConfiguration(AppTheme theme) {
        this.theme = theme;
    }

    /** Whether the studio's theme styles the screens. */
    public boolean isThemeEnabled() {
        return theme.isThemeEnabled();
    }

    public int primaryColor() {
        return theme.getPrimaryColor();
    }

    public int accentColor() {
        return theme.getAccentColor();
    }

    public ColorStateList colorStateList() {
        return theme.getPrimaryTintList();
    }

    /** Tints the views (e.g. the icons of a form's fields) with the colour and list. */
    public void applyThemeTo(int color, ColorStateList list, View... views) {
        // The cast hands the views over as the varargs array itself, as the compiler would anyway,
        // but without its ambiguity warning.
        theme.applyTintList(color, list, (Object[]) views);
    }

    /** The colour resource of the fields' hints. */
    public int hintRes() {
        // A fixed resource, so the hint colour does not follow the studio's theme.
        return R.color.hint_text;
    }

    /** Gives a form's button (and its checkboxes) the theme's primary colour. */
    public void styleButton(MaterialButton button, CheckBox... checkBoxes) {
        theme.applyTintList(theme.getPrimaryColor(), theme.getPrimaryTintList(), button);
        theme.applyTintList(theme.getPrimaryColor(), theme.getPrimaryTintList(), (Object[]) checkBoxes);
    }

    /** Gives a form's field the theme's primary colour. */
    public void styleField(EditText field) {
        theme.applyTintList(theme.getPrimaryColor(), theme.getPrimaryTintList(), field);
    }

    /** Tints a form's progress view and its button with the theme's colour. */
    public void attach(View progress, MaterialButton button) {
        // Unlike the other form methods, this one uses the tint colour and the accent list.
        theme.applyTintList(theme.getTintColor(), theme.getAccentTintList(), progress, button);
    }

    /** The theme of the home blocks; null while the studio's theme is off. */
    public Theme getTheme() {
        // Builds a new Theme on every call from the current tint colour.
        return isThemeEnabled() ? new Theme(theme.getTintColor()) : null;
    }

    /** The server's switches of the studio's features. */
    public AppConfig flags() {
        // Read from the injected settings on every call and not stored, so a newly saved remote
        // config is seen at once.
        return AppInjector.settings.getConfig();
    }

    public String projectKey() {
        return flags().project_key;
    }

    public Bitmap logoBitmap() {
        return theme.getLoginLogo();
    }

    public boolean hasCreateAccountStyle() {
        return isThemeEnabled();
    }

    public void styleCreateAccount(MaterialButton button) {
        theme.applyButtonStyle(button);
    }

    /** The studio offers its trial and membership buttons on the login screen. */
    public boolean hasCustomButtons() {
        // Tied to the guest-pass switch, not to a switch of its own.
        return flags().hasGuestPass();
    }

    /** Shows the studio's buttons in its button style. */
    public void applyButtonStyles(Button... buttons) {
        for (Button button : buttons) {
            // Null buttons are skipped, and each remaining button is made visible before styling;
            // style neither skips nulls nor changes visibility.
            if (button != null) {
                button.setVisibility(View.VISIBLE);
                theme.applyButtonStyle(button);
            }
        }
    }

    /** Gives the buttons the studio's button style. */
    public void style(Button... buttons) {
        for (Button button : buttons) {
            theme.applyButtonStyle(button);
        }
    }
}
