package de.lorletec;

import features.FeatureFlags;

/** The app's feature switches, read from FeatureFlags. */
public class AppFeatures {
    /** Nothing to load: every switch is read from FeatureFlags when asked. */
    public static void init() {
    }

    public static boolean isGymFeatureEnabled() {
        return FeatureFlags.gymFeature;
    }

    public static boolean isLanguageIndependent() {
        return FeatureFlags.languageIndependent;
    }

    public static boolean hasOwnNutritionPoi() {
        return FeatureFlags.ownNutritionPoi;
    }

    public static boolean isStudioShopApp() {
        return FeatureFlags.studioShopApp;
    }

    /** The limited variant: fewer hints and options on the auth screens. */
    public static boolean isLimited() {
        return FeatureFlags.limited;
    }
}
