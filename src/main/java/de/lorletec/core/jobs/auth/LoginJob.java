/*
 * One job serves two requests, chosen by whether request.email is null. createRequest tags the
 * event Register or Login. runJob either registers and returns the backend's activated flag, or
 * logs in, stores the profile and returns true. The same test in both methods keeps the event type
 * and the work in step.
 */
package de.lorletec.core.jobs.auth;

import config.AppSettings;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.jobs.BaseJob;
import events.AuthenticationEvent;
import events.JobEvent;
import requests.LoginRequest;
import types.AuthType;

/**
 * Logs the user in; the profile the backend returns becomes the signed-in user's. A request with an
 * e-mail (the login-only screen's new account) registers instead: the result tells whether the
 * account is active.
 */
public class LoginJob extends BaseJob<Boolean> {
    AuthApi api;
    AppSettings settings;
    private final LoginRequest request;

    public LoginJob(LoginRequest request, String eventId) {
        super(eventId);
        this.request = request;
    }

    @Override
    protected JobEvent<Boolean> createRequest() {
        return new AuthenticationEvent(eventId, request.email != null ? AuthType.Register : AuthType.Login);
    }

    @Override
    protected Boolean runJob() {
        if (request.email != null) {
            // A response without "activated" makes get return null and getAsBoolean throw, which
            // run records as the event's error.
            return api.register(request).get("activated").getAsBoolean();
        }
        settings.setProfile(api.login(request));
        return true;
    }
}
