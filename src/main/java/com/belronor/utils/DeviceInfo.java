/*
 * Keeps one process-wide instance that holds the Application context. On the first getDeviceId
 * call it reads a random UUID from a private SharedPreferences file, or creates and stores one.
 * The id is then cached in the field, so later calls skip the preferences. getInstance must run
 * after the Application object exists, because it fetches that object through ActivityThread.
 */
package com.belronor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Identifies this installation to the server (the DeviceId / DID of the login, startup and
 * register calls): a random id made on first use and kept for the life of the install.
 * Callers pass no Context, so the running Application is looked up once.
 */
public class DeviceInfo {

    /**
     * This is a separate file from the one Preferences.clear empties, so a logout leaves the id in
     * place.
     */
    private static final String PREF_NAME = "com.belronor.device";
    private static final String KEY_DEVICE_ID = "DeviceId";

    private static DeviceInfo instance;

    private final Context context;
    private String deviceId;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            // getInstance is synchronized, so two threads calling at the same moment still create
            // only one instance.
            instance = new DeviceInfo(currentApplication());
        }
        return instance;
    }

    /** The Application of this process, as the framework's ActivityThread holds it. */
    @SuppressLint("PrivateApi")
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application context", e);
        }
    }

    public synchronized String getDeviceId() {
        if (deviceId == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            deviceId = prefs.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                // apply writes to disk in the background. The field already holds the id, so this
                // process never sees it missing.
                prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
            }
        }
        return deviceId;
    }
}
