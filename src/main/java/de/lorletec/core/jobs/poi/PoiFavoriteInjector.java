/*
 * Static setters write PoiService and AppSettings directly into the fields of a PoiFavoriteJob
 * before it runs.
 */
package de.lorletec.core.jobs.poi;

import config.AppSettings;
import de.lorletec.core.api.service.PoiService;

public final class PoiFavoriteInjector {

    public static void setPoiService(PoiFavoriteJob job, PoiService obj) {
        job.poiService = obj;
    }

    public static void setSettings(PoiFavoriteJob job, AppSettings obj) {
        job.settings = obj;
    }

}
