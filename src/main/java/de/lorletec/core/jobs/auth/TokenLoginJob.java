/*
 * The private constructor leaves the builder as the only way to make this job. builder creates the
 * job with its event id, and the builder's setters write straight into it, so build returns that
 * same instance. runJob sends token, poi and the external flag as JSON to AuthApi.tokenLogin and
 * stores the returned profile. With Gson, an unset token or poiId goes out as JSON null, and
 * external stays false unless external() is called.
 */
package de.lorletec.core.jobs.auth;

import com.google.gson.JsonObject;

import config.AppSettings;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.jobs.BaseJob;
import events.AuthenticationEvent;
import events.JobEvent;

/**
 * Logs the user in with the token a login page handed over; an external one is LUCY's for the
 * studio. The account the backend returns becomes the signed-in user's.
 */
public class TokenLoginJob extends BaseJob<Boolean> {
    AuthApi api;
    AppSettings settings;
    private boolean external;
    private String token;
    private String poiId;

    private TokenLoginJob(String eventId) {
        super(eventId);
    }

    public static Builder builder(String eventId) {
        return new Builder(new TokenLoginJob(eventId));
    }

    @Override
    protected JobEvent<Boolean> createRequest() {
        return new AuthenticationEvent(eventId);
    }

    @Override
    protected Boolean runJob() {
        JsonObject request = new JsonObject();
        request.addProperty("token", token);
        request.addProperty("poi", poiId);
        request.addProperty("external", external);
        settings.setProfile(api.tokenLogin(request));
        return true;
    }

    public static final class Builder {
        private final TokenLoginJob job;

        /**
         * Package-private, so outside code gets a builder only from builder(eventId).
         */
        Builder(TokenLoginJob job) {
            this.job = job;
        }

        /** The token is LUCY's, not the backend's own. */
        public Builder external() {
            job.external = true;
            return this;
        }

        public Builder token(String token) {
            job.token = token;
            return this;
        }

        public Builder poiId(String poiId) {
            job.poiId = poiId;
            return this;
        }

        /**
         * Returns the same job every time, so setters called after build still change it.
         */
        public TokenLoginJob build() {
            return job;
        }
    }
}
