/*
 * Starts listening in the constructor. It records whether GPS or network positioning is on, and
 * when fine location permission is held it registers this object with each enabled provider and
 * seeds location from their last known fixes. onLocationChanged then replaces location with each
 * new fix, and the getters read it. Listening goes on until stop removes the registration, so each
 * instance needs a matching stop.
 */
package com.belronor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * The device position from the platform LocationManager: on creation it takes the last known
 * fix and listens for new ones (GPS and network) until stopped.
 */
public class LocationHelper implements LocationListener {

    /**
     * Updates come at most every 10 seconds, and only after the device has moved at least 10
     * metres, for both providers.
     */
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context context;
    private final LocationManager locationManager;
    private boolean canGetLocation;
    private Location location;

    public LocationHelper(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Runs on the constructing thread. requestLocationUpdates without a Looper argument
        // delivers callbacks on that thread's Looper, so the thread must have one.
        start();
    }

    @SuppressLint("MissingPermission")
    private void start() {
        if (locationManager == null) {
            return;
        }
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Set before the permission check, so it reports provider state even when permission is
        // missing and no updates were requested.
        canGetLocation = gpsEnabled || networkEnabled;
        if (!canGetLocation || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The network provider goes first, so a non-null GPS last-known fix overwrites it. A null
        // GPS fix keeps the network one.
        if (networkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (gpsEnabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                location = gpsLocation;
            }
        }
    }

    /** True when a location provider is switched on. */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public boolean hasLocation() {
        // Reports provider state, not whether a fix exists, so getLocation can still be null while
        // this returns true.
        return canGetLocation();
    }

    /** The latest fix; null when none has arrived yet. */
    public Location getLocation() {
        return location;
    }

    public double getLatitude() {
        // 0 is returned when there is no fix, and 0 is also a valid coordinate. Check getLocation
        // for null to tell the two apart.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /** Offers to open the location settings. */
    public void showSettingsAlert() {
        // The dialog needs a context that can show windows, such as an Activity. The Settings
        // intent is started from that same context.
        new AlertDialog.Builder(context)
                .setTitle("Location settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Stops listening for fixes. */
    public void stop() {
        // Removing a listener that was never registered, because of missing permission or no
        // enabled provider, does nothing.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public void stopLocationUpdates() {
        stop();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    /**
     * Provider changes are ignored. canGetLocation keeps the value from construction, and a
     * provider switched on later is not registered.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
