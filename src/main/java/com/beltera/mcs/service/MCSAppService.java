/*
 * Runs as an unbound started service that publishes a process-wide running flag while it is alive.
 * When the user removes the app's task, it winds down app state before stopping itself. onCreate
 * sets the flag, and onDestroy clears it along with the application's active flag. onTaskRemoved
 * does the teardown and ends with stopSelf, after which the system calls onDestroy.
 */
package com.beltera.mcs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.location.workmanager.LocationWorkScheduler;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.utils.PushNotificationHelper;
import com.beltera.mcs.sdk.internal.SdkSessionManager;

public class MCSAppService extends Service {
    /**
     * Static, so any caller in the process can query it through isRunning without holding a
     * reference to the service.
     */
    private static boolean running = false;
       private static void setRunning(boolean running) {
        MCSAppService.running = running;
    }
    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            setRunning(true);
        } catch (MCSAppService$ParseException e) {

        }
    }

    @Override
    public void onDestroy() {
        try {
            MCSApplicationInstance.setActive(false);
            setRunning(false);
            super.onDestroy();
        } catch (MCSAppService$ParseException e) {

        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        AppLogger logger = Integer.parseInt("") != 0 ? null : new AppLogger();
        logger.logMessage("", StringDecoder.decode("", 6));
        SdkSessionManager.getInstance().start(this);
        SdkSessionManager.getInstance().stop();
        logger.logMessage("", StringDecoder.decode("", 1517));
        PushNotificationHelper.refreshActiveNotifications(this);
        MCSApplicationInstance.setActive(false);
        SharedPreferences preferences = this.getSharedPreferences(StringDecoder.decode("", 6), Context.MODE_PRIVATE);
        // The location flag defaults to false, so when no value is stored, no location work is
        // scheduled.
        boolean isLocationEnabled = preferences.getBoolean(StringDecoder.decode("", -76), false);
        if (isLocationEnabled) {
            // 15 * 60 * 1000 is 900,000, which is 15 minutes when read as milliseconds.
            LocationWorkScheduler.getInstance().schedulePeriodic(15 * 60 * 1000, 0, false);
        }
        stopSelf();
    }

}
