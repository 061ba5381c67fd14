/*
 * Loads one news item through NewsService and, when its params ask for tags, queues a second job
 * that lists up to four news items sharing those tags. Callers build a NewsByIdParams with
 * newParams, paramsFor or forPoiNews and create the job from it. runJob casts its params to
 * NewsByIdParams, so the job needs to be created with that type.
 */
package de.lorletec.core.jobs.news;

import androidx.annotation.Keep;

import app.theme.Language;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import events.JobEvent;
import jobqueue.JobManager;
import newsevents.NewsByIdEvent;
import utils.StringUtils;

/**
 * Loads news by id
 *
 *
 */
public class GetNewsByIdJob extends BaseJob<News> {

    /**
     * These collaborators are not set by the constructor. newsService is used on every run, while
     * jobManager and language are only read when tags are loaded.
     */
    NewsService newsService;
    JobManager jobManager;

    Language language;

    @Keep
    public GetNewsByIdJob(JobParams params) {
        super(params);
    }

    public static NewsByIdParams newParams() {
        return new NewsByIdParams();
    }

    public static NewsByIdParams paramsFor(String newsId) {
        return new NewsByIdParams(newsId);
    }

    /**
     * The params id is the poiId, type is "poi", enabled is TRUE and objectId carries the news id;
     * withTags is not called, so no related-news job is queued.
     */
    public static GetNewsByIdJob forPoiNews(String newsId, String poiId) {
        return paramsFor(poiId).withDefaults().withType("poi").withEnabled(Boolean.TRUE)
                .withObjectId(newsId).createJob();
    }

    @Override
    protected JobEvent<News> createRequest() {
        return new NewsByIdEvent(eventId);
    }

    @Override
    protected News runJob() {
        // An empty filter is replaced by null before the service call, so the request carries no
        // filter rather than an empty one.
        if (jobParams.filter != null && jobParams.filter.isEmpty()) {
            jobParams.filter = null;
        }

        NewsByIdParams params = (NewsByIdParams) jobParams;
        // Without loadTags the fetched news is returned as it is.
        if (!params.loadTags) return newsService.get(params);

        News news = newsService.get(params);

        // queue loading of news with the same tags
        if (!StringUtils.isNullOrEmpty(news.tags)) {
            // The related-news job shares this job's eventId and asks for at most 4 items, a
            // reduced field list and the current language code. It is only queued here, so this
            // job returns before those results exist.
            jobManager.addJob(GetNewsListJob.newParams(eventId).withTagFilter(news.tags).withSubProject("$null")
                .withSelect("title,created,media.headers,media.thumb,events,event_date_interval")
                .withLimit(4)
                .withLanguage(language.getCode())
                .createJob());
        }

        return news;
    }

    public static class NewsByIdParams extends JobParams<GetNewsByIdJob> {

        public NewsByIdParams() {
        }

        /**
         * Enables the follow-up tag query and returns the same instance for chaining; loadTags is
         * false otherwise.
         */
        public NewsByIdParams withTags() {
            loadTags = true;
            return this;
        }

        public NewsByIdParams(String newsId) {
            super(newsId);
        }

        public boolean loadTags;
    }
}
