/*
 * Shares one ApiClient. Its getApiService builds a Retrofit SchoolApi for the ServiceUrl stored in
 * Preferences on first use. It reuses that client until the URL differs or reset drops it.
 * getInstance also replaces the stored context with the caller's application context on every
 * call. The other getters are aliases that return the same SchoolApi. Class-level and
 * instance-level synchronization guard the lazy builds.
 */
package com.belronor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belronor.utils.Preferences;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the Retrofit client of the school's server (SchoolApi). Its base URL is the school's
 * ServiceUrl that login saved in Preferences; the client is built on first use and again when that
 * URL has changed or after refresh() or reset(). Scalars come first so the endpoints returning
 * Call<String> get plain text.
 */
public class ApiClient {
    private static ApiClient instance;

    private Context context;
    private SchoolApi service;
    private String serviceUrl;

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        // The application context does not tie the client to an Activity. It is replaced on every
        // call, so Preferences is read through the latest caller's app context.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public static ApiClient getClient(Context context) {
        return getInstance(context);
    }

    /**
     * A static method with the class's name that is simply another route to getInstance.
     */
    public static ApiClient ApiClient(Context context) {
        return getInstance(context);
    }

    public synchronized SchoolApi getApiService() {
        String url = Preferences.getService(context);
        // URLs are compared by exact string. Any textual change, even a trailing slash, causes a
        // rebuild. Retrofit rejects a base URL whose path does not end in "/", so the saved
        // ServiceUrl must end with one.
        if (service == null || !url.equals(serviceUrl)) {
            serviceUrl = url;
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    // answers reach the main thread, as Retrofit does on a device (its platform check misses Robolectric)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(SchoolApi.class);
        }
        return service;
    }

    public SchoolApi getService() {
        return getApiService();
    }

    public SchoolApi getApi() {
        return getApiService();
    }

    public SchoolApi getApiInterface() {
        return getApiService();
    }

    public SchoolApi apiService() {
        return getApiService();
    }

    /**
     * The file, notice, storage, upload and audio getters all share this one client and base URL.
     */
    public SchoolApi getFileService() {
        return getApiService();
    }

    public SchoolApi getNoticeService() {
        return getApiService();
    }

    public SchoolApi getStorageService() {
        return getApiService();
    }

    public SchoolApi getUploadService() {
        return getApiService();
    }

    public SchoolApi getAudioService() {
        return getApiService();
    }

    /** Drops the client (logout); the next call builds it from the saved ServiceUrl. */
    public synchronized void reset() {
        service = null;
    }

    /** Called after the school's URLs are saved: the next call uses the new ServiceUrl. */
    public void refresh() {
        // Same effect as reset; reset itself takes the lock.
        reset();
    }
}
