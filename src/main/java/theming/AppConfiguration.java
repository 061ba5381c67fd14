/*
 * Declares the theme contract that screens depend on instead of a concrete class. It covers plain
 * colours and colour state lists to read, and apply methods that tint toolbars and views handed to
 * them. It also covers legal and contact texts, the login logo, selected locations (POIs) and
 * feature switches, plus saving the stored settings and reading them back. Most tinting methods
 * take their targets as varargs, so one call can colour several views at once.
 */
package theming;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Set;

import app.BindingContext;

/** The app's theme as the screens use it: colours, tints, texts, locations. */
public interface AppConfiguration {
    void applyToolbar(Activity activity, View view);

    void applyToolbarAndParent(Activity activity, View view, boolean includeParent);

    boolean isPromoEnabled();

    void saveSettings();

    boolean isFlagUnset();

    int getPrimaryColor();

    int getButtonTextColor();

    int getAccentColor();

    int getPrimaryTextColor();

    int getSelectedShadowColor();

    int getShadowColor();

    int getFaintOverlayColor();

    int getDarkOverlayColor();

    ColorStateList getAccentTintList();

    ColorStateList getPrimaryTintList();

    ColorStateList getSecondaryTintList();

    int getTintColor();

    int getSecondaryColor();

    ColorStateList getToggleTintList();

    ColorStateList getButtonTextList();

    void applyTextTint(boolean includeSecondary, boolean textList, View... views);

    boolean isLoginLogoMissing();

    Bitmap getLoginLogo();

    boolean isUserProfileVisible(ProfileSource profile);

    String getFirstPoiId();

    /**
     * Returns a boxed Boolean rather than boolean, so a caller that unboxes it relies on the
     * result never being null.
     */
    Boolean isLocationSelected(String poi);

    Set<String> getSelectedPoiIds();

    boolean hasPoiSelection();

    boolean isFitnessNationEnabled();

    /**
     * The targets are typed as Object, so any mix of objects compiles; which ones actually get
     * tinted is decided by the implementing class.
     */
    void applySecondaryTint(Object... views);

    void applyTintIfEnabled(Object... objects);

    void applyTintIfDisabled(Object... objects);

    void applyButtonStyle(View view);

    void applyRefreshColors(Object... objects);

    /**
     * The explicit colour and list come first, so the caller decides the tint rather than the
     * theme.
     */
    void applyTintList(int color, ColorStateList list, Object... views);

    String getVisibleImprintText();

    String getVisiblePrivacyText();

    String getVisibleTermsText();

    String getContactText(Context context);

    String getPrivacyText(Context context);

    String getImprintText(Context context);

    String getAppSharing();

    ThemeSettings getSettings();

    boolean isThemeEnabled();

    Object createPresenter(BindingContext context);

    boolean applyNewsSettings(Object newsConfig);
}
