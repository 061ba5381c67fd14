package config;

import java.util.TimeZone;

import features.FeatureFlags;
import prefs.Preferences;

/** The app's settings: the studio, the server's configuration, the user; kept in Preferences. */
public class AppSettings {
    final Preferences prefs;
    private final Features features = new Features();
    private final UserSettings userSettings = new UserSettings();

    public AppSettings(Preferences prefs) {
        this.prefs = prefs;
    }

    public Features getFeatures() {
        return features;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    /** The app's optional features, as FeatureFlags switches them. */
    public static class Features {
        public boolean enableKeiser() {
            return FeatureFlags.enableKeiser;
        }
    }

    /** The user's settings on this device. */
    public static class UserSettings {
        public TimeZone getTimeZone() {
            return TimeZone.getDefault();
        }
    }
}
