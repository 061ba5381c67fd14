/*
 * Static setters write PoiService, ProfileService and the AppTheme configuration directly into the
 * fields of a PoiSearchJob before it runs.
 */
package de.lorletec.core.jobs.poi;

import app.theme.AppTheme;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;

/**
 * Injector for {@link PoiSearchJob}
 *
 */
public final class PoiSearchInjector {

    public static void setPoiService(PoiSearchJob job, PoiService obj) {
        job.poiService = obj;
    }

    public static void setProfileService(PoiSearchJob job, ProfileService obj) {
        job.profileService = obj;
    }

    public static void setConfiguration(PoiSearchJob job, AppTheme obj) {
        job.configuration = obj;
    }

}
