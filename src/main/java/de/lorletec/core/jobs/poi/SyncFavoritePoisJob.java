/*
 * Fetches the current user's favorite POIs from PoiApi and keeps only those that have an id and
 * belong to the project in the request params. It writes the filtered list back into the stored
 * profile, saves it, and returns the list in a FavoritePoisResult. SyncFavoritePoisInjector
 * supplies poiApi and settings, and runJob reads both.
 */
package de.lorletec.core.jobs.poi;

import config.AppSettings;
import de.lorletec.AppFeatures;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.user.Profile;
import events.JobEvent;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Use this job to sync the favorite POIs of the current user with the DB
 *
 *
 */
public class SyncFavoritePoisJob extends BaseJob<SyncFavoritePoisJob.FavoritePoisResult> {

    public SyncFavoritePoisJob(SyncFavoritePoisParams params) {
        super(params);
    }

    public static SyncFavoritePoisParams newParams(String eventId) {
        return new SyncFavoritePoisParams(eventId);
    }

    @Override
    protected JobEvent<FavoritePoisResult> createRequest() {
        return new SyncFavoritePoisRequest(page, eventId);
    }

    PoiApi poiApi;
    AppSettings settings;

    @Override
    protected FavoritePoisResult runJob() {
        // Only the project field of these params is used, as the value each favorite is checked
        // against.
        RequestParams params = new RequestParams(RequestParams.POIS, null, prefs);

        FavoritePoisResult result = new FavoritePoisResult();

        AppFeatures.init();

        // Requests only the title, the project, sub-project and sub-sub-project, and the thumb and
        // header media of each favorite. The profile is read from the response's data field.
        Profile p = poiApi.getFavoritePois(settings.getUserId(),
                "favorites.pois.title,favorites.pois.project,favorites.pois.sub_project,favorites.pois.sub_sub_project," +
                        Cloudinary.toSelect("favorites.pois.media.thumb", "favorites.pois.media.headers")).data;

        // With a null profile nothing is stored or saved, and result.pois stays null.
        if (p != null) {
            List<Poi> pois = p.getFavoritePois();
            if (!StringUtils.isNullOrEmpty(pois)) {
                // The list only exists when the profile has favorites. If every favorite is
                // filtered out, it stays empty rather than null.
                result.pois = new ArrayList<>();
                for (Poi poi : pois) {
                    // favorite has no poi
                    if (StringUtils.isEmpty(poi._id))
                        continue;

                    // we need to filter out only the pois that belong to this app
                    if (!poi.belongToProject(params.project))
                        continue;

                    result.pois.add(poi);
                }
            }
            // Without favorites, result.pois is still null here, so null is set on the profile
            // before it is merged and saved.
            p.setFavoritePois(result.pois);
            // update the stored profile
            settings.getProfile().updateFromProfile(p);
            settings.saveProfile();
        }

        return result;
    }

    public static class SyncFavoritePoisParams extends JobParams {

        public SyncFavoritePoisParams(String query) {
            super(query);
        }

        @Override
        public SyncFavoritePoisJob createJob() {
            return new SyncFavoritePoisJob(this);
        }
    }

    public static class FavoritePoisResult {
        /**
         * This is null when the profile was null or had no favorites, and an empty list when all
         * favorites were filtered out.
         */
        public List<Poi> pois;
    }

    public static class SyncFavoritePoisRequest extends JobEvent<FavoritePoisResult> {
        public SyncFavoritePoisRequest(Integer page, String eventId) {
            super(page, eventId);
        }
    }
}
