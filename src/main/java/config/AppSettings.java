package config;

import prefs.Preferences;

/** The app's settings: the studio, the server's configuration, the user; kept in Preferences. */
public class AppSettings {
    final Preferences prefs;

    public AppSettings(Preferences prefs) {
        this.prefs = prefs;
    }

    // Search filter defaults (FilterModel.addMandatoryFilters), kept in Preferences.
    public ProjectConfig getProjectConfig() {
        return new ProjectConfig();
    }

    public Region getRegion() {
        return new Region();
    }

    public User getUser() {
        return new User();
    }

    public boolean isLocationFilterDisabled() {
        return prefs.getBoolean("location_filter_disabled");
    }

    public class ProjectConfig {
        public boolean isCountryAllowed() {
            return prefs.getBoolean("country_allowed");
        }
    }

    public class Region {
        public String getCountryCode() {
            return prefs.getString("country_code");
        }
    }

    /** The signed-in user's project and chosen location. */
    public class User {
        public String getProjectId() {
            return prefs.getProjectId();
        }

        public String getLocationId() {
            return prefs.getString("location_id");
        }

        public String getLocationName() {
            return prefs.getString("location_name");
        }
    }
}
