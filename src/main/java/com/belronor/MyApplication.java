/*
 * Sets up process-wide services when the app starts: the font replacement, the Firebase app,
 * analytics, crash-report keys taken from stored user values, and performance collection. It then
 * registers AppLifecycleCallbacks with itself as the AppStatusListener. Each status method and
 * each lifecycle-annotated method resets the stored startup timestamp to "". The status methods
 * also update the static isInBackground and isDestroyed flags.
 */
package com.belronor;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.belronor.utils.AnalyticsManager;
import com.belronor.utils.AppLifecycleCallbacks;
import com.belronor.utils.AppStatusListener;
import com.belronor.utils.FontUtils;
import com.belronor.utils.Preferences;

public class MyApplication
        extends Application implements AppStatusListener {

    /**
     * Static flags set from the status methods; no shown code ever sets isDestroyed back to false.
     */
    public static boolean isDestroyed;
    public static boolean isInBackground;
    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static MyApplication instance;

    /**
     * One object receives both activity lifecycle events and component callbacks, such as
     * configuration changes and low memory.
     */
    private void registerCallbacks(AppLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
        registerComponentCallbacks(callbacks);
    }

    @Override
    public void onAppForeground() {
        Preferences.setTimeStampStartup(this, "");
        Log.i("AppStatus", "In Foreground");
        isInBackground = false;
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex.install runs here so secondary dex files are loaded before onCreate or any
        // class in them is used.
        MultiDex.install(this);
    }

    @Override
    public void onAppDestroyed() {
        Preferences.setTimeStampStartup(this, "");
        Log.i("AppStatus", "On Destroyed");
        isDestroyed = true;
    }

    @Override
    public void onAppBackground() {

        Preferences.setTimeStampStartup(this, "");
        Log.i("AppStatus", "In Background");
        isInBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAppDestroy() {
        Preferences.setTimeStampStartup(this, "");

    }

    public void onCreate() {
        super.onCreate();
        getString(R.string.app_see_test);

        FontUtils.applyFont(this, "MONOSPACE", "Roboto-Regular.ttf");

        instance = this;
        Preferences.setAppLaunched(this, true);
        // As FirebaseInitProvider does at start: the default app from the google-services values.
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        // The Crashlytics keys are read from Preferences only once, here. Values stored later do
        // not show up in the keys until the next process start.
        firebaseCrashlytics.setCustomKey("School Code", Preferences.getSchoolId(getApplicationContext()));
        firebaseCrashlytics.setCustomKey("Type", String.valueOf(Preferences.getUserTypeId(getApplicationContext())));
        firebaseCrashlytics.setCustomKey("UserID", String.valueOf(Preferences.getUserId(getApplicationContext())));
        AnalyticsManager.init(this);
        AnalyticsManager.getInstance().setSource(AnalyticsManager.AnalyticsSource.APP);

        FirebasePerformance firebasePerformance = FirebasePerformance.getInstance();
        firebasePerformance.setPerformanceCollectionEnabled(true);
        // Registered last, after Firebase and analytics are set up, so the status methods run only
        // once those are ready.
        registerCallbacks(new AppLifecycleCallbacks(this));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        Preferences.setTimeStampStartup(this, "");
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Preferences.setTimeStampStartup(this, "");
    }

}
