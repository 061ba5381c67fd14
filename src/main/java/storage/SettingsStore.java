/*
 * Reads the theme settings saved as one object under a fixed preferences key and attaches the
 * preferences to the loaded model. It returns null when the injector holds no preferences or
 * nothing was stored under the key.
 */
package storage;

import de.lorletec.core.db.model.SettingsModel;
import injection.AppInjector;
import prefs.Preferences;

/** Reads the stored theme settings back. */
public class SettingsStore {
    public static final String KEY = "theme_settings";

    /** The settings saved last, or null when none were saved. */
    public static SettingsModel load() {
        Preferences prefs = AppInjector.prefs;
        SettingsModel settings = prefs == null ? null : prefs.getObject(KEY, SettingsModel.class);
        if (settings != null) {
            settings.preferences = prefs;
        }
        return settings;
    }
}
