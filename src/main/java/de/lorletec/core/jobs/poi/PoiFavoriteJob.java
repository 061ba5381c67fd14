/*
 * Adds a POI to, or removes it from, the user's favorites on the server, then applies the same
 * change to the locally held profile. It returns the requested direction. poiId and the direction
 * are fixed at construction, and PoiFavoriteInjector supplies the service and settings.
 */
package de.lorletec.core.jobs.poi;

import config.AppSettings;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import events.JobEvent;

/**
 * Add to / Delete from favorites
 *
 *
 */
public class PoiFavoriteJob extends BaseJob<Boolean> {

    private final String poiId;
    private final boolean addToFavorite;

    PoiService poiService;
    AppSettings settings;

    /**
     * Constructor
     *
     * @param addToFavorite true will add the POI to favorites, false will delete it from favorites
     */
    public PoiFavoriteJob(String poiId, boolean addToFavorite, String eventId) {
        super(eventId);
        this.poiId = poiId;
        this.addToFavorite = addToFavorite;
    }

    @Override
    protected JobEvent<Boolean> createRequest() {
        return new PoiFavoriteRequest(eventId);
    }

    @Override
    protected Boolean runJob() {
        // The server call comes first, so if it throws, the local profile is left unchanged.
        if (addToFavorite) {
            poiService.favoritePoi(poiId);
            settings.getProfile().addFavoritePoi(poiId);
        } else {
            poiService.unfavoritePoi(poiId);
            settings.getProfile().removeFavoritePoi(poiId);
        }
        // The result echoes the requested action: true means added and false means removed. It
        // does not come from the server.
        return addToFavorite;
    }

    public static class PoiFavoriteRequest extends JobEvent<Boolean> {
        public PoiFavoriteRequest(String eventId) {
            super(eventId);
        }
    }
}
