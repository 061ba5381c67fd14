package de.lorletec.core.jobs.auth;

import config.AppSettings;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.jobs.BaseJob;
import events.AuthenticationEvent;
import events.JobEvent;
import requests.LoginRequest;

/** Logs the user in; the profile the backend returns becomes the signed-in user's. */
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
        return new AuthenticationEvent(eventId);
    }

    @Override
    protected Boolean runJob() {
        settings.setProfile(api.login(request));
        return true;
    }
}
