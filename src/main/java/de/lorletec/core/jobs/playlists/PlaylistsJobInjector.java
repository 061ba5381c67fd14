/*
 * Static setters write NewsService and UrlUtils straight into the fields of a PlaylistsJob. runJob
 * reads these fields, so they have to be set before it runs.
 */
package de.lorletec.core.jobs.playlists;

import de.lorletec.core.api.service.NewsService;

import web.UrlUtils;

/**
 * Injector for {@link PlaylistsJob}
 *
 */
public final class PlaylistsJobInjector {

    public static void setNewsService(PlaylistsJob job, NewsService obj) {
        job.newsService = obj;
    }

    public static void setWebUtils(PlaylistsJob job, UrlUtils obj) {
        job.webUtils = obj;
    }
}
