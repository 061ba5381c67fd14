/*
 * One mutable bag of server settings (theme, links, gym, feature and news switches) that saves
 * itself to Preferences as a single object under SettingsStore.KEY. Fields are public and set
 * directly; nothing is written until asyncUpdate is called.
 */
package de.lorletec.core.db.model;

import java.util.Set;

import prefs.Preferences;
import storage.SettingsStore;
import theming.ThemeSettings;

/** The theme settings taken over from the server's configuration, stored in Preferences. */
public class SettingsModel implements ThemeSettings {
    /**
     * transient keeps this handle out of Java serialization and, by default, out of Gson output.
     */
    public transient Preferences preferences;

    public int primaryColor;
    public int secondaryColor;
    public int buttonTextColor;
    public String imprint;
    public String privacy;
    public String contact;
    public String termsAndConditions;
    public String appSharing;
    public String defaultGymChatPoi;
    public Set<String> selectedLocations;
    public Set<String> appointmentBookingLocations;
    public String menuButtonTitle;
    public String menuButtonUrl;
    public String serviceUrl;
    public boolean ownServiceUrl;
    public String logoUrl;
    public String appName;
    public String timelineTitle;
    public boolean promoEnabled;
    /**
     * Boxed, so null can tell an unset flag from false.
     */
    public Boolean featureFlag;

    /**
     * The same switches as GymConfig under camelCase names, e.g. gymVisibleAll for
     * gym_visible_all.
     */
    public boolean gymEnabled;
    public boolean gymVisibleAll;
    public boolean gymChainEnabled;
    public boolean gymChainVisibleAll;
    public String gymId;
    public String gymChainCustomTitle;
    public boolean fitnessNation;

    public boolean guestPassFeature;
    public boolean bringFriendFeature;
    public boolean guestPassLocation;
    public boolean dayPassFeature;
    public boolean training;
    public boolean nutrition;
    public boolean companyFitness;
    public boolean showHealthScoreInHome;
    public boolean disableMatrixForBodycheckResults;
    public boolean additionalFeature;
    public boolean mandatoryFullName;
    public boolean mandatoryMemberId;
    public boolean mandatoryPicture;
    public boolean showScoringSystem;
    public String myClassSchedule;
    public String classBooking;

    /**
     * Each NewsConfiguration.Section flag appears twice here, prefixed home or news, e.g.
     * homeLocationNews and newsLocationNews.
     */
    public boolean homeAppsProjectNews;
    public boolean homeSubSubProjectNews;
    public boolean homeLocationNews;
    public boolean homeVideoTutorials;
    public boolean homeVideoTutorialsFN;
    public boolean homeCompanyFitness;
    public boolean homeCompanyFitnessFN;
    public boolean homeDepartmentsNews;
    public boolean newsAppsProjectNews;
    public boolean newsSubSubProjectNews;
    public boolean newsLocationNews;
    public boolean newsVideoTutorials;
    public boolean newsVideoTutorialsFN;
    public boolean newsCompanyFitness;
    public boolean newsCompanyFitnessFN;
    public boolean newsDepartmentsNews;

    /** New settings (all unset), saved into the given preferences. */
    public SettingsModel(Preferences preferences) {
        this.preferences = preferences;
    }

    /** Saves the settings; the write to disk happens in the background. */
    public void asyncUpdate() {
        // Writes the whole object under one key, replacing whatever was stored there before.
        preferences.putObject(SettingsStore.KEY, this);
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getTimelineTitle() {
        return timelineTitle;
    }
}
