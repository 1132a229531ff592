/*
 * Keeps one Retrofit client for CentralApi, built in the constructor for a fixed base URL.
 * getInstance reads the system property on every call. When the value differs from the one the
 * instance was built with, it replaces the instance. An instance's service never changes, so
 * callers that kept an old CentralApi keep the old URL.
 */
package com.belronor.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the Retrofit client of the central login server. Its base URL is the system property
 * {@link #BASE_URL_PROPERTY}, defaulting to {@link #DEFAULT_BASE_URL} on this machine; a changed
 * property value is picked up by the next getInstance().
 */
public class ApiClient2 {
    public static final String BASE_URL_PROPERTY = "belronor.central.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static ApiClient2 instance;

    private final String baseUrl;
    private final CentralApi service;

    private ApiClient2(String baseUrl) {
        this.baseUrl = baseUrl;
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                // answers reach the main thread, as Retrofit does on a device (its platform check misses Robolectric)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CentralApi.class);
    }

    public static synchronized ApiClient2 getInstance() {
        // If the property is not set, the default is used. Setting the property, for example in a
        // test, redirects the next getInstance call.
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (instance == null || !instance.baseUrl.equals(url)) {
            // A new instance replaces the old one rather than changing it, because baseUrl and
            // service are final.
            instance = new ApiClient2(url);
        }
        return instance;
    }

    public CentralApi getApiService() {
        return service;
    }

    public CentralApi getService() {
        return service;
    }
}
