/*
 * Calls AuthApi.resetPassword with the address and returns true once the call returns; nothing is
 * stored. A thrown failure reaches the AuthenticationEvent's error through BaseJob.run, so
 * listeners tell failure by that error, not by the result.
 */
package de.lorletec.core.jobs.auth;

import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.jobs.BaseJob;
import events.AuthenticationEvent;
import events.JobEvent;

/** Asks the backend to mail a link for a new password to the address. */
public class ResetPasswordJob extends BaseJob<Boolean> {
    AuthApi api;
    private final String email;

    public ResetPasswordJob(String email, String eventId) {
        super(eventId);
        this.email = email;
    }

    @Override
    protected JobEvent<Boolean> createRequest() {
        return new AuthenticationEvent(eventId);
    }

    @Override
    protected Boolean runJob() {
        api.resetPassword(email);
        return true;
    }
}
