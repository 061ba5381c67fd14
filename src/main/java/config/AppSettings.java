/*
 * Gives typed access to what the app keeps in Preferences. Each stored object sits under one key
 * and is read back by getObject. With nothing stored, the getter returns a fresh default instead
 * of null, and a change lasts only once it is passed to the matching setter. The profile, the gym
 * settings and the AppConfiguration are cached in fields after first use. The other objects, and
 * the inner classes ProjectConfig, Region, User and AiCampaign, read Preferences on every call.
 * Feature switches come from FeatureFlags, the language from LocaleUtils and the time zone from
 * the device.
 */
package config;

import java.util.Arrays;
import java.util.TimeZone;

import app.StudioSettings;
import de.lorletec.core.db.model.UserProfile;
import features.FeatureFlags;
import helper.LocaleUtils;
import injection.AppInjector;
import prefs.Preferences;
import utils.StringUtils;

/** The app's settings: the studio, the server's configuration, the user; kept in Preferences. */
public class AppSettings {
    /**
     * The keys of the stored objects; renaming one loses whatever is stored under the old key.
     */
    private static final String KEY_STUDIO = "studio";
    private static final String KEY_REMOTE_CONFIG = "remote_config";
    private static final String KEY_SHOP = "shop_settings";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_COUNTRIES = "supported_countries";
    private static final String KEY_TEXTS = "texts";

    /**
     * Package-private, so other classes in config can reach Preferences through it.
     */
    final Preferences prefs;
    private final Features features = new Features();
    private final UserSettings userSettings = new UserSettings();
    private AppConfiguration configuration;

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

    /**
     * Inner rather than static, so it reaches the prefs of the settings that made it.
     */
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

    /** The server's configuration and whether its shop is open. */
    public static class RemoteConfig {
        public AppConfig appConfig = new AppConfig();
        public boolean shop;

        public AppConfig getAppConfig() {
            return appConfig;
        }

        public boolean hasShop() {
            return shop;
        }
    }

    public static class ShopSettings {
        public boolean ownShop;
        public boolean countryAllowed;

        public boolean hasOwnShop() {
            return ownShop;
        }

        public boolean isCountryAllowed() {
            return countryAllowed;
        }
    }

    /** Where the user is. */
    public static class Location {
        public String country;

        public String getCountry() {
            return country;
        }
    }

    /** The app's texts from its settings. */
    public static class Texts {
        public String defaultTimelineTitle;
        public String alternativeTimelineTitle;

        public String getDefaultTimelineTitle() {
            return defaultTimelineTitle;
        }

        public String getAlternativeTimelineTitle() {
            return alternativeTimelineTitle;
        }
    }

    /** The user's studio; an empty one when none is chosen. */
    public StudioSettings getStudio() {
        StudioSettings studio = prefs.getObject(KEY_STUDIO, StudioSettings.class);
        // Never null: with no stored studio, it returns an empty one whose fields are all null and
        // whose courseCategoryLevel is 0.
        return studio != null ? studio : new StudioSettings();
    }

    public void setStudio(StudioSettings studio) {
        prefs.putObject(KEY_STUDIO, studio);
    }

    public boolean hasNoStudio() {
        // Checks the stored object directly, because getStudio never returns null and so cannot
        // tell.
        return prefs.getObject(KEY_STUDIO, StudioSettings.class) == null;
    }

    /** A studio with a content project of its own. */
    public boolean hasStudioContent() {
        // Reads the content project of the stored studio, or of the empty default when none is
        // stored.
        return !StringUtils.isEmpty(getStudio().getContentProject());
    }

    public RemoteConfig getRemoteConfig() {
        RemoteConfig config = prefs.getObject(KEY_REMOTE_CONFIG, RemoteConfig.class);
        // The default holds a new AppConfig, so getConfig never returns null, and shop is false.
        return config != null ? config : new RemoteConfig();
    }

    public void setRemoteConfig(RemoteConfig config) {
        prefs.putObject(KEY_REMOTE_CONFIG, config);
    }

    public ShopSettings getShopSettings() {
        ShopSettings shop = prefs.getObject(KEY_SHOP, ShopSettings.class);
        return shop != null ? shop : new ShopSettings();
    }

    public void setShopSettings(ShopSettings shop) {
        prefs.putObject(KEY_SHOP, shop);
    }

    public Location getLocation() {
        Location location = prefs.getObject(KEY_LOCATION, Location.class);
        return location != null ? location : new Location();
    }

    public void setLocation(Location location) {
        prefs.putObject(KEY_LOCATION, location);
    }

    public boolean isCountrySupported(String country) {
        String[] countries = prefs.getObject(KEY_COUNTRIES, String[].class);
        // An exact, case-sensitive String.equals match; with nothing stored, no country is
        // supported.
        return countries != null && Arrays.asList(countries).contains(country);
    }

    public void setSupportedCountries(String... countries) {
        // Called with no arguments, this stores an empty array, after which every country is
        // unsupported.
        prefs.putObject(KEY_COUNTRIES, countries);
    }

    public Texts getTexts() {
        Texts texts = prefs.getObject(KEY_TEXTS, Texts.class);
        // There is no setter here; with nothing stored, both titles are null.
        return texts != null ? texts : new Texts();
    }

    // The signed-in user's profile and gym, kept in Preferences.
    private UserProfile profile;
    private GymSettings gymSettings;

    public String getUserId() {
        return prefs.getUserId();
    }

    public UserProfile getProfile() {
        // Loaded once and then kept; while nothing is stored, the field stays null and Preferences
        // is asked again on the next call.
        if (profile == null) {
            profile = prefs.getObject("profile", UserProfile.class);
        }
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
        // A null profile also clears the stored user id, and that null is saved under profile.
        prefs.setUserId(profile == null ? null : profile.getId());
        saveProfile();
    }

    public void saveProfile() {
        // Saves the cached object, so edits to what getProfile returned are kept only after this
        // call.
        prefs.putObject("profile", profile);
    }

    public GymSettings getGymSettings() {
        if (gymSettings == null) {
            // A missing value falls back to new GymSettings, so the result is never null and later
            // calls share it.
            gymSettings = prefs.getObject("gym_settings", GymSettings.class);
            if (gymSettings == null) {
                gymSettings = new GymSettings();
            }
        }
        return gymSettings;
    }

    public void saveGymSettings() {
        prefs.putObject("gym_settings", getGymSettings());
    }

    public void setStudioUtilization(Integer utilization) {
        // An Integer, so null is accepted and saved straight away.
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

    /** The look of the screens; the app's theme is created after the settings, so this is made on first use. */
    public AppConfiguration getConfiguration() {
        if (configuration == null) {
            // Made on the first call, so AppInjector.theme is read only then; configuration and
            // buttonStyler return this same instance.
            configuration = new AppConfiguration(AppInjector.theme);
        }
        return configuration;
    }

    public AppConfiguration configuration() {
        return getConfiguration();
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
            // Reads the static FeatureFlags switch on every call; the Features object itself holds
            // nothing.
            return FeatureFlags.enableKeiser;
        }

        /** The home screen's new design instead of the legacy one. */
        public boolean newHomeDesign() {
            return FeatureFlags.newHomeDesign;
        }
    }

    /** The user's settings on this device. */
    public static class UserSettings {
        public TimeZone getTimeZone() {
            // The device's default zone at the time of the call, not a stored setting.
            return TimeZone.getDefault();
        }
    }

    /** The app's language: the device's. */
    public String getLanguage() {
        return LocaleUtils.getLanguage();
    }

    public String getProjectId() {
        return prefs.getProjectId();
    }

    public AiCampaign getAiCampaign() {
        return new AiCampaign();
    }

    /** The AI campaign: a user who has had a training plan made has access to it. */
    public class AiCampaign {
        public boolean hasTrainingAccess() {
            // Uses the same key as the setter below, so access follows the last value set.
            return prefs.getBoolean("ai_training_plan_generated");
        }

        public void setTrainingPlanGenerated(boolean generated) {
            prefs.putBoolean("ai_training_plan_generated", generated);
        }
    }
    public AppConfig getConfig() {
        // Reads the remote config anew on every call, so edits to the result are stored only
        // through setRemoteConfig.
        return getRemoteConfig().getAppConfig();
    }

    /** The project's options for the start screens, as its intro gives them. */
    public Options options() {
        Options options = prefs.getObject("options", Options.class);
        // With nothing stored under options, every switch is false.
        return options != null ? options : new Options();
    }

    public void setOptions(Options options) {
        prefs.putObject("options", options);
    }

    public static class Options {
        public boolean sms_activation;
        public boolean sms_activation_mbs;
        public boolean membership_management;
        public boolean magicline;
        public boolean login_code;

        public boolean enableSMSActivation() {
            return sms_activation;
        }

        public boolean enableSMSActivationMbs() {
            return sms_activation_mbs;
        }

        public boolean enableMembershipManagement() {
            return membership_management;
        }

        public boolean enableMagicline() {
            return magicline;
        }
    }

    /** What styles the login screen's buttons. */
    public AppConfiguration buttonStyler() {
        // The same cached AppConfiguration as getConfiguration.
        return configuration();
    }
}
