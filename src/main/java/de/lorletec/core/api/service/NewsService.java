/*
 * Wraps a private Retrofit interface: each public method either turns JobParams into a query map
 * with ApiClient.query or passes ids straight through, then returns the parsed body. Requests run
 * on the calling thread through ApiClient's adapter.
 */
package de.lorletec.core.api.service;

import java.util.List;
import java.util.Map;

import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.playlists.Playlist;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import static de.lorletec.core.api.ApiClient.query;

/** News, playlists and livestreams: the params' set fields go to the backend as query parameters. */
public class NewsService {
    /**
     * Retrofit builds this interface's implementation in the constructor, and only this class uses
     * it.
     */
    interface Api {
        @GET("news/{id}")
        News get(@Path("id") String id, @QueryMap Map<String, String> query);

        @GET("news")
        List<News> list(@QueryMap Map<String, String> query);

        @GET("news/cities")
        List<News> cities(@Query("project") String project, @Query("subProject") String subProject);

        @GET("playlists/{id}")
        Playlist playlist(@Path("id") String id);

        @GET("playlists")
        List<Playlist> playlists(@QueryMap Map<String, String> query);

        @GET("playlists/count")
        Integer playlistsCount(@QueryMap Map<String, String> query);

        @GET("livestreams/{id}")
        Livestream livestream(@Path("id") String id);
    }

    private final Api api;

    public NewsService(Retrofit retrofit) {
        // Creates the implementation once per service; every method shares it.
        api = retrofit.create(Api.class);
    }

    /** The news with the params' object id, or with their id when no object id is set. */
    public News get(JobParams params) {
        // The whole params object still goes into the query: with objectId "n1" and id "p1" the
        // request is news/n1, with both objectId=n1 and id=p1 as parameters.
        return api.get(params.objectId != null ? params.objectId : params.id, query(params));
    }

    public List<News> getNewsList(JobParams params) {
        return api.list(query(params));
    }

    /** News with an event address, of the project or, with "$null", of no sub-project. */
    public List<News> getNewsCitiesList(String project, String subProject) {
        // Both values are passed as given; a null one is left out of the request.
        return api.cities(project, subProject);
    }

    public Playlist getPlaylistById(String id) {
        return api.playlist(id);
    }

    public Livestream getLivestreamById(String id) {
        return api.livestream(id);
    }

    public List<Playlist> getPlaylists(JobParams params) {
        // getPlaylists and getPlaylistsCount send the same query for the same params, so the count
        // uses the list's filters.
        return api.playlists(query(params));
    }

    public int getPlaylistsCount(JobParams params) {
        return api.playlistsCount(query(params));
    }
}
