/*
 * Holds the app's server-driven theme and feature settings and applies its colors to Android
 * views. At construction it reads the stored SettingsModel, or builds one from preferences. It
 * copies colors, legal texts, location ids and menu and service values into its own fields, and
 * decodes a saved login logo from the app folder. applySettings takes each new server AppConfig
 * and compares every value with the stored one. It writes the differences into settings and the
 * matching fields, persists them in the background and reports what changed to a ThemeListener and
 * to the Theme change listener. Derived colors and ColorStateLists are built lazily from the
 * primary and secondary colors and cached until setColors clears them, and applyTint chooses a
 * tinting rule by the runtime type of each object it receives.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import colors.ColorUtils;

import config.AppConfig;
import config.GymConfig;
import config.NewsConfiguration;

import de.fitnessboxsub.R;
import de.lorletec.AppFeatures;
import de.lorletec.common.views.viewpager2.TabLayoutAuto;
import de.lorletec.core.db.model.SettingsModel;
import de.lorletec.core.db.model.SettingsPresenter;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.view.ThemedView;
import de.lorletec.view.viewpager2.TabLayoutAuto2;

import features.FeatureFlags;

import files.FileUtils;

import logging.Logger;

import prefs.Preferences;

import storage.SettingsStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import theming.AppConfiguration;
import config.AppSettings;
import app.BindingContext;
import theming.ProfileSource;
import theming.Theme;
import theming.ThemeSettings;
import theming.TintableTextView;

import utils.BitmapLoadListener;
import utils.BitmapScaler;
import utils.ButtonStyles;
import utils.EqualityUtils;
import utils.ObjectFieldMapper;
import utils.ProgressBarUtilsKt;
import utils.StringUtils;

/**
 * Field values come from two paths only: loadSettings at construction, and applySettings for each
 * server config. The public fields mirror entries in settings and are always written together with
 * them.
 */
public class AppTheme implements AppConfiguration {
    /**
     * Primary and secondary theme colors as packed ARGB ints. They are loaded from settings only
     * when the theme is enabled and are otherwise left at 0. Later they are replaced together
     * through setColors.
     */
    private int primaryColor;
    private int secondaryColor;
    /**
     * Text color on primary and secondary
     */
    private int buttonTextColor;

    /**
     * Set to the secondary color by loadSettings when a context is given, and again by setColors.
     */
    private int accentColor;

    /**
     * Primary text color
     */
    private int primaryTextColor;
    /**
     * Secondary text color
     */
    private int secondaryTextColor;
    /**
     * For inactive widgets like switch.
     */
    private int inactiveColor;

    /**
     * Lazily derived from primaryColor or secondaryColor by their getters, where 0 marks "not
     * computed yet". resetTintCache sets all of them back to 0 except shadowColor.
     */
    private int selectedShadowColor;
    private int shadowColor;
    private int lightOverlayColor;
    private int faintOverlayColor;
    private int darkOverlayColor;

    /**
     * Server-provided values kept as public fields. When the theme is enabled, loadSettings copies
     * them from settings, and applySettings writes each change both here and into settings.
     */
    public String appSharing;
    public String imprintText;
    public String privacyText;
    public String contactText;
    public String termsText;
    public String serviceUrl;
    public boolean ownServiceUrl;
    public String defaultGymChatPoi;
    public String menuButtonTitle;
    public String menuButtonUrl;
    /**
     * Persistent model behind every value in this class. applySettings changes it field by field,
     * and saveSettings or applySettings persists it through asyncUpdate.
     */
    public SettingsModel settings;
    /**
     * Location ids. Sets built by applySettings hold only non-empty entries starting with "poi:",
     * but the set loaded from settings is taken as stored. Null means that no location set is
     * held.
     */
    public Set<String> selectedPoiIds;
    /**
     * Keys of appointment_booking entries that have a non-empty location list, as built by
     * applySettings.
     */
    public Set<String> appointmentBookingIds;
    /**
     * Decoded from the saved logo file at start or set from a Glide download, and null until
     * either of these succeeds.
     */
    public Bitmap loginLogo;

    // tint cache
    private ColorStateList accentTintList;
    private ColorStateList primaryTintList;
    private ColorStateList secondaryTintList;
    private ColorStateList dimmedTintList;
    private ColorStateList toggleTintList;
    private ColorStateList switchTintList;
    private ColorStateList buttonTextList;
    private ColorStateList checkboxTintList;
    private ColorStateList fallbackTintList;
    /**
     * Built once by applyButtonStyle and reused for every MaterialButton. resetTintCache does not
     * clear it, so it keeps the button text color that was in effect at its first use.
     */
    private CircularProgressIndicatorSpec buttonStyle;

    /**
     * Gets onThemeChanged at the end of every applySettings call with a non-null config, whether
     * or not anything changed.
     */
    private Theme changeListener;

    /**
     * Callbacks from applySettings. It calls onConfigChanged first, then the features, locations,
     * colors, gym, news, health score and guest pass callbacks, each only when that group changed.
     * onLogoChanged comes separately, when the logo download finishes.
     */
    public interface ThemeListener {

        /**
         * Called when the server configuration changed compared to what was previously saved.
         */
        void onConfigChanged(AppConfig appConfig);

        /**
         * Called when the colors changed
         */
        void onColorsChanged();

        /**
         * Called when the logo got changed.
         */
        void onLogoChanged();

        /**
         * Called when the feature settings changed.
         */
        void onFeaturesChanged();

        /**
         * Called when the selected locations changed.
         */
        void onLocationsChanged(Set<String> poiSelection);

        /**
         * Called when the gym settings changed.
         */
        void onGymSettingsChanged();

        /**
         * Called when applyNewsSettings reports that any of the sixteen home or news flags
         * differed from the stored ones.
         */
        void onNewsChanged();

        /**
         * Called when show_health_score_in_home differs from the stored value. Only the themed
         * branch of applySettings sets the flag behind it.
         */
        void onHealthScoreChanged();

        /**
         * Called when the guest pass or the bring-a-friend toggle changed; only the themed branch
         * of applySettings detects this.
         */
        void onGuestPassChanged();
    }

    /**
     * Loads the stored state right away. c may be null: the colors from settings are still taken,
     * but the text colors, the accent color and the logo file are skipped.
     */
    public AppTheme(Context c, Preferences preferences) {
        loadSettings(preferences, c);
    }

    private void loadSettings(Preferences preferences, Context c) {
        // SettingsStore.load returns null when nothing is stored, and a new model built from
        // preferences is used instead.
        settings = SettingsStore.load();
        if (settings == null) {
            settings = new SettingsModel(preferences);
        }

        // Menu button and service URL values are copied in every mode, because applySettings
        // updates them in both of its branches.
        menuButtonTitle = settings.menuButtonTitle;
        menuButtonUrl = settings.menuButtonUrl;
        serviceUrl = settings.serviceUrl;
        ownServiceUrl = settings.ownServiceUrl;

        // Everything below is loaded only for the themed app. Without the theme the color fields
        // stay 0 and the text and location fields stay null.
        if (isThemeEnabled()) {
            primaryColor = settings.primaryColor;
            secondaryColor = settings.secondaryColor;
            buttonTextColor = settings.buttonTextColor;
            imprintText = settings.imprint;
            privacyText = settings.privacy;
            contactText = settings.contact;
            termsText = settings.termsAndConditions;
            appSharing = settings.appSharing;
            defaultGymChatPoi = settings.defaultGymChatPoi;
            selectedPoiIds = settings.selectedLocations;
            appointmentBookingIds = settings.appointmentBookingLocations;

            if (c != null) {
                // The accent color follows the secondary color. With primaryTint, the button text
                // is forced to white whatever value was stored.
                accentColor = secondaryColor;
                if (FeatureFlags.primaryTint) {
                    buttonTextColor = Color.WHITE;
                }
                // Text and inactive colors come from app resources rather than from the server,
                // which is why they need the context.
                primaryTextColor = ContextCompat.getColor(c, R.color.primary_text);
                secondaryTextColor = ContextCompat.getColor(c, R.color.secondary_text);
                inactiveColor = ContextCompat.getColor(c, R.color.color_inactive_light);

                // Decodes the file written by saveScaledBitmap. A missing file leaves loginLogo
                // null, so isLoginLogoMissing reports true as long as a logo URL is configured.
                if (loginLogo == null) {
                    File folder = FileUtils.getFolder(c, null);
                    try {
                        if (loginLogo == null) {
                            File file = new File(folder, "assets_login_logo.jpg");
                            if (file.exists()) {
                                try (FileInputStream in = new FileInputStream(file)) {
                                    loginLogo = BitmapFactory.decodeStream(in, null, null);
                                }
                            }
                        }
                    } catch (OutOfMemoryError | IOException e) {
                        // OutOfMemoryError is caught along with IOException, so an oversized image
                        // leaves the logo null instead of ending the app.
                        Logger.log(e);
                    }
                }
            }
            // Drops any cached tint lists and derived colors so they are rebuilt from the colors
            // just loaded.
            resetTintCache();
        }
    }

    /**
     * Writes a copy of logo, at most 1000x1000, to fileName in the app folder and returns that
     * copy. A null logo deletes the file and returns null, and an IOException also yields null.
     * Example: a 2000x500 image exceeds the width limit and goes through BitmapScaler.scale, while
     * an 800x600 image is only copied.
     */
    private Bitmap saveScaledBitmap(Bitmap logo, String fileName, Context c) {
        Bitmap newLogo;
        FileOutputStream out = null;
        try {
            File folder = FileUtils.getFolder(c, null);
            File file = new File(folder, fileName);

            // scale the logo to a max size of 1000x1000
            if (logo != null) {
                if (logo.getWidth() > 1000 || logo.getHeight() > 1000) {
                    newLogo = BitmapScaler.scale(logo, 1000, 1000);
                } else {
                    newLogo = Bitmap.createBitmap(logo);
                }

                // The stream is closed quietly in the finally block, whether compress succeeded or
                // not.
                out = new FileOutputStream(file);
                newLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
                return newLogo;
            } else if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        } catch (IOException e) {
            Logger.log(e);
        } finally {
            FileUtils.closeQuietly(out);
        }
        return null;
    }

    /**
     * Called from the Glide callback. The in-memory logo becomes the scaled copy, or null when
     * saving failed, before the listener is told.
     */
    private void setLoginLogo(Context c, Bitmap logo, ThemeListener listener) {
        Bitmap newLogo = saveScaledBitmap(logo, "assets_login_logo.jpg", c);

        setLogo(newLogo);
        if (listener != null) {
            listener.onLogoChanged();
        }
    }

    private void setLogo(Bitmap logo) {
        loginLogo = logo;
    }

    @Override
    public void applyToolbar(Activity c, View v) {
        // Tints the toolbar and also the background of its parent.
        applyToolbarAndParent(c, v, true);
    }

    /**
     * @param apply if true the parent gets the primary color as well
     */
    @Override
    public void applyToolbarAndParent(@Nullable Activity c, @Nullable View v, boolean apply) {
        // Without the theme, or without a view, nothing is touched.
        if (!isThemeEnabled() || v == null) {
            return;
        }
        if (v instanceof Toolbar) {
            // Only a Toolbar gets the toolbar tint, but any other view may still have its parent
            // tinted below.
            ProgressBarUtilsKt.tintToolbar((Toolbar) v, c, primaryColor, getSelectedShadowColor());
        }
        // With apply true, the direct parent's background gets the primary color as well.
        if (apply) {
            ViewParent parent = v.getParent();
            if (parent != null) {
                ProgressBarUtilsKt.tintBackground(primaryColor, (View) parent);
            }
        }
    }

    /**
     * If the theme is enabled, the timeline has to be enabled and either visible for all
     * or requested by the caller.
     */
    public boolean isTimelineVisible(boolean forClassesTaskList) {
        // Example with the theme on: if gymEnabled is true and gymVisibleAll is false, the result
        // is false for a normal caller and true when forClassesTaskList is true. If gymEnabled is
        // false, the result is false either way. Without the theme the timeline is always visible.
        if (FeatureFlags.themeEnabled) {
            if (!settings.gymEnabled) {
                return false;
            }

            return settings.gymVisibleAll ? true : forClassesTaskList;
        }

        return true;
    }

    public boolean isHealthScoreVisible() {
        return settings.showHealthScoreInHome;
    }

    /**
     * Same rule as isTimelineVisible, but on the gym chain flags. Without the theme it follows
     * AppFeatures.isGymFeatureEnabled instead of returning true.
     */
    public boolean isGymSectionVisible(boolean forClassesTaskList) {
        if (FeatureFlags.themeEnabled) {
            if (!settings.gymChainEnabled) {
                return false;
            }
            return settings.gymChainVisibleAll ? true : forClassesTaskList;
        }
        return AppFeatures.isGymFeatureEnabled();
    }

    @Override
    public boolean isPromoEnabled() {
        return settings.promoEnabled;
    }

    @Override
    public void saveSettings() {
        settings.asyncUpdate();
    }

    @Override
    public boolean isFlagUnset() {
        // A null featureFlag counts as unset, so only an explicit true makes this return false.
        return settings.featureFlag == null || !settings.featureFlag;
    }

    @Override
    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColorInt() {
        return getSecondaryColor();
    }

    @Override
    public int getButtonTextColor() {
        return buttonTextColor;
    }

    @Override
    public int getAccentColor() {
        return accentColor;
    }

    @Override
    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    @Override
    public int getSelectedShadowColor() {
        // A value of 0 means not computed yet. The color is rebuilt from primaryColor on the next
        // call after resetTintCache zeroes it.
        if (selectedShadowColor == 0) {
            selectedShadowColor = ColorUtils.blend(primaryColor, Color.BLACK, 0.25f);
        }
        return selectedShadowColor;
    }

    @Override
    public int getShadowColor() {
        // Derived from the secondary color. resetTintCache does not clear this one, so it keeps
        // the value from its first computation.
        if (shadowColor == 0) {
            shadowColor = ColorUtils.blend(secondaryColor, Color.BLACK, 0.25f);
        }
        return shadowColor;
    }

    public int getLightOverlayColor() {
        if (lightOverlayColor == 0) {
            lightOverlayColor = ColorUtils.blend(secondaryColor, Color.WHITE, .5f);
        }
        return lightOverlayColor;
    }

    @Override
    public int getFaintOverlayColor() {
        // Computed only once a secondary color exists. With secondaryColor at 0 the method returns
        // 0 and tries again on the next call.
        if (faintOverlayColor == 0 && secondaryColor != 0) {
            faintOverlayColor = ColorUtils.blend(secondaryColor, Color.WHITE, .33f);
        }
        return faintOverlayColor;
    }

    @Override
    public int getDarkOverlayColor() {
        if (darkOverlayColor == 0 && secondaryColor != 0) {
            darkOverlayColor = ColorUtils.blend(secondaryColor, Color.BLACK, .5f);
        }
        return darkOverlayColor;
    }

    public ColorStateList getDimmedTintList() {
        if (dimmedTintList == null) {
            // A half-black blend of the secondary color as a single-color list, used for the hint
            // text of a TextInputLayout in applyTint.
            dimmedTintList = ColorStateList.valueOf(ColorUtils.blend(secondaryColor, Color.BLACK, .5f));
        }
        return dimmedTintList;
    }

    /**
     * If enabled, the primary color is used
     */
    @Override
    public ColorStateList getAccentTintList() {
        if (accentTintList == null) {
            // getTintColor picks the primary or the secondary color by primaryTint when the list
            // is first built.
            accentTintList = ColorStateList.valueOf(getTintColor());
        }
        return accentTintList;
    }

    @Override
    public ColorStateList getPrimaryTintList() {
        if (primaryTintList == null) {
            primaryTintList = ColorStateList.valueOf(primaryColor);
        }
        return primaryTintList;
    }

    @Override
    public ColorStateList getSecondaryTintList() {
        if (secondaryTintList == null) {
            secondaryTintList = ColorStateList.valueOf(secondaryColor);
        }
        return secondaryTintList;
    }

    @Override
    public int getTintColor() {
        // Single point where primaryTint switches accent tinting from the secondary to the primary
        // color.
        return FeatureFlags.primaryTint ? primaryColor : secondaryColor;
    }

    @Override
    public int getSecondaryColor() {
        return secondaryColor;
    }

    @Override
    public ColorStateList getToggleTintList() {
        if (toggleTintList == null) {
            // Pairs secondaryColor with secondaryTextColor through colorList; applyTint uses it
            // for BottomNavigationView.
            toggleTintList = ProgressBarUtilsKt.colorList(secondaryColor, secondaryTextColor);
        }
        return toggleTintList;
    }

    /**
     * Checked switches use the secondary color and all other states the inactive color. The empty
     * state array matches every state and must stay last, because a ColorStateList takes the first
     * matching entry.
     */
    private void ensureSwitchTint() {
        if (switchTintList != null) {
            return;
        }

        switchTintList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        }, new int[]{
                secondaryColor,
                inactiveColor
        });
    }

    /**
     * Same layout as the switch list, except that unchecked boxes use the primary text color.
     */
    private void ensureCheckboxTint() {
        if (checkboxTintList != null) {
            return;
        }

        checkboxTintList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        }, new int[]{
                secondaryColor,
                primaryTextColor
        });
    }

    @Override
    public ColorStateList getButtonTextList() {
        if (buttonTextList == null) {
            buttonTextList = ColorStateList.valueOf(buttonTextColor);
        }
        return buttonTextList;
    }

    @Override
    public void applyTextTint(boolean includeSecondary, boolean textList, View... views) {
        // No-op without the theme or with an empty view array.
        if (!isThemeEnabled() || StringUtils.isEmptyArray(views)) {
            return;
        }

        int color = getTintColor();
        ColorStateList list = getAccentTintList();
        // With primaryTint, text is tinted black instead of with the tint color, both as a plain
        // color and as a list.
        if (FeatureFlags.primaryTint) {
            color = Color.BLACK;
            list = ColorStateList.valueOf(color);
        }

        // Views that are not TextViews are skipped. includeSecondary and textList each enable one
        // of the two tint calls, and both may run on the same view.
        for (View v : views) {
            if (v instanceof TextView) {
                TextView text = (TextView) v;
                if (includeSecondary) {
                    ProgressBarUtilsKt.tintText(color, list, text);
                }

                if (textList) {
                    ProgressBarUtilsKt.tintTextList(list, text);
                }
            }
        }
    }

    @Override
    public boolean isLoginLogoMissing() {
        // True when a logo URL is configured but no bitmap is present, for example before the
        // first download has finished.
        return loginLogo == null && !StringUtils.isEmpty(settings.logoUrl);
    }

    @Override
    public Bitmap getLoginLogo() {
        return loginLogo;
    }

    public void loadLoginLogo(final Context context, boolean force, final ThemeListener listener) {
        // Returns early without a context or a URL, or when a logo is present and force is false.
        // applySettings passes force as true only when the logo URL changed.
        if (context == null || (loginLogo != null && !force) || StringUtils.isEmpty(settings.logoUrl)) {
            return;
        }

        // Glide loads the bitmap asynchronously after submit, so this method returns before the
        // logo is set.
        Glide.with(context)
                .asBitmap()
                .load(settings.logoUrl)
                .listener(new BitmapLoadListener<Bitmap>() {
                    @Override
                    public boolean onLoaded(Bitmap resource, Object model) {
                        // The URL may have changed while the image was loading. A result is kept
                        // only if its model still matches the current settings.logoUrl, so a late
                        // result for an older URL is dropped.
                        if (EqualityUtils.sameText((String) model, settings.logoUrl)) {
                            setLoginLogo(context, resource, listener);
                        }
                        return super.onLoaded(resource, model);
                    }
                })
                .submit();
    }

    private boolean isProfileAllowed(UserProfile profile) {
        if (!FeatureFlags.profileVisibilityCheck) {
            // With profileVisibilityCheck off, every profile counts as not visible.
            return false;
        }
        return profile.isVisible();
    }

    @Override
    public boolean isUserProfileVisible(ProfileSource profile) {
        // The cast expects a UserProfile, so any other ProfileSource implementation throws a
        // ClassCastException.
        return isProfileAllowed((UserProfile) profile);
    }

    @Override
    public String getFirstPoiId() {
        // Returns the first entry starting with "poi:" in the set's iteration order. It returns
        // null when the theme is off or when no entry has the prefix.
        if (FeatureFlags.themeEnabled && !StringUtils.isEmptyCollection(selectedPoiIds)) {
            for (String loc : selectedPoiIds) {
                if (!StringUtils.isEmpty(loc) && loc.startsWith("poi:")) {
                    return loc;
                }
            }
        }
        return null;
    }

    public String getMenuButtonTitle() {
        return menuButtonTitle;
    }

    public String getMenuButtonUrl() {
        return menuButtonUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public boolean isOwnServiceUrl() {
        return ownServiceUrl;
    }

    /**
     * @return null if no locations are known, else whether the given poi is selected
     */
    @Override
    public Boolean isLocationSelected(String poi) {
        // Three possible results: null when no location set is held, otherwise whether poi is in
        // the set. The theme flag is not checked here, and the raw set is used.
        return selectedPoiIds == null ? null : selectedPoiIds.contains(poi);
    }

    @Override
    public Set<String> getSelectedPoiIds() {
        // Null when the theme is off or nothing is selected. Otherwise it returns a new set
        // holding only the "poi:" entries, so callers may change it without touching the stored
        // selection. The result may still be empty if no entry has the prefix.
        if (!FeatureFlags.themeEnabled || StringUtils.isEmptyCollection(selectedPoiIds)) {
            return null;
        }

        Set<String> result = new HashSet<>(selectedPoiIds.size());
        for (String loc : selectedPoiIds) {
            if (!StringUtils.isEmpty(loc) && loc.startsWith("poi:")) {
                result.add(loc);
            }
        }
        return result;
    }

    @Override
    public boolean hasPoiSelection() {
        // Agrees with getSelectedPoiIds returning a non-empty set.
        if (!FeatureFlags.themeEnabled) {
            return false;
        }
        if (!StringUtils.isEmptyCollection(selectedPoiIds)) {
            for (String loc : selectedPoiIds) {
                if (!StringUtils.isEmpty(loc) && loc.startsWith("poi:")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isFitnessNationEnabled() {
        // The fitnessNation feature flag must be on. The themed app then follows the server
        // setting, and the unthemed app always returns true.
        if (!FeatureFlags.fitnessNation) {
            return false;
        }

        return FeatureFlags.themeEnabled ? settings.fitnessNation : true;
    }

    public static String getAppName(AppConfiguration settings, Resources res) {
        // The server app name is used only with the theme on and a non-empty name. Otherwise the
        // app_name resource is returned.
        if (!FeatureFlags.themeEnabled || settings.getSettings() == null
                || StringUtils.isEmpty(settings.getSettings().getAppName())) {
            return res.getString(R.string.app_name);
        }
        return settings.getSettings().getAppName();
    }

    public static String getTimelineTitle(AppConfiguration settings, AppSettings appSettings, Resources res) {
        // Without the theme or without settings, the first enabled flag wins, in this order: the
        // settings default title, the alternative title, the app name, and finally the
        // gym_timeline resource.
        if (!FeatureFlags.themeEnabled || settings.getSettings() == null) {
            if (FeatureFlags.settingsTimelineTitle) {
                return appSettings.getTexts().getDefaultTimelineTitle();
            } else if (FeatureFlags.alternativeTimelineTitle) {
                return appSettings.getTexts().getAlternativeTimelineTitle();
            } else if (FeatureFlags.appNameTimelineTitle) {
                return res.getString(R.string.app_name);
            }
            return res.getString(R.string.gym_timeline);
        }

        // With the theme, an empty server title falls back to the default title from appSettings.
        if (settings.getSettings() == null || StringUtils.isEmpty(settings.getSettings().getTimelineTitle())) {
            return appSettings.getTexts().getDefaultTimelineTitle();
        }

        return settings.getSettings().getTimelineTitle();
    }

    private int parseColorOrDefault(Context c, String string) {
        // Returns 0 when there is no context or no text, and applyColorSettings stores that 0 as
        // the color.
        if (c == null || StringUtils.isEmpty(string)) {
            return 0;
        }

        try {
            // "#FF0000" is parsed as given, while "FF0000" gets a '#' prepended, so both give
            // opaque red.
            if (string.startsWith("#")) {
                return Color.parseColor(string);
            } else {
                return Color.parseColor('#' + string);
            }
        } catch (IllegalArgumentException e) {
            try {
                // An unparsable value is reported in a toast and becomes black. If showing the
                // toast throws, the failure is only logged.
                Toast.makeText(c, "Incorrect color value: " + string, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Logger.log(ex, "parseColor: " + string);
            }
            return Color.BLACK;
        }
    }

    /**
     * Merges one server config into settings and the mirrored fields, saves the result when
     * anything changed, and then notifies the listeners. Without the theme only a few values are
     * taken over. With it, nearly every section of the config is compared, and a missing section
     * resets its values to false or null.
     */
    public void applySettings(AppConfig appConfig, @Nullable Context c, ThemeListener listener) {
        if (appConfig == null) {
            return;
        }

        boolean changed = false, guestPassChanged = false;
        // Gym settings are merged before the snapshot below is taken.
        boolean gymChanged = applyGymSettings(appConfig.timelines);

        // save these in case they have changed
        Map<String, Object> old = ObjectFieldMapper.toMap(SettingsModel.class, settings);

        boolean colorsChanged = false, locationsChanged = false,
                featureChanged = false, healthScoreChanged = false,
                newsChanged = false;

        // Without the theme, only the menu button and the service URL are taken over. If the gym
        // feature is enabled, guest pass location, day pass and health score are added.
        if (!FeatureFlags.themeEnabled) {
            changed = applyMenuButton(appConfig);
            if (applyServiceUrl(appConfig)) {
                changed = true;
            }

            if (AppFeatures.isGymFeatureEnabled()) {
                boolean guestPassLocation = appConfig.checkbox_guestpass_location;
                if (guestPassLocation != settings.guestPassLocation) {
                    changed = true;
                    settings.guestPassLocation = guestPassLocation;
                }

                boolean dayPass = appConfig.checkbox_daypass_feature;
                if (dayPass != settings.dayPassFeature) {
                    changed = true;
                    settings.dayPassFeature = dayPass;
                }

                boolean health = appConfig.bodycheck != null && appConfig.bodycheck.show_health_score_in_home;
                if (health != settings.showHealthScoreInHome) {
                    changed = true;
                    settings.showHealthScoreInHome = health;
                }
            }
        } else {
            // An IllegalArgumentException anywhere in this block is printed and ends the block.
            // Values changed before it stay changed, and they are still saved and reported below.
            try {
                boolean guestPass = appConfig.checkbox_guestpass_feature;
                if (guestPass != settings.guestPassFeature) {
                    changed = true;
                    guestPassChanged = true;
                    settings.guestPassFeature = guestPass;
                }

                boolean bringFriend = appConfig.enable_bring_friend_feature;
                if (bringFriend != settings.bringFriendFeature) {
                    changed = true;
                    guestPassChanged = true;
                    settings.bringFriendFeature = bringFriend;
                }

                // fitness
                boolean newValue = appConfig.content.training;
                if (newValue != settings.training) {
                    changed = true;
                    settings.training = newValue;
                    featureChanged = true;
                }

                // nutrition
                newValue = appConfig.content.nutrition;
                if (newValue != settings.nutrition) {
                    changed = true;
                    settings.nutrition = newValue;
                    featureChanged = true;
                }

                // company fitness
                newValue = appConfig.content.company_fitness;
                if (newValue != settings.companyFitness) {
                    changed = true;
                    settings.companyFitness = newValue;
                    featureChanged = true;
                }

                // health score via body check
                boolean showHealth = false;
                boolean disabledBodycheck = false;
                // A missing bodycheck section reads as both flags false, so it turns an enabled
                // health score off.
                if (appConfig.bodycheck != null) {
                    showHealth = appConfig.bodycheck.show_health_score_in_home;
                    disabledBodycheck = appConfig.bodycheck.disable_matrix_for_bodycheck_results;
                }
                if (showHealth != settings.showHealthScoreInHome) {
                    changed = true;
                    settings.showHealthScoreInHome = showHealth;
                    healthScoreChanged = true;
                }

                // disable the  body check in matrix
                if (disabledBodycheck != settings.disableMatrixForBodycheckResults) {
                    changed = true;
                    settings.disableMatrixForBodycheckResults = disabledBodycheck;
                }

                newValue = appConfig.additionalFeature;
                if (newValue != settings.additionalFeature) {
                    changed = true;
                    settings.additionalFeature = newValue;
                }

                // guest pass
                newValue = appConfig.checkbox_guestpass_location;
                if (newValue != settings.guestPassLocation) {
                    changed = true;
                    settings.guestPassLocation = newValue;
                }

                // day pass
                newValue = appConfig.checkbox_daypass_feature;
                if (newValue != settings.dayPassFeature) {
                    changed = true;
                    settings.dayPassFeature = newValue;
                }

                // mandatory fields
                boolean mandatory_full_name = false;
                boolean mandatory_member_id = false;
                boolean mandatory_picture = false;

                String my_class_schedule = null;
                String class_booking = null;

                // A missing mandatory_user_information section resets all three mandatory flags to
                // false. Likewise, a missing rename_item_names section resets both names to null.
                if (appConfig.mandatory_user_information != null) {
                    mandatory_full_name = appConfig.mandatory_user_information.full_name;
                    mandatory_member_id = appConfig.mandatory_user_information.member_id;
                    mandatory_picture = appConfig.mandatory_user_information.picture;
                }

                if (appConfig.rename_item_names != null) {
                    my_class_schedule = appConfig.rename_item_names.my_class_schedule;
                    class_booking = appConfig.rename_item_names.class_booking;
                }

                if (mandatory_full_name != settings.mandatoryFullName) {
                    settings.mandatoryFullName = mandatory_full_name;
                    changed = true;
                }

                if (mandatory_member_id != settings.mandatoryMemberId) {
                    settings.mandatoryMemberId = mandatory_member_id;
                    changed = true;
                }

                if (mandatory_picture != settings.mandatoryPicture) {
                    settings.mandatoryPicture = mandatory_picture;
                    changed = true;
                }

                boolean showScoringSystem = appConfig.show_scoring_system;
                if (showScoringSystem != settings.showScoringSystem) {
                    settings.showScoringSystem = showScoringSystem;
                    changed = true;
                }

                if (!EqualityUtils.equal(my_class_schedule, settings.myClassSchedule)) {
                    settings.myClassSchedule = my_class_schedule;
                    changed = true;
                }

                if (!EqualityUtils.equal(class_booking, settings.classBooking)) {
                    settings.classBooking = class_booking;
                    changed = true;
                }
                // Whatever applyTo changes in settings does not set changed here.
                appConfig.applyTo(settings);

                if (applyNewsSettings(appConfig.news_configuration)) {
                    newsChanged = true;
                    changed = true;
                }

                // A server request for an update or a refresh forces a save even when no value
                // differs.
                if (appConfig.updateRequired || appConfig.refreshRequired) {
                    changed = true;
                }

                // Colors are compared inside applyColorSettings, which also writes them to
                // settings and clears the tint cache.
                colorsChanged = applyColorSettings(c, appConfig);
                if (colorsChanged) {
                    changed = true;
                }

                // selected locations
                HashSet<String> ids = new HashSet<>();
                if (!StringUtils.isEmptyCollection(appConfig.selected_locations)) {
                    for (String loc : appConfig.selected_locations) {
                        if (StringUtils.isEmpty(loc)) {
                            continue;
                        } else if (loc.startsWith("poi:")) {
                            ids.add(loc);
                        }
                    }
                }

                // appointment booking ids
                HashSet<String> booking = new HashSet<>();
                // A key counts only if its list is non-empty. Example: {a:[x], b:[]} yields {a}.
                if (!StringUtils.isEmptyMap(appConfig.appointment_booking)) {
                    for (Map.Entry<String, List<String>> entry : appConfig.appointment_booking.entrySet()) {
                        if (StringUtils.isEmptyCollection(entry.getValue())) {
                            continue;
                        }
                        booking.add(entry.getKey());
                    }
                }

                // The comparison is with the field, not with settings. The same new set object is
                // then stored in both.
                if (!EqualityUtils.equalSets(selectedPoiIds, ids)) {
                    this.selectedPoiIds = ids;
                    settings.selectedLocations = ids;
                    locationsChanged = true;
                    changed = true;
                }

                if (!EqualityUtils.equalSets(appointmentBookingIds, booking)) {
                    this.appointmentBookingIds = booking;
                    settings.appointmentBookingLocations = booking;
                    changed = true;
                }

                // app sharing
                if (!EqualityUtils.equal(appSharing, appConfig.app_sharing)) {
                    appSharing = settings.appSharing = appConfig.app_sharing;
                    changed = true;
                }

                if (!EqualityUtils.equal(defaultGymChatPoi, appConfig.default_gym_chat_poi)) {
                    defaultGymChatPoi = settings.defaultGymChatPoi = appConfig.default_gym_chat_poi;
                    changed = true;
                }

                // The logo URL is read here but compared only at the end of the block, after the
                // texts.
                String logoUrl = appConfig.getLogoUrl();

                if (applyMenuButton(appConfig)) {
                    changed = true;
                }

                if (applyServiceUrl(appConfig)) {
                    changed = true;
                }

                // texts
                String imprint = null, privacy = null, contact = null, terms = null;
                // A missing legal section clears all four texts.
                if (appConfig.legal != null) {
                    imprint = appConfig.legal.imprint;
                    privacy = appConfig.legal.privacy;
                    contact = appConfig.legal.contact;
                    terms = appConfig.legal.terms_and_conditions;
                }
                // options
                if (!EqualityUtils.equal(imprint, imprintText) ||
                        !EqualityUtils.equal(privacy, privacyText) ||
                        !EqualityUtils.equal(contact, contactText) ||
                        !EqualityUtils.equal(terms, termsText)) {
                    // If any one text differs, all four are overwritten together, in the fields
                    // and in settings.
                    this.imprintText = settings.imprint = imprint;
                    this.privacyText = settings.privacy = privacy;
                    this.contactText = settings.contact = contact;
                    this.termsText = settings.termsAndConditions = terms;
                    changed = true;
                }

                boolean logoChanged = false;

                // A new URL marks the logo as changed, so loadLoginLogo reloads even though a logo
                // is already present.
                if (!EqualityUtils.sameText(settings.logoUrl, logoUrl)) {
                    settings.logoUrl = logoUrl;
                    logoChanged = true;
                    changed = true;
                }

                // Called for every themed config, but it returns early unless a URL is set and
                // either no logo is held or the URL changed.
                loadLoginLogo(c, logoChanged, listener);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }

        // Changes are persisted only when a context was passed. With c null they stay in memory.
        if (c != null && (changed || gymChanged || newsChanged)) {
            settings.asyncUpdate();
        }

        if (listener != null) {
            Map<String, Object> current = ObjectFieldMapper.toMap(SettingsModel.class, settings);

            Set<String> changedFields = EqualityUtils.diffKeys(current, old);
            // changedFields is stored on appConfig before onConfigChanged, so the listener can
            // read which fields differ.
            appConfig.changedFields = changedFields;
            if (!StringUtils.isEmptyCollection(changedFields)) {
                listener.onConfigChanged(appConfig);
            }
            if (featureChanged) {
                listener.onFeaturesChanged();
            }

            if (locationsChanged) {
                listener.onLocationsChanged(selectedPoiIds);
            }
            if (colorsChanged) {
                listener.onColorsChanged();
            }
            if (gymChanged) {
                listener.onGymSettingsChanged();
            }

            if (newsChanged) {
                listener.onNewsChanged();
            }

            if (healthScoreChanged) {
                listener.onHealthScoreChanged();
            }

            if (guestPassChanged) {
                listener.onGuestPassChanged();
            }
        }

        // Fired on every call that passed the null check, even when nothing changed.
        if (changeListener != null) {
            changeListener.onThemeChanged(this);
        }
    }

    private boolean applyMenuButton(AppConfig appConfig) {
        // A null custom_menu_button clears both values. The method returns true if the title or
        // the URL differs, and in that case both are written to the fields and to settings
        // together.
        String title = null, url = null;

        if (appConfig.custom_menu_button != null) {
            url = appConfig.custom_menu_button.url;
            title = appConfig.custom_menu_button.title;
        }

        if (!EqualityUtils.equal(title, menuButtonTitle) ||
                !EqualityUtils.equal(url, menuButtonUrl)) {
            menuButtonTitle = title;
            menuButtonUrl = url;
            settings.menuButtonTitle = title;
            settings.menuButtonUrl = url;
            return true;
        }
        return false;
    }

    private boolean applyServiceUrl(AppConfig appConfig) {
        // Reads both values from the same custom_menu_button section, as null and false when the
        // section is absent. Each value is compared and stored on its own.
        String service_url = null;
        boolean is_own_service_url = false;

        if (appConfig.custom_menu_button != null) {
            service_url = appConfig.custom_menu_button.service_url;
            is_own_service_url = appConfig.custom_menu_button.is_own_service_url;
        }

        boolean changed = false;

        if (!EqualityUtils.equal(serviceUrl, service_url)) {
            serviceUrl = service_url;
            settings.serviceUrl = service_url;
            changed = true;
        }

        if (ownServiceUrl != is_own_service_url) {
            ownServiceUrl = is_own_service_url;
            settings.ownServiceUrl = is_own_service_url;
            changed = true;
        }

        return changed;
    }

    private boolean applyColorSettings(Context c, AppConfig appConfig) {
        // Example: the primary and secondary colors are equal to the current ones and
        // button_text_color is empty, so the button color becomes white. If the stored button
        // color was not white, this still counts as a change.
        int primary = parseColorOrDefault(c, appConfig.primary_color),
                secondary = parseColorOrDefault(c, appConfig.secondary_color),
                button;
        // With primaryTint the button text is always white, whatever the server sends.
        if (FeatureFlags.primaryTint) {
            button = Color.WHITE;
        } else if (!StringUtils.isEmpty(appConfig.button_text_color)) {
            button = parseColorOrDefault(c, appConfig.button_text_color);
        } else {
            button = Color.WHITE;
        }

        // Any one of the three colors differing replaces all three through setColors.
        if (primary != primaryColor || secondary != secondaryColor || button != buttonTextColor) {
            setColors(primary, secondary, button);
            return true;
        }
        return false;
    }

    private void setColors(int primary, int secondary, int button) {
        primaryColor = primary;
        accentColor = secondaryColor = secondary;
        buttonTextColor = button;

        // Under primaryTint, applyColorSettings already passes white, so the field and settings
        // agree.
        if (FeatureFlags.primaryTint) {
            buttonTextColor = Color.WHITE;
        }

        settings.primaryColor = primary;
        settings.secondaryColor = secondary;
        settings.buttonTextColor = button;

        // Clears the cached lists and overlay colors so the next getter call rebuilds them from
        // the new colors.
        resetTintCache();
    }

    private void resetTintCache() {
        // shadowColor and buttonStyle are not part of this reset.
        lightOverlayColor = faintOverlayColor = darkOverlayColor = selectedShadowColor = 0;

        accentTintList = primaryTintList = secondaryTintList = dimmedTintList = toggleTintList =
                switchTintList = buttonTextList = checkboxTintList = fallbackTintList = null;
    }

    @Override
    public void applySecondaryTint(Object... views) {
        // Sets only the background of each View to the secondary color. Non-View objects are
        // ignored, and the theme flag is not checked.
        if (StringUtils.isEmptyArray(views)) {
            return;
        }

        int color = secondaryColor;
        for (Object o : views) {
            if (o instanceof View) {
                ProgressBarUtilsKt.tintBackground(color, (View) o);
            }
        }
    }

    @Override
    public void applyTintIfEnabled(Object... objects) {
        if (!FeatureFlags.themeEnabled) {
            return;
        }

        // The primary color goes to applyTint as the plain color, while the list passed along is
        // still the secondary tint list.
        applyTintToAll(primaryColor, objects);
    }

    @Override
    public void applyTintIfDisabled(Object... objects) {
        if (objects == null) {
            return;
        }
        // Without the theme, only a single SwipeRefreshLayout gets the primary_dark resource
        // colors, and nothing else changes. With the theme, every object is tinted with the
        // secondary color.
        if (!FeatureFlags.themeEnabled) {
            if (objects.length == 1 && objects[0] instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) objects[0]).setColorSchemeResources(R.color.primary_dark);
            }
            return;
        }

        int color = secondaryColor;
        for (Object o : objects) {
            applyTint(color, getSecondaryTintList(), o);
        }
    }

    @Override
    public void applyButtonStyle(View v) {
        // Only MaterialButton instances are styled; anything else is ignored.
        if (!(v instanceof MaterialButton)) {
            return;
        }

        // the style is created once and reused for every button
        if (buttonStyle == null) {
            Context context = v.getContext();

            // Without the theme the text color comes from the inverse text resource, and the
            // buttonTextColor field itself is overwritten with it.
            if (!isThemeEnabled()) {
                buttonTextColor = ContextCompat.getColor(context, R.color.primary_text_inverse);
            }

            buttonStyle = ButtonStyles.create(context, buttonTextColor);
        }
        ButtonStyles.apply((MaterialButton) v, buttonStyle);
    }

    /** Shows the loading icon on the button, in the button's text colour, until the icon is cleared. */
    public void startButtonLoading(MaterialButton button) {
        // Builds a fresh style on each call from the button's current default text color, so the
        // shared buttonStyle is not used here.
        ButtonStyles.setAnimatedIcon(button, ButtonStyles.create(button.getContext(), button.getTextColors().getDefaultColor()));
    }

    @Override
    public void applyRefreshColors(Object... objects) {
        if (objects == null) {
            return;
        }

        // With the theme, every object is tinted with the secondary color. Without it, only a lone
        // SwipeRefreshLayout is changed.
        if (FeatureFlags.themeEnabled) {
            applyTintToAll(secondaryColor, objects);
            return;
        }

        if (objects.length == 1) {
            if (objects[0] instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) objects[0]).setColorSchemeResources(R.color.primary_dark);
            }
        }
    }

    /** The buttons and the checkbox of a login form in the theme's secondary colour. */
    public void applyButtonColors(Context context, MaterialButton first, MaterialButton second, AppCompatCheckBox checkBox) {
        // Each of the three objects goes through applyTint's type dispatch with the secondary
        // color.
        applyTintToAll(secondaryColor, first, second, checkBox);
    }

    /**
     * Returns on a null array, and applyTint skips null elements. The list passed is always the
     * secondary tint list, whatever color is given.
     */
    public void applyTintToAll(int color, Object... objects) {
        if (objects == null) {
            return;
        }

        for (Object o : objects) {
            applyTint(color, getSecondaryTintList(), o);
        }
    }

    /**
     * The checks run top to bottom and the first matching type wins, so subclasses must come
     * before their bases. This puts ImageButton before ImageView, SwitchCompat and
     * AppCompatCheckBox before Button, Button before TextView, and View last as the catch-all.
     * Objects of no listed type are ignored.
     */
    public void applyTint(int color, ColorStateList list, Object v) {
        if (v == null) {
            return;
        }

        if (v instanceof TabLayout) {
            TabLayout tab = (TabLayout) v;
            // With primaryTint, tabs get the primary color for the indicator and a colorList of
            // primary and the secondary-text resource for their text. Otherwise only the indicator
            // takes color.
            if (FeatureFlags.primaryTint) {
                tab.setSelectedTabIndicatorColor(primaryColor);
                tab.setTabTextColors(ProgressBarUtilsKt.colorList(primaryColor,
                        ContextCompat.getColor(tab.getContext(), R.color.material_secondary_text)));
            } else {
                tab.setSelectedTabIndicatorColor(color);
            }
        } else if (v instanceof TabLayoutAuto) {
            // Same handling for this tab layout type, which is not matched by the TabLayout check
            // and so is tested separately.
            TabLayoutAuto tab = (TabLayoutAuto) v;
            if (FeatureFlags.primaryTint) {
                tab.setSelectedTabIndicatorColor(primaryColor);
                tab.setTabTextColors(ProgressBarUtilsKt.colorList(primaryColor,
                        ContextCompat.getColor(tab.getContext(), R.color.material_secondary_text)));
            } else {
                tab.setSelectedTabIndicatorColor(color);
            }
        } else if (v instanceof TabLayoutAuto2) {
            TabLayoutAuto2 tab = (TabLayoutAuto2) v;
            if (FeatureFlags.primaryTint) {
                tab.setSelectedTabIndicatorColor(primaryColor);
                tab.setTabTextColors(ProgressBarUtilsKt.colorList(primaryColor,
                        ContextCompat.getColor(tab.getContext(), R.color.material_secondary_text)));
            } else {
                tab.setSelectedTabIndicatorColor(color);
            }
        } else if (v instanceof BottomNavigationView) {
            // Bottom navigation always uses the toggle list, whatever color is passed.
            ProgressBarUtilsKt.tintBottomNavigation((BottomNavigationView) v,
                    getToggleTintList());
        } else if (v instanceof FloatingActionButton) {
            // Under primaryTint the primary list replaces the given list for the FAB background,
            // and the icon uses the button text list in both cases.
            if (FeatureFlags.primaryTint) {
                ProgressBarUtilsKt.tintFab((FloatingActionButton) v, getPrimaryTintList(),
                        getButtonTextList());
            } else {
                ProgressBarUtilsKt.tintFab((FloatingActionButton) v, list, getButtonTextList());
            }
        } else if (v instanceof TintableTextView) {
            ((TintableTextView) v).setDrawablesTint(buttonTextColor);

            // The cast to TextView needs every TintableTextView reaching this point to be a
            // TextView. Its text and drawables get the button text color, and a ThemedView also
            // gets a tinted background.
            TextView tv = (TextView) v;
            tv.setTextColor(buttonTextColor);

            if (v instanceof ThemedView) {
                ProgressBarUtilsKt.tintBackground(color, (View) v);
            }
        } else if (v instanceof ImageButton) {
            // Because an ImageButton is also an ImageView, it is caught first. It gets an icon in
            // the button text color on a tinted background.
            ProgressBarUtilsKt.tintImage((ImageView) v, buttonTextColor);
            ProgressBarUtilsKt.tintBackground(color, (View) v);
        } else if (v instanceof ImageView) {
            if (FeatureFlags.primaryTint) {
                ProgressBarUtilsKt.tintImage((ImageView) v, primaryColor);
            } else {
                ProgressBarUtilsKt.tintImage((ImageView) v, color);
            }
        } else if (v instanceof SwitchCompat) {
            // The shared switch list is built on first use and set on both the thumb and the
            // track.
            ensureSwitchTint();
            SwitchCompat s = (SwitchCompat) v;
            s.setThumbTintList(switchTintList);
            s.setTrackTintList(switchTintList);
        } else if (v instanceof AppCompatCheckBox) {
            ensureCheckboxTint();
            ProgressBarUtilsKt.tintCheckBox((AppCompatCheckBox) v,
                    checkboxTintList);
        } else if (v instanceof Button) {
            Button b = (Button) v;
            if (FeatureFlags.primaryTint) {
                // Buttons use the primary color and list under primaryTint, otherwise color with
                // the secondary list. The given list is not used for buttons.
                ProgressBarUtilsKt.tintButton(primaryColor, getPrimaryTintList(), getButtonTextList(), b);
            } else {
                ProgressBarUtilsKt.tintButton(color, getSecondaryTintList(), getButtonTextList(), b);
            }
        } else if (v instanceof Drawable) {
            // Drawables are not Views, so they are handled apart from the View checks.
            ProgressBarUtilsKt.tintDrawable((Drawable) v, color);
        } else if (v instanceof CollapsingToolbarLayout) {
            ((CollapsingToolbarLayout) v).setContentScrimColor(primaryColor);
        } else if (v instanceof TextView) {
            // Plain TextViews use the primary color and list under primaryTint, otherwise the
            // given color and list.
            if (FeatureFlags.primaryTint) {
                ProgressBarUtilsKt.tintText(primaryColor, getPrimaryTintList(), (TextView) v);
            } else {
                ProgressBarUtilsKt.tintText(color, list, (TextView) v);
            }
        } else if (v instanceof Toolbar) {
            Context context = ((Toolbar) v).getContext();
            // The toolbar is tinted only when its context is an Activity; any other context, such
            // as a ContextThemeWrapper, skips it.
            if (context instanceof Activity) {
                ProgressBarUtilsKt.tintToolbar((Toolbar) v, (Activity) context, primaryColor, getSelectedShadowColor());
            }
        } else if (v instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) v).setColorSchemeColors(getSelectedShadowColor());
        } else if (v instanceof ProgressBar) {
            ProgressBar p = (ProgressBar) v;
            // Indeterminate bars are tinted through tintProgress with the plain color, while
            // determinate ones get list as their progress tint.
            if (p.isIndeterminate()) {
                ProgressBarUtilsKt.tintProgress(p, color);
            } else {
                p.setProgressTintList(list);
            }
        } else if (v instanceof TextInputLayout) {
            TextInputLayout layout = (TextInputLayout) v;
            // Hints use the dimmed secondary list, and the box outline uses the plain color.
            layout.setHintTextColor(getDimmedTintList());
            layout.setBoxStrokeColor(color);
        } else if (v instanceof CardView) {
            ((CardView) v).setCardBackgroundColor(getSecondaryTintList());
        } else if (v instanceof View) {
            // Any other View falls through to a background tint with the given color.
            ProgressBarUtilsKt.tintBackground(color, (View) v);
        }
    }

    @Override
    public void applyTintList(int color, ColorStateList list, Object... views) {
        // views must not be null, because the array is iterated directly; null elements are
        // skipped by applyTint.
        for (Object o : views) {
            applyTint(color, list, o);
        }
    }

    /**
     * @return the imprint text when enabled
     */
    @Override
    public String getVisibleImprintText() {
        // Null when the theme is off or legal texts are hidden. Otherwise it returns the server
        // text, which may itself be null.
        if (!FeatureFlags.themeEnabled || FeatureFlags.legalTextsHidden) {
            return null;
        }
        return imprintText;
    }

    /**
     * @return the privacy text when enabled
     */
    @Override
    public String getVisiblePrivacyText() {
        if (!FeatureFlags.themeEnabled || FeatureFlags.legalTextsHidden) {
            return null;
        }
        return privacyText;
    }

    /**
     * @return the terms text when enabled
     */
    @Override
    public String getVisibleTermsText() {
        // Same rule as the imprint and privacy getters above, written as one expression.
        return !FeatureFlags.themeEnabled || FeatureFlags.legalTextsHidden ? null : termsText;
    }

    /**
     * @return the contact text
     */
    @Override
    public String getContactText(Context context) {
        // Unlike the privacy and imprint getters, this one does not check legalTextsHidden. With
        // the theme, the server text is returned even if it is null. Without the theme, the
        // contact_custom_text resource is read once and cached in the field.
        if (FeatureFlags.themeEnabled) {
            return contactText;
        }

        if (contactText == null) {
            this.contactText = context.getString(R.string.contact_custom_text);
        }
        return contactText;
    }

    /**
     * @return the privacy text when enabled
     */
    @Override
    public String getPrivacyText(Context context) {
        // Hidden legal texts are checked first, then the server value is used with the theme, and
        // only without the theme is the resource string cached.
        if (FeatureFlags.legalTextsHidden) {
            return null;
        }

        if (FeatureFlags.themeEnabled) {
            return privacyText;
        }

        if (privacyText == null) {
            this.privacyText = context.getString(R.string.privacy_custom_text);
        }
        return privacyText;
    }

    /**
     * @return the imprint text when enabled
     */
    @Override
    public String getImprintText(Context context) {
        // Same order as in getPrivacyText: hidden texts first, then the server value, then a
        // cached resource string.
        if (FeatureFlags.legalTextsHidden) {
            return null;
        }

        if (FeatureFlags.themeEnabled) {
            return imprintText;
        }

        if (imprintText == null) {
            imprintText = context.getString(R.string.impressum_custom_text);
        }
        return imprintText;
    }

    @Override
    public String getAppSharing() {
        return appSharing;
    }

    @Override
    public ThemeSettings getSettings() {
        return settings;
    }

    public void setThemeListener(Theme listener) {
        // Only one listener is held. A new call replaces the previous one, and null stops the
        // notifications.
        changeListener = listener;
    }

    @Override
    public boolean isThemeEnabled() {
        return FeatureFlags.themeEnabled;
    }

    @Override
    public Object createPresenter(BindingContext context) {
        // Returns a new presenter on each call, bound to this instance.
        return new SettingsPresenter(this, context);
    }

    public boolean isAppointmentLocation(String poiId) {
        // Example: an empty id gives false. Without the theme every non-empty id gives true. With
        // the theme and booking ids {poi:1}, "poi:1" gives true and "poi:2" gives false, and
        // without any booking ids every id gives false.
        if (StringUtils.isEmpty(poiId)) {
            return false;
        }

        if (!isThemeEnabled()) {
            return true;
        }

        if (StringUtils.isEmptyCollection(appointmentBookingIds)) {
            return false;
        }
        return appointmentBookingIds.contains(poiId);
    }

    /**
     * With a selection of locations, the POI lists are loaded whole, so that the selection filter sees every POI.
     */
    public boolean loadAllPois() {
        // True for any non-empty stored set, including a set with no "poi:" entries.
        return !StringUtils.isEmptyCollection(selectedPoiIds);
    }

    public List<Poi> filterPoisBySelection(List<Poi> pois) {
        // Removes entries in place through the iterator, so pois must be a mutable list, and the
        // same list object is returned. Example: ids poi:1 and poi:2 with the selection {poi:1}
        // leave only poi:1. With no pois or no selection the list comes back untouched.
        if (StringUtils.isEmptyCollection(pois)
                || StringUtils.isEmptyCollection(selectedPoiIds)) {
            return pois;
        }

        Iterator<Poi> iter = pois.iterator();
        while (iter.hasNext()) {
            Poi item = iter.next();
            if (!selectedPoiIds.contains(item.getId())) {
                iter.remove();
            }
        }

        return pois;
    }

    /**
     * @param newsConfig the news configuration of the server config, may be null
     * @return true if some of the news settings were changed
     */
    @Override
    public boolean applyNewsSettings(Object newsConfig) {
        // Every flag starts as false, so a null config or a missing home or news section turns all
        // flags of that part off.
        boolean appsProjectNews = false;
        boolean subSubProjectNews = false;
        boolean locationNews = false;
        boolean videoTutorials = false;
        boolean videoTutorialsFN = false;
        boolean companyFitness = false;
        boolean companyFitnessFN = false;
        boolean departmentsNews = false;

        boolean newsAppsProjectNews = false;
        boolean newsSubSubProjectNews = false;
        boolean newsLocationNews = false;
        boolean newsVideoTutorials = false;
        boolean newsVideoTutorialsFN = false;
        boolean newsCompanyFitness = false;
        boolean newsCompanyFitnessFN = false;
        boolean newsDepartmentsNews = false;

        if (newsConfig != null) {
            // A non-null argument must be a NewsConfiguration; any other type throws a
            // ClassCastException.
            NewsConfiguration newsConfiguration = (NewsConfiguration) newsConfig;
            if (newsConfiguration.home != null) {
                appsProjectNews = newsConfiguration.home.appsProjectNews;
                subSubProjectNews = newsConfiguration.home.subSubProjectNews;
                locationNews = newsConfiguration.home.locationNews;
                videoTutorials = newsConfiguration.home.videoTutorials;
                videoTutorialsFN = newsConfiguration.home.videoTutorialsFN;
                companyFitness = newsConfiguration.home.companyFitness;
                companyFitnessFN = newsConfiguration.home.companyFitnessFN;
                departmentsNews = newsConfiguration.home.departmentsNews;
            }

            if (newsConfiguration.news != null) {
                newsAppsProjectNews = newsConfiguration.news.appsProjectNews;
                newsSubSubProjectNews = newsConfiguration.news.subSubProjectNews;
                newsLocationNews = newsConfiguration.news.locationNews;
                newsVideoTutorials = newsConfiguration.news.videoTutorials;
                newsVideoTutorialsFN = newsConfiguration.news.videoTutorialsFN;
                newsCompanyFitness = newsConfiguration.news.companyFitness;
                newsCompanyFitnessFN = newsConfiguration.news.companyFitnessFN;
                newsDepartmentsNews = newsConfiguration.news.departmentsNews;
            }
        }

        // Each of the sixteen stored flags is compared and written on its own, and changed becomes
        // true if any of them differed.
        boolean changed = false;

        if (settings.homeAppsProjectNews != appsProjectNews) {
            settings.homeAppsProjectNews = appsProjectNews;
            changed = true;
        }

        if (settings.homeSubSubProjectNews != subSubProjectNews) {
            settings.homeSubSubProjectNews = subSubProjectNews;
            changed = true;
        }

        if (settings.homeLocationNews != locationNews) {
            settings.homeLocationNews = locationNews;
            changed = true;
        }

        if (settings.homeVideoTutorials != videoTutorials) {
            settings.homeVideoTutorials = videoTutorials;
            changed = true;
        }

        if (settings.homeVideoTutorialsFN != videoTutorialsFN) {
            settings.homeVideoTutorialsFN = videoTutorialsFN;
            changed = true;
        }

        if (settings.homeCompanyFitness != companyFitness) {
            settings.homeCompanyFitness = companyFitness;
            changed = true;
        }

        if (settings.homeCompanyFitnessFN != companyFitnessFN) {
            settings.homeCompanyFitnessFN = companyFitnessFN;
            changed = true;
        }

        if (settings.homeDepartmentsNews != departmentsNews) {
            settings.homeDepartmentsNews = departmentsNews;
            changed = true;
        }

        if (settings.newsAppsProjectNews != newsAppsProjectNews) {
            settings.newsAppsProjectNews = newsAppsProjectNews;
            changed = true;
        }

        if (settings.newsSubSubProjectNews != newsSubSubProjectNews) {
            settings.newsSubSubProjectNews = newsSubSubProjectNews;
            changed = true;
        }

        if (settings.newsLocationNews != newsLocationNews) {
            settings.newsLocationNews = newsLocationNews;
            changed = true;
        }

        if (settings.newsVideoTutorials != newsVideoTutorials) {
            settings.newsVideoTutorials = newsVideoTutorials;
            changed = true;
        }

        if (settings.newsVideoTutorialsFN != newsVideoTutorialsFN) {
            settings.newsVideoTutorialsFN = newsVideoTutorialsFN;
            changed = true;
        }

        if (settings.newsCompanyFitness != newsCompanyFitness) {
            settings.newsCompanyFitness = newsCompanyFitness;
            changed = true;
        }

        if (settings.newsCompanyFitnessFN != newsCompanyFitnessFN) {
            settings.newsCompanyFitnessFN = newsCompanyFitnessFN;
            changed = true;
        }

        if (settings.newsDepartmentsNews != newsDepartmentsNews) {
            settings.newsDepartmentsNews = newsDepartmentsNews;
            changed = true;
        }
        return changed;
    }

    /**
     * @return true if any of the gym settings has been changed
     */
    private boolean applyGymSettings(GymConfig gymConfig) {
        // Without the theme nothing is changed. A null config also changes nothing, unlike most
        // other sections of applySettings, which reset missing values.
        if (!FeatureFlags.themeEnabled) {
            return false;
        }
        boolean changed = false;

        if (gymConfig != null) {
            boolean enabled = gymConfig.gymEnabled;
            if (enabled != settings.gymEnabled) {
                settings.gymEnabled = enabled;
                changed = true;
            }

            enabled = gymConfig.gym_visible_all;
            if (enabled != settings.gymVisibleAll) {
                settings.gymVisibleAll = enabled;
                changed = true;
            }

            enabled = gymConfig.gym_chain_visible_all;
            if (enabled != settings.gymChainVisibleAll) {
                settings.gymChainVisibleAll = enabled;
                changed = true;
            }

            // settings.gymEnabled was updated just above, so the gym id follows the new state: it
            // is kept in sync with the config while enabled and cleared to null when disabled.
            if (settings.gymEnabled) {
                String gymId = gymConfig.getGymId();
                if (!EqualityUtils.equal(settings.gymId, gymId)) {
                    settings.gymId = gymId;
                    changed = true;
                }
            } else if (!StringUtils.isEmpty(settings.gymId)) {
                changed = true;
                settings.gymId = null;
            }

            enabled = gymConfig.gymChainEnabled;
            if (enabled != settings.gymChainEnabled) {
                settings.gymChainEnabled = enabled;
                changed = true;
            }

            enabled = gymConfig.fitness_nation;
            if (enabled != settings.fitnessNation) {
                settings.fitnessNation = enabled;
                changed = true;
            }

            // The chain title follows the same rule, based on the gymChainEnabled value just
            // stored: it is synced while enabled and cleared when disabled.
            if (settings.gymChainEnabled) {
                String title = gymConfig.gymChainCustomTitle;
                if (!EqualityUtils.equal(settings.gymChainCustomTitle, title)) {
                    settings.gymChainCustomTitle = title;
                    changed = true;
                }
            } else if (!StringUtils.isEmpty(settings.gymChainCustomTitle)) {
                settings.gymChainCustomTitle = null;
                changed = true;
            }
        }
        return changed;
    }
}
