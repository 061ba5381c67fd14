/*
 * Loads POI titles and turns them into ProfilePoi rows, optionally with header rows and the user's
 * approved POIs listed first. The full title list is fetched and optionally filtered by project.
 * Then either a single location header is added on top, or, on the first page of an approvedOnly
 * request, a "your gyms" section is placed above an "all gyms" header. A cancelled job returns
 * null after either service call.
 */
package de.lorletec.core.jobs.poi;

import de.fitnessboxsub.R;
import app.theme.AppTheme;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.ui.profile.ProfilePoi;
import events.JobEvent;
import poievents.PoiTitlesEvent;

import java.util.ArrayList;
import java.util.List;

import features.FeatureFlags;
import utils.StringUtils;

/**
 * Get titles for POIs
 *
 *
 */
public class PoiTitlesJob extends BaseJob<List<ProfilePoi>> {

    PoiService poiService;
    AppTheme configuration;

    public PoiTitlesJob(PoiTitlesParams params) {
        super(params);
    }

    public static PoiTitlesParams newParams(String query) {
        return new PoiTitlesParams(query);
    }

    @Override
    protected JobEvent<List<ProfilePoi>> createRequest() {
        return new PoiTitlesEvent(page, eventId);
    }

    @Override
    protected List<ProfilePoi> runJob() {
        // gather all Poi titles as one big list

        PoiTitlesParams params = (PoiTitlesParams) jobParams;
        // Loading all POIs clears paging: pageNumber becomes null and limit becomes 0. A null
        // pageNumber also passes the first-page check below.
        if (configuration.loadAllPois()) {
            params.pageNumber = null;
            params.limit = 0;
        }

        List<Poi> allPois = poiService.searchPoiTitles(params);

        // A cancelled job returns null instead of a partial list.
        if (isCancelled()) {
            return null;
        }

        ArrayList<ProfilePoi> r;
        List<Poi> pois = FeatureFlags.filterByProject ? configuration.filterPoisBySelection(allPois) : allPois;
        r = ProfilePoi.fromList(pois);

        // With the location header flag on, a single type 1 header goes on top and approved POIs
        // are not loaded.
        if (FeatureFlags.showLocationHeader) {
            ProfilePoi p = new ProfilePoi();
            p.type = 1;
            p.title = getContext().getResources().getString(R.string.location);
            r.add(0, p);
            return r;
        }

        // Approved POIs are only added for approvedOnly on the first page or when no page is set,
        // so later pages hold plain rows only.
        if (!params.approvedOnly || (params.pageNumber != null && params.pageNumber != 1)) {
            return r;
        }

        List<Poi> approved = poiService.searchApprovedPoiTitles(params);

        if (isCancelled()) {
            return null;
        }

        // With no approved POIs, the rows are returned without any headers.
        if (StringUtils.isNullOrEmpty(approved)) {
            return r;
        }

        if (FeatureFlags.filterByProject) {
            approved = configuration.filterPoisBySelection(approved);
        }

        // For N approved entries the layout is: type 1 header at 0, approved at 1..N, type 2
        // header at N+1, then the full list. E.g. 2 approved puts the "all gyms" header at index
        // 3; with none left after the filter it goes to the top.
        if (!StringUtils.isNullOrEmpty(approved)) {
            ProfilePoi p = new ProfilePoi();
            p.type = 1;
            p.title = getContext().getResources().getString(R.string.your_gyms);
            r.add(0, p);
            r.addAll(1, ProfilePoi.fromList(approved));
        }

        // The "all gyms" header needs at least one row. When approved rows were added, r is
        // already non-empty.
        if (!StringUtils.isNullOrEmpty(r)) {
            ProfilePoi p = new ProfilePoi();
            p.type = 2;
            p.title = getContext().getResources().getString(R.string.all_gyms);
            r.add(StringUtils.isNullOrEmpty(approved) ? 0 : approved.size() + 1, p);
        }

        return r;
    }

    public static class PoiTitlesParams extends JobParams {

        public boolean approvedOnly;

        public PoiTitlesParams(String query) {
            super(query);
        }

        @Override
        public PoiTitlesJob createJob() {
            return new PoiTitlesJob(this);
        }

        /**
         * Turns on the approved section and returns the same params; approvedOnly is false
         * otherwise.
         */
        public PoiTitlesParams withApprovedOnly() {
            this.approvedOnly = true;
            return this;
        }
    }
}
