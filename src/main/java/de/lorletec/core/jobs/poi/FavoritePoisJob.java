package de.lorletec.core.jobs.poi;

import config.AppSettings;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.gyms.Poi;
import events.JobEvent;
import poievents.FavoritePoisEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * List of all gyms that are in favorites
 *
 *
 */
public class FavoritePoisJob extends BaseJob<List<Poi>> {

    ProfileService api;
    AppSettings settings;

    public FavoritePoisJob(String eventId) {
        super(eventId);
    }

    @Override
    protected JobEvent<List<Poi>> createRequest() {
        return new FavoritePoisEvent(eventId);
    }

    @Override
    protected List<Poi> runJob() {
        // The fetched list replaces the favorites in the stored profile and is then returned. The
        // cast needs an ArrayList result.
        List<Poi> favorites = api.getFavoritedPois(settings.getUserId());
        settings.getProfile().updateFavoritePois((ArrayList) favorites);
        return favorites;
    }
}
