/*
 * Passes its JobParams straight to NewsService.getNewsList and returns the list. BaseJob.run puts
 * that list on a NewsListEvent carrying the page and the event id. newParams makes an anonymous
 * JobParams subclass fixed to GetNewsListJob, so createJob on it finds this class's public
 * constructor taking JobParams.
 */
package de.lorletec.core.jobs.news;

import java.util.List;

import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import events.JobEvent;

/** Loads a list of news, e.g. the news related by tags that GetNewsByIdJob queues. */
public class GetNewsListJob extends BaseJob<List<News>> {

    NewsService newsService;

    public GetNewsListJob(JobParams params) {
        super(params);
    }

    /** Params whose id is the event id of the list. */
    public static JobParams<GetNewsListJob> newParams(String eventId) {
        // The empty braces create the subclass whose generic superclass createJob reads.
        return new JobParams<GetNewsListJob>(eventId) {
        };
    }

    @Override
    protected JobEvent<List<News>> createRequest() {
        return new NewsListEvent(page, eventId);
    }

    @Override
    protected List<News> runJob() {
        return newsService.getNewsList(jobParams);
    }

    public static class NewsListEvent extends JobEvent<List<News>> {
        public NewsListEvent(int page, String eventId) {
            super(page, eventId);
        }
    }
}
