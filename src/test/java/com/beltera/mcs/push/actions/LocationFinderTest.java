/*
 * Builds a LocationFinder on the test Application, which has no location permission granted. It
 * checks that requestLocation reports failure exactly once and never a found location.
 */
package com.beltera.mcs.push.actions;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-shot location fix a push asks for: without location permission it fails at once. */
@RunWith(RobolectricTestRunner.class)
public class LocationFinderTest {

    @Test
    public void withoutLocationPermissionTheFixFailsImmediately() {
        // One-element arrays act as counters the anonymous listener can change, since captured
        // locals must be effectively final.
        int[] found = {0};
        int[] failed = {0};
        LocationFinder finder = new LocationFinder(RuntimeEnvironment.getApplication(),
                new LocationFinder.LocationSearchListener() {
                    @Override
                    public void onLocationFound(Location location) {
                        found[0]++;
                    }

                    @Override
                    public void onLocationFailed() {
                        failed[0]++;
                    }
                });
        // Both checks follow right after this call with no looper idling, so the failure has to be
        // reported synchronously.
        finder.requestLocation();
        assertEquals(0, found[0]);
        assertEquals(1, failed[0]);
    }
}
