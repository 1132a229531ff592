/*
 * Holds the permission arrays the screens request, plus three checks: whether all are granted,
 * whether any needs a rationale, and whether a request's grant results are all positive.
 */
package com.belronor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission groups the screens ask for, and checks on them.
 */
public class PermissionUtils {

    /** Location, asked at login and before bus tracking. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * The alias names point at the same array object as PERMISSIONS, so writing an element through
     * one name changes all of them. The call arrays below share one object in the same way.
     */
    public static final String[] LOCATION_PERMISSION = PERMISSIONS;

    public static final String[] TRIP_PERMISSIONS = PERMISSIONS;

    public static final String[] CALL_PERMISSION = {Manifest.permission.CALL_PHONE};

    public static final String[] CALL_PERMISSIONS = CALL_PERMISSION;

    public static final String[] CALL_PHONE_PERMISSIONS = CALL_PERMISSION;

    public static final String[] callPermission = CALL_PERMISSION;

    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array has nothing that can fail, so it returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    /** True when a rationale should be shown for any of the permissions. */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Returns false for a permission never asked and for one refused with "don't ask
            // again", so a false result does not mean the permission is granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** True when the request returned results and all of them are granted. */
    public static boolean verifyPermissions(int[] grantResults) {
        // A cancelled request returns empty arrays, so empty counts as not granted. {GRANTED,
        // DENIED} stops at the second entry and gives false.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }

    public static boolean allGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }
}
