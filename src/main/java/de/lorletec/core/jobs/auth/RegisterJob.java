/*
 * Sends the request to AuthApi.register and returns the response's activated flag. Unlike
 * LoginJob, it stores no profile, and its AuthenticationEvent is built from the event id alone.
 */
package de.lorletec.core.jobs.auth;

import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.jobs.BaseJob;
import events.AuthenticationEvent;
import events.JobEvent;
import requests.LoginRequest;

/** Creates an account; the result tells whether it is active yet. */
public class RegisterJob extends BaseJob<Boolean> {
    AuthApi api;
    private final LoginRequest request;

    public RegisterJob(LoginRequest request, String eventId) {
        super(eventId);
        this.request = request;
    }

    @Override
    protected JobEvent<Boolean> createRequest() {
        return new AuthenticationEvent(eventId);
    }

    @Override
    protected Boolean runJob() {
        return api.register(request).get("activated").getAsBoolean();
    }
}
