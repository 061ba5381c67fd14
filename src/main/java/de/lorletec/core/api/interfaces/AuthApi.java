package de.lorletec.core.api.interfaces;

import com.google.gson.JsonObject;

import de.lorletec.core.db.model.UserProfile;
import requests.LoginRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The backend's login, registration and password reset; a refusal comes back as {"message": ...}. */
public interface AuthApi {
    /** By user name or e-mail (in username), password and the login code if the user has one. */
    @POST("auth/login")
    UserProfile login(@Body LoginRequest request);

    /** The new account: {"activated": false} while it waits for activation. */
    @POST("auth/register")
    JsonObject register(@Body LoginRequest request);

    /** Sends the mail to set a new password. */
    @POST("auth/reset")
    Void resetPassword(@Query("email") String email);

    /** Links a social login (token) to the account with the e-mail, whose password proves it is the user's. */
    @POST("auth/link")
    UserProfile linkAccounts(@Body JsonObject request);

    /** Logs in with the token a login page handed over (token, poi; external: LUCY's). */
    @POST("auth/token")
    UserProfile tokenLogin(@Body JsonObject request);
}
