/*
 * Adapts JobParams to PoiApi calls through ApiClient.query and adds the current user's id from
 * AppSettings wherever the endpoint needs it. Each call blocks until the backend answers.
 */
package de.lorletec.core.api.service;

import java.util.List;

import config.AppSettings;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;

import static de.lorletec.core.api.ApiClient.query;

/** POI requests: the params' set fields go to the backend as query parameters. */
public class PoiService {
    private final PoiApi api;
    private final AppSettings settings;

    public PoiService(PoiApi api, AppSettings settings) {
        this.api = api;
        this.settings = settings;
    }

    public List<Poi> searchPois(JobParams params) {
        return api.search(query(params));
    }

    public int getCount(JobParams params) {
        return api.count(query(params));
    }

    public List<Poi> getRaw(JobParams params) {
        return api.raw(query(params));
    }

    public List<Profile> getProfessionals(String text, String city, Integer page, Integer limit) {
        return api.professionals(text, city, page, limit);
    }

    public List<Poi> searchPoiTitles(JobParams params) {
        // A null approvedFor is left out of the request, so no membership filter applies.
        return api.titles(query(params), null);
    }

    /** The titles of the POIs whose member the user is. */
    public List<Poi> searchApprovedPoiTitles(JobParams params) {
        // The user id is read from settings at each call, so it follows a change of login.
        return api.titles(query(params), settings.getUserId());
    }

    public Poi getById(JobParams params) {
        // params.id goes into the path and, as a set field, into the query as well.
        return api.get(params.id, query(params));
    }

    public void favoritePoi(String poiId) {
        // The favourite is stored under the user id that settings hold at the moment of the call.
        api.addFavorite(settings.getUserId(), poiId);
    }

    public void unfavoritePoi(String poiId) {
        api.removeFavorite(settings.getUserId(), poiId);
    }
}
