package de.lorletec.core.api.service;

import java.util.List;

import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.model.gyms.Poi;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The backend's profile endpoints. */
public interface ProfileService {
    @GET("users/{user}/favorites")
    List<Poi> getFavoritedPois(@Path("user") String userId);

    @GET("users/{user}/tags")
    List<CustomTag> getCustomTags(@Path("user") String userId);
}
