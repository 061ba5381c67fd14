/*
 * Mirrors the server's JSON with one field per key, so the field names must match its keys. Most
 * switches are public fields read directly. A few are private and reached through getters, and
 * applyTo copies four of them into a SettingsModel. The nested classes each hold one JSON
 * sub-object. Fields that are never set keep the Java defaults: false, 0 or null.
 */
package config;

import java.util.List;
import java.util.Map;
import java.util.Set;

import de.lorletec.core.db.model.SettingsModel;

/** The app configuration the server sends (field names as in its JSON). */
public class AppConfig {
    public GymConfig timelines;
    public boolean checkbox_guestpass_location;
    public boolean checkbox_daypass_feature;
    public boolean checkbox_guestpass_feature;
    public boolean enable_bring_friend_feature;
    public boolean additionalFeature;
    public boolean show_scoring_system;
    /**
     * Plain flags; nothing in this class acts on them.
     */
    public boolean updateRequired;
    public boolean refreshRequired;
    public Bodycheck bodycheck;
    public Content content;
    public MandatoryUserInformation mandatory_user_information;
    public RenameItemNames rename_item_names;
    public NewsConfiguration news_configuration;
    /**
     * The colours arrive as strings, and the reader parses them.
     */
    public String primary_color;
    public String secondary_color;
    public String button_text_color;
    public List<String> selected_locations;
    /**
     * Maps each key to a list of strings, and is null unless set.
     */
    public Map<String, List<String>> appointment_booking;
    public String app_sharing;
    public String default_gym_chat_poi;
    public CustomMenuButton custom_menu_button;
    public Legal legal;
    /** The names of the settings fields the last apply changed; set by the theme. */
    public Set<String> changedFields;
    public boolean intro_enabled;
    public boolean lucy_enabled;
    public String project_key;

    /**
     * These private fields are read only by the getters and applyTo below.
     */
    private String logo_url;
    private String app_name;
    private String timeline_title;
    private boolean promo_enabled;
    /**
     * A Boolean, not a boolean, so an absent value stays null, and applyTo copies that null into
     * featureFlag.
     */
    private Boolean feature_flag;
    private boolean more_categories;
    private boolean sub_sub_project_category;
    private boolean poi_category;
    private String shop_connected_id;
    private boolean shop_sub_project_filter;

    public static class Bodycheck {
        public boolean show_health_score_in_home;
        public boolean disable_matrix_for_bodycheck_results;
    }

    public static class Content {
        public boolean training;
        public boolean nutrition;
        public boolean company_fitness;
    }

    public static class MandatoryUserInformation {
        public boolean full_name;
        public boolean member_id;
        public boolean picture;
    }

    public static class RenameItemNames {
        public String my_class_schedule;
        public String class_booking;
    }

    public static class CustomMenuButton {
        public String url;
        public String title;
        public String service_url;
        public boolean is_own_service_url;
    }

    public static class Legal {
        public String imprint;
        public String privacy;
        public String contact;
        public String terms_and_conditions;
    }

    /** Copies the settings that need no comparison of their own. */
    public void applyTo(SettingsModel settings) {
        settings.appName = app_name;
        settings.timelineTitle = timeline_title;
        settings.promoEnabled = promo_enabled;
        settings.featureFlag = feature_flag;
    }

    public String getLogoUrl() {
        return logo_url;
    }

    public boolean isMoreCategories() {
        return more_categories;
    }

    public boolean isSubSubProjectCategory() {
        return sub_sub_project_category;
    }

    public boolean isPoiCategory() {
        return poi_category;
    }

    public String getShopConnectedId() {
        return shop_connected_id;
    }

    public boolean isShopSubProjectFilter() {
        return shop_sub_project_filter;
    }

    public boolean isIntroEnabled() {
        return intro_enabled;
    }

    public boolean isLucyEnabled() {
        return lucy_enabled;
    }

    /**
     * The day pass and the guest pass come from the checkbox_ switches, not from
     * enable_bring_friend_feature.
     */
    public boolean hasDayPass() {
        return checkbox_daypass_feature;
    }

    public boolean hasGuestPass() {
        return checkbox_guestpass_feature;
    }
}
