/*
 * Sends a partial update of the signed-in user's profile and returns the profile the backend gives
 * back. A caller starts at builder, may set projectId, may open campaignState to add flags and
 * close it with endCampaignState, then takes the request with toRequest. The job is built from
 * that request and casts it back. runJob passes the user id from settings with the request's
 * projectId and changes map, so updateProfile receives exactly what the builders put in that map.
 */
package de.lorletec.core.jobs.profile;

import java.util.HashMap;
import java.util.Map;

import config.AppSettings;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import events.JobEvent;

/** Saves changes of the signed-in user's profile on the backend; the event carries the profile it answers. */
public class UpdateProfileJob extends BaseJob<UserProfile> {
    /**
     * runJob dereferences both of these, so they must be set before the job runs; no constructor
     * here assigns them.
     */
    ProfileService profileService;
    AppSettings settings;

    private final UpdateProfileRequest request;

    public UpdateProfileJob(JobParams params) {
        super(params);
        // Params of any other JobParams type fail here with a ClassCastException, so this job
        // accepts only an UpdateProfileRequest.
        request = (UpdateProfileRequest) params;
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    @Override
    protected JobEvent<UserProfile> createRequest() {
        return new JobEvent<>(eventId);
    }

    @Override
    protected UserProfile runJob() {
        return profileService.updateProfile(settings.getUserId(), request.projectId, request.changes);
    }

    /** The changed members of the profile, under their names on the backend, and the project. */
    public static class UpdateProfileRequest extends JobParams<UpdateProfileJob> {
        /**
         * For example, after trainingPlanCreated(true) and endCampaignState, this map holds
         * {"campaign_state": {"training_plan_created": true}}.
         */
        final Map<String, Object> changes = new HashMap<>();
        String projectId;

        UpdateProfileRequest(String eventId) {
            super(eventId);
        }
    }

    public static class Builder {
        private final UpdateProfileRequest request;

        Builder(String eventId) {
            request = new UpdateProfileRequest(eventId);
        }

        public CampaignStateBuilder campaignState() {
            return new CampaignStateBuilder(this);
        }

        public Builder projectId(String projectId) {
            request.projectId = projectId;
            return this;
        }

        /**
         * Returns the builder's own request, not a copy, so later builder calls keep changing it.
         */
        public UpdateProfileRequest toRequest() {
            return request;
        }
    }

    /** The user's state in the app's campaigns. */
    public static class CampaignStateBuilder {
        private final Builder builder;
        private final Map<String, Object> state = new HashMap<>();

        CampaignStateBuilder(Builder builder) {
            this.builder = builder;
        }

        public CampaignStateBuilder trainingPlanCreated(boolean created) {
            state.put("training_plan_created", created);
            return this;
        }

        public Builder endCampaignState() {
            // Stores the live map, not a copy, so later calls on this same CampaignStateBuilder
            // still change the request. A second campaignState block replaces this entry.
            builder.request.changes.put("campaign_state", state);
            return builder;
        }
    }
}
