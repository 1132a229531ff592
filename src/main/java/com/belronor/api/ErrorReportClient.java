/*
 * Singleton that forwards error reports. logError builds a saveErrorLog call on the current
 * ApiClient2 instance, so it follows the central URL property at the time of the call. The
 * returned Call has not run yet; the caller must enqueue or execute it.
 */
package com.belronor.api;

import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * Sends error reports to the central server through ApiClient2's saveErrorLog.
 */
public class ErrorReportClient {
    private static final ErrorReportClient instance = new ErrorReportClient();

    public static ErrorReportClient getInstance() {
        return instance;
    }

    /**
     * Returns itself, so getInstance().getService().logError(...) reads like the other clients.
     */
    public ErrorReportClient getService() {
        return this;
    }

    public Call<JsonObject> logError(JsonObject body) {
        return ApiClient2.getInstance().getApiService().saveErrorLog(body);
    }
}
