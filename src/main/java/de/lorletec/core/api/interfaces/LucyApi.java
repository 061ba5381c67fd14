package de.lorletec.core.api.interfaces;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** LUCY, the studios' member system, through the backend. */
public interface LucyApi {
    /** The address of LUCY's login page for the studio. */
    @GET("pois/{poi}/lucy/login")
    String loginPage(@Path("poi") String poiId);

    /** Registers the studio's member (email, contract_number, birthdate, opt_in) for a LUCY login; the answer confirms it. */
    @POST("pois/{poi}/lucy/register")
    String register(@Path("poi") String poiId, @Body JsonObject registration);
}
