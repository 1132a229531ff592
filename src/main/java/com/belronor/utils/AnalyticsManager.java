package com.belronor.utils;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * App-wide analytics: records where the app's events come from as a user property.
 */
public class AnalyticsManager {

    /** Where the app's events come from. */
    public enum AnalyticsSource {
        APP
    }

    private static AnalyticsManager instance;

    private final FirebaseAnalytics analytics;

    private AnalyticsManager(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context.getApplicationContext());
        }
    }

    /** Only after {@link #init(Context)}. */
    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void setSource(AnalyticsSource source) {
        analytics.setUserProperty("source", source.name().toLowerCase());
    }
}
