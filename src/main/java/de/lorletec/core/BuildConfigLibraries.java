/*
 * Holds fixed string constants for the app id, base URL, default language, an API key and a
 * professional id. It also copies the CUSTOM_APP flag from FeatureFlags.
 */
package de.lorletec.core;

import features.FeatureFlags;

/**
 * Build config of libraries
 */
public class BuildConfigLibraries {
    public static final String APPLICATION_ID = "de.example.app";
    public static final String BASE_URL = "https://rest.example";
    public static final String DEFAULT_LANGUAGE = "de";
    public static final String KONTAKT_IO_API_KEY = "YOUR_KONTAKT_IO_API_KEY";
    public static final String PROFESSIONAL_AILEAN = "prf::ab910a7b-a224-4c76-a464-f6029647d0a7";


    /**
     * Mirrors FeatureFlags.CUSTOM_APP, so code holding only this class sees the same flag value.
     */
    public static final boolean CUSTOM_APP = FeatureFlags.CUSTOM_APP;
}
