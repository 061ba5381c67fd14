/*
 * Retrofit interface for the user's favourites, custom tags and profile updates; each method
 * returns the parsed body directly through ApiClient's adapter.
 */
package de.lorletec.core.api.service;

import java.util.List;
import java.util.Map;

import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.gyms.Poi;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The backend's profile endpoints. */
public interface ProfileService {
    /**
     * Answers the favourite POIs as a plain list, unlike PoiApi.getFavoritePois, which wraps a
     * profile in Data.
     */
    @GET("users/{user}/favorites")
    List<Poi> getFavoritedPois(@Path("user") String userId);

    @GET("users/{user}/tags")
    List<CustomTag> getCustomTags(@Path("user") String userId);

    /** Sets the members of the user's profile; answers the profile. */
    @PUT("users/{user}")
    UserProfile updateProfile(@Path("user") String userId, @Query("project") String projectId, @Body Map<String, Object> changes);
}
