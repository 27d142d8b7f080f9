/*
 * Receives fused location results for a LocationFinder and acts only on a result that carries a
 * last location. It logs the coordinates, reports the fix to the finder's listener, and marks it
 * found so the timed fallback does nothing. It then unregisters the finder's shared callback so no
 * further fixes arrive.
 */
package com.beltera.mcs.push.actions;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.beltera.mcs.StringDecoder;

class LocationResultCallback extends LocationCallback {

    final LocationFinder finder;

    public LocationResultCallback (LocationFinder finder) {
        this.finder = finder;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        Location location = locationResult.getLastLocation();
        this.finder.getLogger().logMessage(StringDecoder.decode("", 88 + 13), StringDecoder.decode("", 53 + 2));
        // An empty result leaves the found flag unset, so the five-second fallback in
        // LocationFinder still runs.
        if (location == null)
            return;
        this.finder.getLogger().logMessage(StringDecoder.decode("", 66-7), StringDecoder.decode("", 1246/226)+ location.getLatitude() + StringDecoder.decode("", 10+33) +location.getLongitude());
        this.finder.getListener().onLocationFound(location);
        finder.setLocationFound(true);
        // Remove the location updates now that we have the location
        LocationServices.getFusedLocationProviderClient(this.finder.getContext())
                .removeLocationUpdates(this.finder.getLocationCallback());
    }
}
