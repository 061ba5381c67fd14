/*
 * Static setters write PoiService and AppSettings directly into the fields of a PoiDetailJob. Both
 * are read when the job runs.
 */
package de.lorletec.core.jobs.poi;

import config.AppSettings;
import de.lorletec.core.api.service.PoiService;

/**
 * Injector for {@link PoiDetailJob}
 *
 */
public final class PoiDetailInjector {

    public static void setPoiService(PoiDetailJob job, PoiService obj) {
        job.poiService = obj;
    }

    public static void setSettings(PoiDetailJob job, AppSettings obj) {
        job.settings = obj;
    }

}
