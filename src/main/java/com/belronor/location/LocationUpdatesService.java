/*
 * Runs location tracking as a started, foreground service that screens may also bind to. Binding
 * returns LocalBinder, whose getService gives the caller this instance to call
 * requestLocationUpdates and removeLocationUpdates on; a start intent may instead hand over a
 * Messenger. Each fix that arrives in onLocationChanged goes out up to three ways: a local
 * broadcast, a row in the location table when that broadcast is not taken, and a Message to the
 * held Messenger. The requesting flag is the shared state that keeps provider registration single:
 * startUpdates does nothing while it is set, and stopUpdates unregisters only when it is set.
 */
package com.belronor.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belronor.R;
import com.belronor.db.UserLocationTable;

import core.network.NetworkUtils;

/**
 * The driver's GPS during a trip. The trip screen binds to it (LocalBinder) and calls
 * requestLocationUpdates / removeLocationUpdates; the driver dashboard starts it with a Messenger
 * under "msg-intent-key" to resume tracking of an open trip. Each fix is broadcast locally
 * ("com.belronor.broadcast", extra "com.belronor.location") to the trip screen, which posts it.
 * A fix that cannot be sent now (no network, or no screen in front to take it) is kept in
 * TblUserLocation; every later post carries those rows and clears them once the server has them.
 * Holders of the Messenger get each fix as Message{what=9999, obj=Location}.
 */
public class LocationUpdatesService extends Service implements LocationListener {

    public static final String ACTION_BROADCAST = "com.belronor.broadcast";
    public static final String EXTRA_LOCATION = "com.belronor.location";
    public static final String EXTRA_MESSENGER = "msg-intent-key";
    public static final int MSG_LOCATION = 9999;

    /**
     * Minimum time between fixes for each provider. Because startUpdates passes a minimum distance
     * of 0, this interval alone limits how often onLocationChanged runs.
     */
    private static final long UPDATE_INTERVAL_MS = 10000;
    private static final String CHANNEL_ID = "trip_tracking";
    /**
     * Id of the ongoing foreground notification, which startForeground requires to be nonzero. Its
     * sharing the value 9999 with MSG_LOCATION matters nowhere in this class.
     */
    private static final int NOTIFICATION_ID = 9999;

    private final IBinder binder = new LocalBinder();
    private LocationManager locationManager;
    private Messenger messenger;
    /**
     * Becomes true once at least one provider is registered. It stays false when no provider is
     * enabled or the permission is missing, so a later start can try again.
     */
    private boolean requesting;

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart can deliver a null intent, hence the check. A start without the
        // extra keeps any Messenger from an earlier start.
        if (intent != null && intent.hasExtra(EXTRA_MESSENGER))
            messenger = intent.getParcelableExtra(EXTRA_MESSENGER);
        // Runs on every start command and reposts the same notification id, so repeated starts
        // replace one notification instead of adding more.
        startForeground(NOTIFICATION_ID, buildNotification());
        startUpdates();
        return START_STICKY;
    }

    /** Starts tracking; the service is started too, so it keeps running when the screen unbinds. */
    public void requestLocationUpdates() {
        // startService delivers onStartCommand later. The direct startUpdates below registers
        // right away, and the later onStartCommand call then returns early on the requesting flag.
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        startUpdates();
    }

    /** Stops tracking and the service. */
    public void removeLocationUpdates() {
        // stopSelf does not destroy the service while a client is still bound. onDestroy runs
        // after the last unbind and calls stopUpdates again, which returns at once because
        // requesting is already false.
        stopUpdates();
        stopSelf();
    }

    @SuppressLint("MissingPermission")
    private void startUpdates() {
        // Without fine-location permission or a LocationManager, nothing is registered and
        // requesting stays false.
        if (requesting || locationManager == null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        // Both providers feed the same listener. With GPS and network both enabled,
        // onLocationChanged receives fixes from each, up to one per provider every 10 s.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0, this);
                requesting = true;
            }
        }
    }

    private void stopUpdates() {
        if (requesting) {
            // A single removeUpdates call drops this listener from every provider it was
            // registered with.
            locationManager.removeUpdates(this);
            requesting = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        // sendBroadcast returns true only when some registered receiver matched, so a fix counts
        // as taken only when there is both a connection and a listening screen. The && skips the
        // broadcast entirely when offline.
        boolean taken = NetworkUtils.isConnected(this)
                && LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (!taken) {
            ContentValues values = new ContentValues();
            // In the stored row, column 0 gets "lat,lon" text (for example, 12.5 and 77.25 give
            // "12.5,77.25") and column 1 gets the fix time in epoch milliseconds.
            values.put(UserLocationTable.UserLocationColumns.COLUMNS[0], location.getLatitude() + "," + location.getLongitude());
            values.put(UserLocationTable.UserLocationColumns.COLUMNS[1], location.getTime());
            getContentResolver().insert(UserLocationTable.CONTENT_URI, values);
        }
        if (messenger != null) {
            try {
                // Sent for every fix, whether the fix was broadcast or stored.
                messenger.send(Message.obtain(null, MSG_LOCATION, location));
            } catch (RemoteException e) {
                // A failed send means the receiving side is gone. Dropping the Messenger stops
                // further attempts until a new start intent brings another one.
                messenger = null;
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        stopUpdates();
        super.onDestroy();
    }

    private Notification buildNotification() {
        // Notification channels exist from API 26 onward. Creating one with an existing id does
        // not add a duplicate, so repeating this on every start adds no new channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.trip_tracking), NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing keeps the user from swiping the notification away while the service is in the
        // foreground. NotificationCompat ignores the channel id before API 26.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.trip_tracking))
                .setSmallIcon(R.drawable.marker)
                .setOngoing(true)
                .build();
    }
}
