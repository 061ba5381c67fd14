package features;

/**
 * Build-time switches of the app's variants. Not final, so that a variant can be switched on in a
 * test; the defaults give the plain app.
 */
public class FeatureFlags {
    public static boolean CUSTOM_APP = false;
    public static boolean CONFIGURABLE_PROJECT = false;
    public static boolean STYLED_LOGIN_BACKGROUND = false;
    public static boolean MEMBERSHIP_REGISTER = false;
    public static boolean LOAD_INTRO = false;
    public static boolean customTerms = false;
    public static boolean searchFiltersEnabled = false;
    public static boolean countryFilterEnabled = false;
    public static boolean themeEnabled = false;
    public static boolean primaryTint = false;
    public static boolean legalTextsHidden = false;
    public static boolean profileVisibilityCheck = false;
    public static boolean fitnessNation = false;
    public static boolean settingsTimelineTitle = false;
    public static boolean alternativeTimelineTitle = false;
    public static boolean appNameTimelineTitle = false;
    public static boolean biometricLogin = false;
    public static boolean useConfiguration = false;
    public static boolean createAccountEnabled = true;
    public static boolean hideBack = false;
    public static boolean membershipButtons = false;
    public static boolean biometricButtons = false;
    public static boolean themingEnabled = false;
    public static boolean filterByProject = false;
    public static boolean showLocationHeader = false;
    public static boolean gymFeature = false;
    public static boolean languageIndependent = false;
    public static boolean ownNutritionPoi = false;
    public static boolean studioShopApp = false;
    public static boolean limited = false;
    public static boolean enableKeiser = false;
    public static boolean newHomeDesign = false;
}
