/*
 * Carries the outcome of a login, registration or reset and turns a failure into text for the
 * user. Success means only that error is null; the Boolean result matters just for isActivated.
 * describe reads the backend's JSON message once and keeps it in message, and showError toasts
 * whatever describe returns.
 */
package events;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.fitnessboxsub.R;
import retrofit2.HttpException;
import types.AuthType;

/**
 * What a login, registration or password-reset job posts: no error on success (for a
 * registration the result tells whether the new account is active), else the error.
 */
public class AuthenticationEvent extends JobEvent<Boolean> {
    private String message;
    /**
     * Events built without a type count as logins.
     */
    private AuthType type = AuthType.Login;

    public AuthenticationEvent(String eventId) {
        super(eventId);
    }

    public AuthenticationEvent(String eventId, AuthType type) {
        super(eventId);
        this.type = type;
    }

    public AuthType getType() {
        return type;
    }

    public boolean hasError() {
        return error != null;
    }

    /** Whether the job went through. */
    public boolean result() {
        return error == null;
    }

    public boolean isActivated() {
        // A null result counts as not activated.
        return Boolean.TRUE.equals(result);
    }

    /** On an error, the backend's message ({"message": ...}), or a general one; null on success. */
    public String describe(Context context) {
        if (error == null) return null;
        // Only an HTTP error with no cached message reads the body. A response body can be read
        // only once, so the parsed text is kept in message for later calls.
        if (message == null && error instanceof HttpException) {
            try {
                JsonObject body = JsonParser.parseString(((HttpException) error).response().errorBody().string()).getAsJsonObject();
                message = body.get("message").getAsString();
            } catch (Exception e) {
                // no message from the backend
            }
        }
        // A body of {"message":"Bad password"} returns that text; any other error gives
        // auth_error, or null when there is no context.
        return message != null ? message : context == null ? null : context.getString(R.string.auth_error);
    }

    /** The same as result(): no error. */
    public boolean isSuccess() {
        return result();
    }

    /** Shows the error, if the job had one, as a toast. */
    public void showError(Context context) {
        if (error != null && context != null) {
            Toast.makeText(context, describe(context), Toast.LENGTH_LONG).show();
        }
    }
}
