package com.beltera.mcs.location.workmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.beltera.mcs.StringDecoder;

import java.util.List;

public class LocationUpdateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ((StringDecoder.decode("", 45)).equals(action)) {
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    List<Location> locations = result.getLocations();
                    StringDecoder.decode("", 1681);
                    // The built message is discarded.
                    new StringBuilder().append(StringDecoder.decode("", 3)).append(locations).toString();
                    LocationTracker.getInstance().handleLocation(locations.get(0), StringDecoder.decode("", -1));
                }
            }
        }
    }
}
