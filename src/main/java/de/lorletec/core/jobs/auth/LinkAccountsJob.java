/*
 * Builds a JSON body of token, email and password and sends it through AuthApi.linkAccounts. It
 * then stores the returned profile with AppSettings.setProfile and returns true. Any failure of
 * the call escapes runJob, and BaseJob.run puts it on the AuthenticationEvent's error.
 */
package de.lorletec.core.jobs.auth;

import com.google.gson.JsonObject;

import config.AppSettings;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.jobs.BaseJob;
import events.AuthenticationEvent;
import events.JobEvent;

/**
 * Links a social login (its access token) to the existing account with the mail; the account's
 * password proves it is the user's. The linked account becomes the signed-in user's.
 */
public class LinkAccountsJob extends BaseJob<Boolean> {
    AuthApi api;
    AppSettings settings;
    private final String token;
    private final String mail;
    private final String password;

    public LinkAccountsJob(String token, String mail, String password, String eventId) {
        super(eventId);
        this.token = token;
        this.mail = mail;
        this.password = password;
    }

    @Override
    protected JobEvent<Boolean> createRequest() {
        return new AuthenticationEvent(eventId);
    }

    @Override
    protected Boolean runJob() {
        JsonObject request = new JsonObject();
        request.addProperty("token", token);
        request.addProperty("email", mail);
        request.addProperty("password", password);
        // The profile is stored only after the call returns, so a failed link leaves the stored
        // profile untouched.
        settings.setProfile(api.linkAccounts(request));
        return true;
    }
}
