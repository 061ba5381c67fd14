/*
 * Static setters write PoiApi and AppSettings directly into the fields of a SyncFavoritePoisJob
 * before it runs.
 */
package de.lorletec.core.jobs.poi;

import config.AppSettings;
import de.lorletec.core.api.interfaces.PoiApi;

/**
 * Injector for {@link SyncFavoritePoisJob}
 *
 */
public final class SyncFavoritePoisInjector {

    public static void setPoiApi(SyncFavoritePoisJob job, PoiApi obj) {
        job.poiApi = obj;
    }

    public static void setSettings(SyncFavoritePoisJob job, AppSettings obj) {
        job.settings = obj;
    }

}
