/*
 * Declares the POI endpoints as Retrofit methods that return parsed bodies directly through
 * ApiClient's adapter; most take a query map built by ApiClient.query from job params, which never
 * holds null values, and Retrofit rejects null values in a @QueryMap.
 */
package de.lorletec.core.api.interfaces;

import java.util.List;
import java.util.Map;

import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The backend's POI endpoints and the user's favourite POIs. */
public interface PoiApi {
    /**
     * Search and count take the same query map, so one params object yields both the results and
     * their number.
     */
    @GET("pois")
    List<Poi> search(@QueryMap Map<String, String> query);

    @GET("pois/count")
    Integer count(@QueryMap Map<String, String> query);

    /** The POIs with one of the tags in tagId, whatever the other filters. */
    @GET("pois/raw")
    List<Poi> raw(@QueryMap Map<String, String> query);

    /** approvedFor: only the POIs that approved this user as a member. */
    @GET("pois/titles")
    List<Poi> titles(@QueryMap Map<String, String> query, @Query("approvedFor") String approvedFor);

    @GET("pois/{id}")
    Poi get(@Path("id") String id, @QueryMap Map<String, String> query);

    @GET("professionals")
    List<Profile> professionals(@Query("text") String text, @Query("city") String city, @Query("pageNumber") Integer page, @Query("limit") Integer limit);

    /**
     * Void: the body is discarded, and success only means that no exception was thrown.
     */
    @POST("users/{user}/favorites/{poi}")
    Void addFavorite(@Path("user") String userId, @Path("poi") String poiId);

    @DELETE("users/{user}/favorites/{poi}")
    Void removeFavorite(@Path("user") String userId, @Path("poi") String poiId);

    /** The user's profile with its favourite POIs filled in. */
    @GET("users/{user}")
    Data<Profile> getFavoritePois(@Path("user") String userId, @Query("select") String select);

    /**
     * Wrapper for answers shaped {"data": ...}; Gson fills data as the given T.
     */
    class Data<T> {
        public T data;
    }
}
