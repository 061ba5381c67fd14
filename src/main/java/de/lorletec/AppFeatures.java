/*
 * Static pass-throughs to the FeatureFlags fields: each getter reads its field on every call, so
 * nothing is cached and no call order is needed, init included.
 */
package de.lorletec;

import features.FeatureFlags;

/** The app's feature switches, read from FeatureFlags. */
public class AppFeatures {
    /** Nothing to load: every switch is read from FeatureFlags when asked. */
    public static void init() {
    }

    /**
     * Like every getter here, returns the flag's current value with no default and no combination
     * of flags.
     */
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

    /** The login screen in steps: e-mail and password, or a new account with user name and e-mail. */
    public static boolean isLoginOnly() {
        // Independent of isRegisterChoice: each reads its own field, so both can be true at once.
        return FeatureFlags.loginOnly;
    }

    /** The login screen offers trial training and membership besides the login. */
    public static boolean isRegisterChoice() {
        return FeatureFlags.registerChoice;
    }
}
