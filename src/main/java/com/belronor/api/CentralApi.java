/*
 * Retrofit interface of the central server's POST endpoints. Each takes and returns a JsonObject,
 * converted by the Gson converter that ApiClient2 registers.
 */
package com.belronor.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Declares the central login server's endpoints (ApiClient2). Paths are resolved against the
 * central base URL; each JsonObject body is sent as the request body.
 */
public interface CentralApi {

    /**
     * The relative path has no leading slash, so it is appended to the base URL's path.
     */
    @POST("central/Login")
    Call<JsonObject> login(@Body JsonObject body);

    @POST("central/GetLoginSettings")
    Call<JsonObject> getLoginSettings(@Body JsonObject body);

    @POST("central/PostAdmissionQuery")
    Call<JsonObject> postAdmissionQuery(@Body JsonObject body);

    /** Also reached as ErrorReportClient's logError. */
    @POST("central/SaveErrorLog")
    Call<JsonObject> saveErrorLog(@Body JsonObject body);
}
