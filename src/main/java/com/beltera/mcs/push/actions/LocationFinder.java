/*
 * Finds the device's current location once and reports it to a LocationSearchListener as either a
 * found Location or a failure. requestLocation checks a permission, then picks a path. With Google
 * Play services it starts fused-provider updates, and LocationResultCallback takes the first fix.
 * Five seconds later a fallback either stops there, if a fix was already found, or reports the
 * last known location. Without Play services it registers a framework LocationListener on the best
 * enabled provider instead. The locationFound flag, the shared locationCallback and the
 * locationManager field tie these paths together.
 */
package com.beltera.mcs.push.actions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.AppStateUtils;
import androidx.core.content.ContextCompat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LocationFinder {

    //
    // Interfaces
    //

    public interface LocationSearchListener {
        /**
         * Called with a fix from the fused callback, the last-known-location fallback or the
         * framework listener.
         */
        void onLocationFound(Location location);

        /**
         * Called when location is disabled, the permission is missing, or the fallback yields no
         * location or throws.
         */
        void onLocationFailed();
    }

    /**
     * Built once in the constructor and passed to every fused registration in
     * startLocationUpdates.
     */
    private LocationRequest locationRequest;

    private Context context;
    private LocationSearchListener listener;
    private AppLogger logger = new AppLogger();
    /**
     * Assigned only in requestProviderUpdates; the framework listener uses it to unregister
     * itself, so it is only meaningful on that path.
     */
    private LocationManager locationManager;
    /**
     * Set to true by LocationResultCallback once a fix arrives; fetchLastLocation reads it to skip
     * the fallback.
     */
    private boolean locationFound = false;
    /**
     * The same instance is registered and later removed, because the fused client unregisters by
     * the callback passed to it.
     */
    private final LocationCallback locationCallback = new LocationResultCallback(this);

    /**
     * These package-private accessors let LocationResultCallback reach the logger, listener,
     * callback and context, and set the found flag.
     */
    AppLogger getLogger() {
        return logger;
    }

    LocationSearchListener getListener() {
        return listener;
    }

    LocationCallback getLocationCallback() {
        return locationCallback;
    }

    Context getContext() {
        return context;
    }

    void setLocationFound(boolean locationFound) {
        this.locationFound = locationFound;
    }

    /**
     * Runs on the scheduler thread five seconds after registration. It removes the fused updates
     * first, so no fix arrives after the fallback decision. It then returns if a fix was already
     * found, or otherwise asks for the last known location.
     */
    private void fetchLastLocation() {
        try {
            FusedLocationProviderClient fusedLocationProviderClient =
                    LocationServices.getFusedLocationProviderClient(context);

            // Remove the location updates
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);

            if (locationFound)
                return;

            // Fetch the last location
            fusedLocationProviderClient.getLastLocation().addOnCompleteListener(task -> {
            // A failed task is treated like a missing location, so getResult is only read when the
            // task succeeded.
            Location location = task.isSuccessful() ? task.getResult() : null;
            if (location != null) {
                StringBuilder stringBuilder = new StringBuilder();
                String lookup = StringLookup.lookup(1989, "");
                stringBuilder.append(StringLookup.lookup(6, ""));
                stringBuilder.append(location.getLatitude());
                stringBuilder.append(StringLookup.lookup(275, ""));
                stringBuilder.append(location.getLongitude());
                logger.logMessage(lookup, stringBuilder.toString());
                listener.onLocationFound(location);
            } else {
                listener.onLocationFailed();
            }
            });
        } catch (Exception e) {
            // Any exception while getting the client or registering the completion listener is
            // reported as a failure.
            listener.onLocationFailed();
        }
    }

    /**
     * Used only on the non-Play-services path: it passes the first update to the listener, then
     * unregisters itself so later updates stop.
     */
    private final LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // called when the listener is notified with a location update from the provider
            listener.onLocationFound(location);
            locationManager.removeUpdates(locationListener); // remove location callback:
        }

        public void onProviderEnabled(String provider) {
        } // called when the provider is turned on

        public void onProviderDisabled(String provider) {
        } // called when the provider is turned off

        public void onStatusChanged(String provider, int status,
                                    Bundle extras) { // called when the status of the provider changes
        }
    };

    /**
     * If location is disabled in settings, it fails immediately and registers nothing. Otherwise
     * it registers fused updates on the calling thread's looper and schedules the fallback.
     */
    private void startLocationUpdates() {
        if (!AppStateUtils.isLocationEnabled(context)) {
            listener.onLocationFailed();
            return;
        }

        // Prepare to request the location update
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        // Send timeout if location not found
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
        scheduledExecutorService.schedule(this::fetchLastLocation, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * The looked-up permission name is checked first. A SUCCESS result from Play services selects
     * the fused path; any other result uses the framework provider with 0 ms and 0 m minimums, so
     * updates are as frequent as the provider gives.
     */
    public void requestLocation() {
        if (ContextCompat.checkSelfPermission(context, StringLookup.lookup(18, "")) == PackageManager.PERMISSION_GRANTED) {
            int playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

            if (playServicesAvailable == ConnectionResult.SUCCESS)
                startLocationUpdates();
            else
                requestProviderUpdates(0, 0);
        } else if (listener != null) //return without location if no permission is given. Maybe we could query for permission instead.
            listener.onLocationFailed();
    }

    /**
     * It picks the best enabled provider that allows cost and prefers low power, and drops any
     * earlier registration of the same listener so repeated calls don't stack. It registers only
     * if at least one of the two permissions is granted. Otherwise, and when no provider is found,
     * it returns without notifying the listener.
     */
    public void requestProviderUpdates(final int minTime, final float minDistance)
    {
        locationManager = (LocationManager) context.getSystemService(StringDecoder.decode("", 675 / 173));
        Criteria criteria = new Criteria();
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // The enabledOnly flag of true makes this return null when no enabled provider fits the
        // criteria.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider != null) {
            locationManager.removeUpdates(locationListener);
            if ((ContextCompat.checkSelfPermission(context,
                    StringDecoder.decode("", 2 + 1)) !=
                    PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context,
                            StringDecoder.decode("", 98 + 116)) !=
                            PackageManager.PERMISSION_GRANTED))
                //exit if neither permission is granted
                return;
            locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener);
        }
    }

    /**
     * The request asks for high-accuracy fixes every 1000 ms and expires after 3000 ms, so it
     * yields roughly three updates at most before the fallback runs.
     */
    public LocationFinder(Context context, LocationSearchListener listener) {
        this.logger.logMessage(StringLookup.lookup(9, ""), StringLookup.lookup(649, ""));
        this.context = context;
        this.listener = listener;

        this.locationRequest = LocationRequest.create();
        this.locationRequest.setInterval(1000); // Set the desired interval
        this.locationRequest.setFastestInterval(1000); // Set fastest interval
        this.locationRequest.setExpirationDuration(3000); // Let the request expire after this duration
        this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
}
