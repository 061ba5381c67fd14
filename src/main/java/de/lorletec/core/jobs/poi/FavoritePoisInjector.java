/*
 * Static setters write the profile service and app settings directly into the fields of a
 * FavoritePoisJob. Both are read when the job runs.
 */
package de.lorletec.core.jobs.poi;

import config.AppSettings;
import de.lorletec.core.api.service.ProfileService;

/**
 * Injector for {@link FavoritePoisJob}
 *
 */
public final class FavoritePoisInjector {

    public static void setProfileService(FavoritePoisJob job, ProfileService obj) {
        job.api = obj;
    }

    public static void setSettings(FavoritePoisJob job, AppSettings obj) {
        job.settings = obj;
    }

}
