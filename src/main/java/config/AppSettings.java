package config;

import prefs.Preferences;

/** The app's settings: the studio, the server's configuration, the user; kept in Preferences. */
public class AppSettings {
    final Preferences prefs;

    public AppSettings(Preferences prefs) {
        this.prefs = prefs;
    }
}
