package de.lorletec.core.api.interfaces;

import de.lorletec.core.jobs.project.ProjectJobs;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The backend's projects. */
public interface ProjectApi {
    /** The project's intro: its title, its options for the start screens and, with details, its pages. */
    @GET("projects/{id}/intro")
    ProjectJobs.Intro intro(@Path("id") String project, @Query("details") boolean details, @Query("refresh") boolean refresh);
}
