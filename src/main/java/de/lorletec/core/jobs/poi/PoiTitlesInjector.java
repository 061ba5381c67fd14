/*
 * Static setters write the AppTheme configuration and PoiService directly into the fields of a
 * PoiTitlesJob before it runs.
 */
package de.lorletec.core.jobs.poi;

import app.theme.AppTheme;
import de.lorletec.core.api.service.PoiService;

/**
 * Injector for {@link PoiTitlesJob}
 *
 */
public final class PoiTitlesInjector {

    public static void setConfiguration(PoiTitlesJob job, AppTheme obj) {
        job.configuration = obj;
    }

    public static void setPoiService(PoiTitlesJob job, PoiService obj) {
        job.poiService = obj;
    }

}
