/*
 * Retrofit interface for exercise templates and the user's exercise results; through ApiClient's
 * adapter each method returns the parsed body and throws on failure.
 */
package de.lorletec.core.api.service;

import java.util.List;
import java.util.Map;

import models.Exercise;
import models.ExerciseResult;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The backend's exercise endpoints: templates to pick from, and the user's exercises. */
public interface ExerciseService {
    /** The templates of the params' project whose title holds the term; no term: all. */
    @GET("exercises/templates")
    List<Exercise> searchTemplates(@Query("term") String term, @QueryMap Map<String, String> params);

    /**
     * Posts the result as JSON and returns the backend's answer as an ExerciseResult.
     */
    @POST("exercises")
    ExerciseResult save(@Body ExerciseResult exercise);

    @GET("exercises")
    List<ExerciseResult> list(@Query("user") String userId);
}
