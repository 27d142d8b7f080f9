/*
 * A WorkManager worker that logs its input data and starts one location request on the main
 * looper. A found location goes to LocationTracker, typed with this worker's simple class name.
 * doWork enables the tracker and returns success at once, without waiting for the fix.
 */
package com.beltera.mcs.location.workmanager;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.actions.LocationFinder;

public class SilentLocationWorker extends Worker
{
    private final AppLogger logger;

    public SilentLocationWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
        // Runs in the constructor, so the application instance is initialized before doWork uses
        // LocationTracker.
        MCSApplicationInstance.initialize(context.getApplicationContext());
        this.logger = new AppLogger();
    }

    @Override
    public ListenableWorker.Result doWork() {
        // The same string serves as the log tag and as the type passed to handleLocation.
        final String type = SilentLocationWorker.class.getSimpleName();
        this.logger.logMessage(type, this.getInputData().getKeyValueMap().toString());
        final LocationFinder finder = new LocationFinder(getApplicationContext(), new LocationFinder.LocationSearchListener() {
            @Override
            public void onLocationFound(Location location) {
                // Runs whenever the finder reports a fix, which may be after doWork has already
                // returned.
                LocationTracker.getInstance().handleLocation(location, type);
            }

            @Override
            public void onLocationFailed() {
                // without a fix there is nothing to report
            }
        });
        // the finder's location updates are delivered on a looper thread
        new Handler(Looper.getMainLooper()).post(finder::requestLocation);
        // Runs right after posting, before the posted location request has run.
        LocationTracker.getInstance().setEnabled(true);
        // Reports success whatever the location outcome, so WorkManager will not retry this run.
        return ListenableWorker.Result.success();
    }
}
