/*
 * An unchangeable outcome of a login or registration: both fields are final. getErrorMessage turns
 * a null message into the auth_error string through the given context. The context is used only
 * when there is no message.
 */
package de.lorletec.core.jobs.auth;

import android.content.Context;

import de.fitnessboxsub.R;

/** How a login or registration ended: success, or the message to show. */
public class AuthResult {
    private final boolean success;
    private final String message;

    public AuthResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The backend's message, or a general one when it gave none. */
    public String getErrorMessage(Context context) {
        return message != null ? message : context.getString(R.string.auth_error);
    }
}
