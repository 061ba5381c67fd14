/*
 * Searches POIs through PoiService and can merge in personal trainers built from profiles and POIs
 * fetched by tag id. PoiSearchParams gathers filters through chained builder methods. Its
 * createJob marks searches that have no text filters as empty area or empty tag searches, and it
 * moves area and city aside when both are set. runJob resolves a profile custom tag, handles
 * count-only mode, runs the main search unless it is flagged empty, then appends trainers and
 * tagged POIs. With project filtering on, only the filtered main search is returned.
 */
package de.lorletec.core.jobs.poi;

import com.google.android.gms.maps.model.LatLng;

import app.theme.AppTheme;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.profile.CustomTagJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import events.JobEvent;
import poievents.PoiSearchEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.SpanUtils;
import utils.StringUtils;
import features.FeatureFlags;

/**
 * Search for POIs
 *
 *
 */
public class PoiSearchJob extends BaseJob<List<Poi>> {

    /**
     * These are filled by PoiSearchInjector. configuration controls the limit and project
     * filtering.
     */
    PoiService poiService;
    ProfileService profileService;
    AppTheme configuration;

    public PoiSearchJob(PoiSearchParams params) {
        super(params);
    }

    public static PoiSearchParams newParams(String query) {
        return new PoiSearchParams(query);
    }

    @Override
    protected JobEvent<List<Poi>> createRequest() {
        return new PoiSearchEvent(page, eventId);
    }

    /**
     * Only runs with a tagId. It appends the POIs from getRaw to r and creates the list if r is
     * null. With no tag or no matches, r comes back unchanged, which may be null.
     */
    private List<Poi> addRawPois(List<Poi> r, PoiSearchParams params) {
        if (!StringUtils.isEmpty(params.tagId)) {
            List<Poi> pois = poiService.getRaw(params);

            if (!StringUtils.isNullOrEmpty(pois)) {
                if (r == null) {
                    r = new ArrayList<>();
                }
                r.addAll(pois);
            }
        }
        return r;
    }

    @Override
    protected List<Poi> runJob() {

        // Sets limit 0 on the shared params before any service call, so both counting and
        // searching use it.
        if (configuration.loadAllPois()) {
            jobParams.limit = 0;
        }

        // resolve the custom tag of the profile
        PoiSearchParams params = (PoiSearchParams) jobParams;
        // A matching custom tag sets tagId from the text. tagId then drives the count split and
        // addRawPois. An unmatched text leaves tagId unchanged.
        if (params.useProfileTag && !StringUtils.isEmpty(params.text)) {
            CustomTag c = CustomTagJob.findTag(params.text, prefs, profileService);
            if (c != null) {
                params.tagId = c.id;
            }
        }

        if (Boolean.TRUE.equals(jobParams.countOnly)) {

            // count without the tag first, then add the count for the tag alone
            if (!StringUtils.isEmpty(params.tagId)) {
                // Counts the search without the tag, then counts the tag alone with text and
                // category cleared, and adds the two. For example, 12 plus 3 gives 15. The params
                // are not restored, so text and category stay null afterwards.
                String tag = params.tagId;
                params.tagId = null;
                count = poiService.getCount(params);

                params.tagId = tag;
                params.text = null;
                params.category = null;
                count += poiService.getCount(params);
            } else {
                count = poiService.getCount(params);
            }

            // Count mode returns null. The total is in the inherited count field.
            return null;
        }

        List<Poi> r = null;
        // Flagged empty searches skip the main query, so r starts as null and only trainers or
        // tagged POIs can fill it.
        if (!(params.emptyAreaSearch || params.emptyTagSearch)) {
            r = poiService.searchPois(params);
        }

        // Trainers and tagged POIs are not added in this mode; the filtered main result is
        // returned as it is.
        if (FeatureFlags.filterByProject) {
            return configuration.filterPoisBySelection(r);
        }

        if (params.personalTrainers) {

            List<Profile> professionals = poiService.getProfessionals(params.text, params.city, params.pageNumber, params.limit);
            if (!StringUtils.isNullOrEmpty(professionals)) {
                for (Profile p : professionals) {

                    // Skips profiles with a missing location, fewer than two coordinates, or both
                    // coordinates equal to 0, so every added trainer has a location that is not
                    // 0,0.
                    if (p.profession_data == null || p.profession_data.loc == null ||
                            p.profession_data.loc.length < 2 ||
                            (p.profession_data.loc[0] == 0 && p.profession_data.loc[1] == 0)) {
                        continue;
                    }

                    if (r == null) {
                        r = new ArrayList<>();
                    }
                    // Each trainer becomes a Poi from the profile's full name and id, with the
                    // location, media and rating copied over and its type set to
                    // "PERSONAL_TRAINER".
                    Poi trainer = new Poi(p.getFullName(), p.getId());
                    trainer.setLocation(p.profession_data.loc);
                    trainer.setMedia(p.getMedia());
                    trainer.setType("PERSONAL_TRAINER");

                    trainer.setRating(p.getRating());

                    r.add(trainer);
                }
            }
        }

        // Tagged POIs go last, after the main results and trainers.
        return addRawPois(r, params);
    }

    public static class PoiSearchParams extends JobParams {

        public Boolean sortByRating;
        public Float distance;
        public Boolean openNow;
        public String searchTerms;
        public String location;
        public String city;
        public String radius;
        public String tagId;
        public String otherFilters;
        public Boolean ratingFilter;
        public String area;
        public boolean useProfileTag;
        public boolean personalTrainers;

        /**
         * These hold area and city when createJob has taken both out of the request.
         */
        public String previousArea;
        public String previousCity;

        /**
         * Only createJob sets these flags. When either is true, runJob skips the main search.
         */
        public boolean emptyAreaSearch;
        public boolean emptyTagSearch;

        public PoiSearchParams(String query) {
            super(query);
        }

        public PoiSearchParams withCity(String city) {
            this.city = city;
            return this;
        }

        public PoiSearchParams withLocation(LatLng currentPosition) {
            // Stores the latitude and longitude joined by ',', in that order.
            this.location = SpanUtils.joinCoordinates(',', currentPosition.latitude, currentPosition.longitude);
            return this;
        }

        public PoiSearchParams withRadius(Double radiusKm) {
            // For example, 2.5 becomes "2.5". A null argument fails when it is unboxed for
            // Double.toString.
            this.radius = Double.toString(radiusKm);
            this.radius = this.radius.replace(',', '.');
            return this;
        }

        public PoiSearchParams withRatingFilter(boolean setAsFilter) {
            // Passing false clears the filter to null rather than FALSE, so the field is only ever
            // TRUE or unset.
            if (!setAsFilter) {
                this.ratingFilter = null;
            } else {
                this.ratingFilter = Boolean.TRUE;
            }
            return this;
        }

        public PoiSearchParams withProfileTag() {
            this.useProfileTag = true;
            return this;
        }

        public PoiSearchParams withSearchTerms(ArrayList<String> searchTerms) {
            // Joins the terms with '+' into one string.
            this.searchTerms = SpanUtils.join('+', searchTerms);
            return this;
        }

        /**
         * Sorts each entry. "PERSONAL_TRAINER" sets personalTrainers. Entries starting with "atg:"
         * are added to tagId, separated by commas. Empty entries are skipped. Any other entry
         * joins a comma-separated list that goes into otherFilters after the last entry. For
         * example, ["gym","atg:5","PERSONAL_TRAINER","pool"] gives otherFilters "gym,pool", tagId
         * "atg:5" and personalTrainers true. A null or empty list changes nothing.
         */
        public PoiSearchParams withFilterTags(ArrayList<String> filterTags) {
            if (StringUtils.isNullOrEmpty(filterTags)) return this;

            StringBuilder builder = new StringBuilder();

            for (Iterator<String> iterator = filterTags.iterator(); iterator.hasNext(); ) {
                String oneFilter = iterator.next();
                if (StringUtils.isEmpty(oneFilter)) {
                    if (!advanceTokens(iterator, builder)) {
                        break;
                    }
                } else if (oneFilter.equals("PERSONAL_TRAINER")) {
                    personalTrainers = true;
                    if (!advanceTokens(iterator, builder)) {
                        break;
                    }
                } else if (oneFilter.startsWith("atg:")) {
                    if (tagId == null) {
                        this.tagId = oneFilter;
                    } else {
                        this.tagId += "," + oneFilter;
                    }

                    if (!advanceTokens(iterator, builder)) {
                        break;
                    }
                } else {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(oneFilter);

                    if (!advanceTokens(iterator, builder)) {
                        break;
                    }
                }
            }

            return this;
        }

        /**
         * Returns false at the end of the list, after storing the collected text. Every branch
         * calls it, so any non-empty list writes otherFilters once, as "" when only tags or
         * trainers were given.
         */
        private boolean advanceTokens(Iterator<String> iterator, StringBuilder builder) {
            if (!iterator.hasNext()) {
                this.otherFilters = builder.toString();
                return false;
            }

            return true;
        }

        public PoiSearchParams withCustomTag(CustomTag customTag) {
            // A null tag clears tagId, which turns off both tag counting and raw tag POIs.
            if (customTag != null) {
                this.tagId = customTag.id;
            } else {
                this.tagId = null;
            }
            return this;
        }

        @Override
        public PoiSearchJob createJob() {

            // useProfileTag is not checked here, the profile tag is resolved when the job runs
            if (StringUtils.isEmpty(otherFilters) && StringUtils.isEmpty(searchTerms)) {
                // don't search, because we don't have any search parameter
                if (personalTrainers && StringUtils.isEmpty(tagId)) {
                    // For example, trainers with no tag give an empty area search, and a tag
                    // without trainers gives an empty tag search. Trainers with a tag set neither
                    // flag, and neither does a search with no trainers and no tag.
                    emptyAreaSearch = true;
                } else if (!personalTrainers && !StringUtils.isEmpty(tagId)) {
                    emptyTagSearch = true;
                }
            }

            if (!StringUtils.isEmpty(area) && !StringUtils.isEmpty(city)) {
                // area and city are not sent together, keep them aside
                previousArea = area;
                previousCity = city;
                area = null;
                city = null;
            }

            return new PoiSearchJob(this);
        }

        @Override
        public PoiSearchParams withSearch(String search) {
            this.search = search;
            return this;
        }
    }
}
