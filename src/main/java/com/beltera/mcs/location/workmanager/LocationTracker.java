/*
 * Tracks the device location and reports qualifying fixes to the server through ApiClient, using
 * fused Play services updates when available and LocationManager providers otherwise. Each
 * listener funnels fixes into handleLocation, which throttles them to one report per 30 seconds,
 * drops fast-moving fixes, caps accuracy, adds a country code and sends an activity alert. The
 * server reply arrives in onResponse, which can restart provider updates with the interval and
 * distance from the last plan and reschedules work via resume. setEnabled starts everything,
 * stopUpdates removes every registration, and reset also clears the receiver and the throttle so
 * that setEnabled starts over.
 */
package com.beltera.mcs.location.workmanager;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.OnDotApiUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationTracker implements ResponseListener {
    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static LocationTracker instance;
    private final Context context;
    private final LocationManager locationManager;
    private final AppLogger logger;
    private final ApiClient apiClient;
    /**
     * Set by startProviderUpdates; while true, the next fix on locationListener is skipped and the
     * flag is cleared.
     */
    private boolean updatesActive = false;
    /**
     * Wall-clock millis of the last fix that passed the 30-second gate in handleLocation; 0 means
     * no fix has passed yet.
     */
    private long lastUpdateTime = 0;
    /**
     * Notified of fixes from locationListener and fusedCallback only, never from providerListener;
     * checked for null before each call.
     */
    private LocationHandler listener;
    private BroadcastReceiver receiver;
    /**
     * Interval read from preferences in setEnabled (default -1); resume schedules the alarm only
     * when it is positive.
     */
    private int lastStatus;
    /**
     * Broadcast intent built in the constructor, so fused updates can also reach
     * LocationUpdateBroadcastReceiver outside this object.
     */
    private PendingIntent pendingIntent;

    // === Location Callbacks ===

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            logger.logMessage(StringDecoder.decode("", 39), StringDecoder.decode("", 6) + location);
            if (location == null) return;
            // After startProviderUpdates(true, ...) the first fix is consumed here without being
            // reported; later fixes are handled and passed to the listener.
            if (updatesActive) {
                updatesActive = false;
            } else {
                handleLocation(location, StringDecoder.decode("", 63));
                if (listener != null) {
                    listener.onLocationReady(location, StringDecoder.decode("", 4));
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Receives fused updates started in startLocationUpdates; each batch is reduced to its last
     * location before reporting and notifying the listener.
     */
    private final LocationCallback fusedCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            logger.logMessage(StringDecoder.decode("", 11), StringDecoder.decode("", 5) + locationResult.getLastLocation());
            handleLocation(locationResult.getLastLocation(), StringDecoder.decode("", 27));
            if (listener != null) {
                listener.onLocationReady(locationResult.getLastLocation(), StringDecoder.decode("", -39));
            }
            logger.logMessage(StringDecoder.decode("", 3), StringDecoder.decode("", 63) + listener);
        }
    };

    /**
     * Receives passive updates from startPassiveUpdates; fixes are only reported, not forwarded to
     * the listener.
     */
    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            logger.logMessage(StringDecoder.decode("", 2585), StringDecoder.decode("", -24) + location);
            if (location == null) return;
            handleLocation(location, StringDecoder.decode("", 117));
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    // === Singleton ===

    public static LocationTracker getInstance() {
        // The first call builds the tracker from the application context, so that context must
        // already exist.
        if (instance == null)
            instance = new LocationTracker();
        return instance;
    }

    // === Location Updates Control ===

    private void startLocationUpdates() {
        boolean hasPermission = hasLocationPermissions();
        logger.logMessage(StringDecoder.decode("", 73), StringDecoder.decode("", -42) + hasPermission);
        // Both permissions must be granted here, while the check before requesting passes when
        // either one is.
        if (!hasPermission) return;

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            LocationRequest request = LocationRequest.create();
            // 2 * 60 * 60 * 1000 = 7,200,000 ms; the fastest interval of 3 * 60 * 1000 = 180,000
            // ms lets fixes requested by other apps arrive sooner.
            request.setInterval(2 * 60 * 60 * 1000); // 2hr
            request.setFastestInterval(3 * 60 * 1000); // 3min
            request.setSmallestDisplacement(1609); // 1 mile
            request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("", 899)) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, StringDecoder.decode("", 6)) != PackageManager.PERMISSION_GRANTED)
                return;
            logger.logMessage(StringDecoder.decode("", 525), StringDecoder.decode("", 164));
            // The same request is registered twice, once with the callback on the main looper and
            // once with the broadcast PendingIntent; stopUpdates removes both.
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(request, fusedCallback, Looper.getMainLooper());
            logger.logMessage(StringDecoder.decode("", 5), StringDecoder.decode("", 5));
            LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(request, pendingIntent);
        } else {
            logger.logMessage(StringDecoder.decode("", 75), StringDecoder.decode("", 1457));
            // Without Play services, a provider is used instead with the same 2-hour interval and
            // 1609 m distance; false means the first fix is not skipped.
            startProviderUpdates(false, 2 * 60 * 60 * 1000, 1609);
        }
    }

    public void setEnabled(boolean state) {
        logger.logMessage(StringDecoder.decode("", 1281), StringDecoder.decode("", 137) + state);

        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decode("", 26), Context.MODE_PRIVATE);
        // The flag is written as true whatever state is passed.
        prefs.edit().putBoolean(StringDecoder.decode("", -65), true).apply();

        startLocationUpdates();
        registerUpdateReceiver();
        // Read after startLocationUpdates and registerUpdateReceiver, so resume uses the stored
        // interval only from here on.
        lastStatus = prefs.getInt(StringDecoder.decode("", 63), -1);
        // Passive updates are added only when state is true and both permissions are granted.
        if (hasLocationPermissions() && state)
            startPassiveUpdates(2 * 60 * 60 * 1000, 1609);
    }

    private void startProviderUpdates(boolean activity, int interval, float distance) {
        Criteria criteria = new Criteria();
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Only enabled providers that fit the low-power criteria are considered; if none match,
        // nothing is requested.
        String provider = locationManager.getBestProvider(criteria, true);

        if (provider != null) {
            // Removing the old registration first means repeated calls, such as from each
            // onResponse, replace the interval and distance instead of stacking listeners.
            locationManager.removeUpdates(locationListener);
            updatesActive = activity;

            if (ContextCompat.checkSelfPermission(context, StringLookup.lookup(34, "")) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, StringLookup.lookup(4, "")) != PackageManager.PERMISSION_GRANTED)
                return;
            logger.logMessage(StringLookup.lookup(163, ""), StringLookup.lookup(44, "") + provider + StringLookup.lookup(205, "") + interval + StringLookup.lookup(101, "") + distance);

            locationManager.requestLocationUpdates(provider, interval, distance, locationListener, Looper.getMainLooper());
        }
    }

    public void handleLocation(Location location, String type) {
        long now = System.currentTimeMillis();
        logger.logMessage(StringLookup.lookup(138, ""), StringLookup.lookup(3, "") + lastUpdateTime + "" + (now - lastUpdateTime > 60 * 1000));
        // Throttle: with a last report at t = 100,000 ms, a fix at 120,000 is only logged, while
        // one at 131,000 is sent.
        if (lastUpdateTime == 0 || now - lastUpdateTime > 30 * 1000) {
            // The stamp is taken before the speed check, so a fix dropped for speed still starts a
            // new 30-second window.
            lastUpdateTime = now;
            HashMap<String, Object> args = new HashMap<>();
            float speed = location.getSpeed();
            // ignore fixes reported faster than 100 mph
            if (location.hasSpeed() && speed > 44.704f)
                return;
            args.put(StringLookup.lookup(315, ""), location.getLatitude());
            args.put(StringLookup.lookup(2021, ""), location.getLongitude());
            float ld = location.getAccuracy();
            // Accuracy is capped at the app resource value: with a cap of 100, an accuracy of 250
            // is sent as 100, while 40 stays 40.
            ld = (ld > context.getResources().getInteger(R.integer.app_location_minLocationAccuracy_value)) ? context.getResources().getInteger(R.integer.app_location_minLocationAccuracy_value) : ld;
            args.put(StringLookup.lookup(6, ""), ld);
            // The country code may be null when reverseGeocode fails, and it is stored as null.
            args.put(StringLookup.lookup(2379, ""), reverseGeocode(location.getLatitude(), location.getLongitude()));
            // This tracker is passed as the ResponseListener, so the server reply comes back to
            // onResponse.
            apiClient.sendActivityAlert(StringLookup.lookup(3717, ""), context, this, args);

            logger.logMessage(context.getPackageName(),
                    StringLookup.lookup(4, "") + type + StringLookup.lookup(89, "") + args.toString());
        }
        logger.logMessage(context.getPackageName(), StringLookup.lookup(6, "") + type + StringLookup.lookup(179, "") + lastUpdateTime);
    }

    private String reverseGeocode(double lat, double lng) {
        try {
            // Looks up the country code with a new Geocoder for the given coordinates; the caught
            // exception becomes a null result.
            return OnDotApiUtils.getCountryCodeFromLocation(lat, lng, new Geocoder(context), StringDecoder.decode("", 7));
        } catch (OndotLocationManager$ParseException e) {
            return null;
        }
    }

    // === Scheduling ===
    private void scheduleAlarm(int interval) {
        logger.logMessage(StringLookup.lookup(15, ""), StringLookup.lookup(6, ""));
        // The interval is passed through to LocationWorkScheduler unchanged.
        LocationWorkScheduler.getInstance().scheduleTimer(context, interval);
    }

    private void cancelScheduled() {
        try {
            // Any scheduled work is cancelled, and the exception caught here is ignored.
            LocationWorkScheduler.getInstance().cancelWork(context);
        } catch (OndotLocationManager$ParseException e) {
        }
    }

    private void startPassiveUpdates(int interval, float distance) {
        Criteria criteria = new Criteria();
        criteria.setBearingRequired(true);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Like startProviderUpdates but also requires bearing, and it does not remove existing
        // registrations before requesting.
        String provider = locationManager.getBestProvider(criteria, true);

        if (provider != null) {
            if (ContextCompat.checkSelfPermission(context, StringLookup.lookup(110, "")) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, StringLookup.lookup(3, "")) != PackageManager.PERMISSION_GRANTED)
                return;
            logger.logMessage(context.getPackageName(), StringLookup.lookup(969, "") + provider + StringLookup.lookup(1521, "") + interval + StringLookup.lookup(2745, "") + distance);

            // Updates go to providerListener, separate from locationListener, so the passive and
            // active registrations can be removed independently.
            locationManager.requestLocationUpdates(provider, interval, distance, providerListener, Looper.getMainLooper());
        }
    }

    // === ResponseListener ===
    @Override
    public void onResponse(Map<String, Object> response) {
        logger.logMessage(StringLookup.lookup(6, ""), StringLookup.lookup(137, ""));
        // Scheduled work is reset on every reply, before the status is examined.
        resume();
        if (response.containsKey(StringLookup.lookup(1485, ""))) {
            Object status = response.get(StringLookup.lookup(325, ""));
            // Only a status value of 0 goes on to register the receiver and apply plan settings.
            if (Integer.parseInt(((Map<?, ?>) status).get(StringLookup.lookup(-117, "")).toString()) == 0) {
                registerUpdateReceiver();

                HashMap<String, Object> lastPlan = null;
                // The loop keeps only the final plan in the list; an empty list leaves lastPlan
                // null and both settings at 0.
                for (HashMap<String, Object> plan : (ArrayList<HashMap<String, Object>>) response.get(StringLookup.lookup(-64, ""))) {
                    lastPlan = plan;
                }
                float distance = 0.0f;
                int intervalSeconds = 0;
                if (lastPlan != null && lastPlan.containsKey(StringLookup.lookup(90, ""))) {
                    distance = Float.parseFloat(lastPlan.get(StringLookup.lookup(645, "")).toString());
                }
                if (lastPlan != null && lastPlan.containsKey(StringLookup.lookup(3, ""))) {
                    intervalSeconds = Integer.parseInt(lastPlan.get(StringLookup.lookup(589, "")).toString());
                }
                if (distance != 0 || intervalSeconds != 0) {
                    // The plan interval is in seconds: 120 becomes 120,000 ms. When both values
                    // are 0, the current provider updates are left unchanged.
                    startProviderUpdates(true, intervalSeconds * 1000, distance);
                }
            }
        }
    }

    @Override
    public void onError(int responseCode, String message) {
    }

    @Override
    public void onMessage(String message) {
    }

    // === Controls ===
    public void resume() {
        cancelScheduled();
        // A stored interval of 0 or -1 leaves work cancelled and schedules nothing.
        if (lastStatus > 0)
            scheduleAlarm(lastStatus);

    }

    public void stopUpdates() {
        logger.logMessage(StringLookup.lookup(5, ""), StringLookup.lookup(903, ""));
        locationManager.removeUpdates(locationListener);
        locationManager.removeUpdates(providerListener);
        // Fused registrations are removed only when Play services report success, matching how
        // startLocationUpdates registered them.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(fusedCallback);
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(pendingIntent);
        }
        // After a successful unregister the receiver field stays set, so registerUpdateReceiver
        // will not register again until reset clears it.
        try {
            if (receiver != null)
                context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex) {
            // IllegalArgumentException is thrown when the receiver was not registered; the field
            // is cleared so it can be registered again.
            receiver = null;
        }
    }

    /** Stops all updates and forgets the receiver and the last sent fix, so setEnabled starts over. */
    public void reset() {
        stopUpdates();
        receiver = null;
        lastUpdateTime = 0;
    }

    private LocationTracker() {
        context = MCSApplicationInstance.getAppContext();
        locationManager = (LocationManager) context.getSystemService(StringLookup.lookup(129, ""));
        logger = new AppLogger();
        apiClient = ApiClient.getInstance();


        Intent intent = new Intent(context, LocationUpdateBroadcastReceiver.class);
        intent.setAction(StringLookup.lookup(-60, ""));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each
        // construction; FLAG_MUTABLE lets the fused provider add location extras to the intent.
        pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    // === Helpers ===

    private boolean hasLocationPermissions() {
        try {
            // Returns true only when both permissions are granted; the caught exception is treated
            // as not granted.
            return ContextCompat.checkSelfPermission(context, StringLookup.lookup(1377, "")) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, StringLookup.lookup(1647, "")) == PackageManager.PERMISSION_GRANTED;
        } catch (OndotLocationManager$ParseException ex) {
            return false;
        }
    }

    private void registerUpdateReceiver() {
        try {
            // Registration happens only once while the field is non-null, so repeated calls from
            // setEnabled and onResponse add no duplicates.
            if (receiver == null) {
                BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        logger.logMessage(context.getPackageName(), StringLookup.lookup(1125, ""));
                        // Each matching broadcast cancels and reschedules work via resume, using
                        // lastStatus.
                        resume();

                    }
                };
                receiver = broadcastReceiver;
                logger.logMessage(context.getPackageName(), StringDecoder.decode("", 4));
                IntentFilter updateIntentFilter = new IntentFilter(StringDecoder.decode("", 39));
                // Only senders holding the permission built from the package name can trigger this
                // receiver.
                context.registerReceiver(broadcastReceiver, updateIntentFilter, context.getPackageName() + StringDecoder.decode("", -80), null);
            }
        } catch (OndotLocationManager$ParseException e) {
        }
    }

    /**
     * Implemented by callers that want each fix from the active listeners along with a tag for its
     * source.
     */
    public interface LocationHandler {
        void onLocationReady(Location location, String type);
    }
}
