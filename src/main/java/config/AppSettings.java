package config;

import com.google.gson.Gson;

import de.lorletec.core.db.model.UserProfile;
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

    // The signed-in user's profile and gym, kept in Preferences as JSON.
    private static final Gson GSON = new Gson();
    private UserProfile profile;
    private GymSettings gymSettings;

    public String getUserId() {
        return prefs.getUserId();
    }

    public UserProfile getProfile() {
        if (profile == null) {
            profile = GSON.fromJson(prefs.getString("profile"), UserProfile.class);
        }
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
        prefs.setUserId(profile == null ? null : profile.getId());
        saveProfile();
    }

    public void saveProfile() {
        prefs.putString("profile", GSON.toJson(profile));
    }

    public GymSettings getGymSettings() {
        if (gymSettings == null) {
            gymSettings = GSON.fromJson(prefs.getString("gym_settings"), GymSettings.class);
            if (gymSettings == null) {
                gymSettings = new GymSettings();
            }
        }
        return gymSettings;
    }

    public void saveGymSettings() {
        prefs.putString("gym_settings", GSON.toJson(getGymSettings()));
    }

    public void setStudioUtilization(Integer utilization) {
        getGymSettings().studioUtilization = utilization;
        saveGymSettings();
    }

    /** The user's own gym: its POI id, its check-ins and how full it is. */
    public static class GymSettings {
        public String poiId;
        public int checkinsNumber;
        public int maximumCheckinsNumber;
        public Integer studioUtilization;

        public String getPoiId() {
            return poiId;
        }

        public int getCheckinsNumber() {
            return checkinsNumber;
        }

        public int getMaximumCheckinsNumber() {
            return maximumCheckinsNumber;
        }

        public void setCheckins(int checkinsNumber, int maximumCheckinsNumber) {
            this.checkinsNumber = checkinsNumber;
            this.maximumCheckinsNumber = maximumCheckinsNumber;
        }
    }
}
