/*
 * Collects the distinct city names from news event addresses for a project scope chosen by a
 * feature flag and returns them as a list.
 */
package de.lorletec.core.jobs.news;

import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.BaseJob;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import events.JobEvent;
import features.FeatureFlags;
import utils.StringUtils;

/**
 * Cities with news
 *
 *
 */
public class NewsCitiesJob extends BaseJob<ArrayList<String>> {

    transient NewsService newsService;

    @Override
    protected JobEvent<ArrayList<String>> createRequest() {
        return new NewsCitiesRequest(eventId);
    }

    @Override
    protected ArrayList<String> runJob() {
        String subPrj, prj;
        // Exactly one scope value is non-null: with the flag on, a fixed project id is sent and
        // the sub project is null; with it off, the project is null and the sub project is the
        // literal "$null".
        if (FeatureFlags.filterByProject) {
            prj = "prj::f4e2d167-6d86-498f-8d7a-2c6869aaf3f3";
            subPrj = null;
        } else {
            prj = null;
            subPrj = "$null";
        }

        List<News> cities = newsService.getNewsCitiesList(prj, subPrj);
        // A null or empty service result gives null, not an empty list.
        if (StringUtils.isNullOrEmpty(cities)) {
            return null;
        }

        // The HashSet drops repeated cities, so three news items in Berlin, Berlin and Bonn give
        // two entries, in no fixed order.
        HashSet<String> r = new HashSet<>();
        for (News c : cities) {
            r.add(c.event_address.city);
        }

        return new ArrayList<>(r);
    }

    public static class NewsCitiesRequest extends JobEvent<ArrayList<String>> {

        public NewsCitiesRequest(String eventId) {
            super(eventId);
        }
    }
}
