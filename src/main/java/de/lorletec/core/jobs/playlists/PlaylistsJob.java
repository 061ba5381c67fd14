/*
 * Fetches playlists through NewsService in one of three modes, checked in this order: a single
 * playlist when the params carry an id, a total count when countOnly is TRUE, or otherwise a list
 * built from the params. PlaylistsParams.createJob builds the job, and PlaylistsJobInjector fills
 * its service fields.
 */
package de.lorletec.core.jobs.playlists;

import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.playlists.Playlist;

import java.util.Collections;
import java.util.List;

import events.JobEvent;
import utils.StringUtils;

import web.UrlUtils;

/**
 * Get playlists
 *
 *
 */
public class PlaylistsJob extends BaseJob<List<Playlist>> {

    NewsService newsService;
    UrlUtils webUtils;

    public PlaylistsJob(PlaylistsParams params) {
        super(params);
    }

    public static PlaylistsParams newParams(String courseId) {
        return new PlaylistsParams(courseId);
    }

    @Override
    protected JobEvent<List<Playlist>> createRequest() {
        return new PlaylistsRequest(page, eventId);
    }

    @Override
    protected List<Playlist> runJob() {
        // A non-empty id takes precedence over countOnly. The result is an immutable one-element
        // list.
        if (!StringUtils.isEmpty(jobParams.id)) {
            Playlist r = newsService.getPlaylistById(jobParams.id);
            // When the livestream is enabled, class_livestream holds a livestream id on input and
            // is replaced in place by a URL built from the livestream's refId and project. If the
            // lookup returns null, the id is left unchanged.
            if (r.enable_livestream && !StringUtils.isEmpty(r.class_livestream)) {
                Livestream livestream = newsService.getLivestreamById(r.class_livestream);
                if (livestream != null) {
                    r.class_livestream = webUtils.getLivestreamUrl(livestream.refId, livestream.project);
                }
            }
            return Collections.singletonList(r);
        }

        // In count mode the total goes into the inherited count field and the result is null.
        if (Boolean.TRUE.equals(jobParams.countOnly)) {
            count = newsService.getPlaylistsCount(jobParams);
            return null;
        }

        return newsService.getPlaylists(jobParams);
    }

    public static class PlaylistsParams extends JobParams {

        public String tag;
        public String type;

        public PlaylistsParams(String id) {
            super(id);
        }

        /**
         * Sets the tag and returns the same params so calls can be chained.
         */
        public PlaylistsParams withTag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public PlaylistsJob createJob() {
            return new PlaylistsJob(this);
        }
    }

    public static class PlaylistsRequest extends JobEvent<List<Playlist>> {
        /**
         * Passes the page number along with the event id to the base event.
         */
        public PlaylistsRequest(int page, String eventId) {
            super(page, eventId);
        }
    }
}
