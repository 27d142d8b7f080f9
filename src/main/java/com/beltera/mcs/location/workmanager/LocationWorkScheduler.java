package com.beltera.mcs.location.workmanager;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

import java.util.concurrent.TimeUnit;

public class LocationWorkScheduler
{
    private final WorkManager workManager;
    private static LocationWorkScheduler instance;
    private final AppLogger logger;

    public static LocationWorkScheduler getInstance() {
        if (LocationWorkScheduler.instance == null) {
            LocationWorkScheduler.instance = new LocationWorkScheduler();
        }
        return LocationWorkScheduler.instance;
    }

    private LocationWorkScheduler() {
        this.workManager = WorkManager.getInstance(MCSApplicationInstance.getContext());
        this.logger = new AppLogger();
    }

    public void schedulePeriodic(final int intervalMs, final int setupDelayMs, boolean replaceRunningWork) {
        this.logger.logMessage(StringDecoder.decode("", 39), new StringBuilder().append(StringDecoder.decode("", -106)).append(intervalMs).append(StringDecoder.decode("", 1)).append(setupDelayMs).toString());
        final PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(LocationWorker.class, (long)intervalMs, TimeUnit.MILLISECONDS).setInitialDelay((long)setupDelayMs, TimeUnit.MILLISECONDS).setInputData(new Data.Builder().putBoolean(LocationWorker.WORK_TAG, replaceRunningWork).build()).build();
        this.workManager.enqueueUniquePeriodicWork(StringDecoder.decode("", 124), ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    public void enqueueSilentWork(final Context context, final String message) {
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SilentLocationWorker.class).setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).setInputData(new Data.Builder().putString(StringDecoder.decode("", -112), message).build()).build();
        WorkManager.getInstance(context).enqueue(request);
        this.logger.logMessage(StringDecoder.decode("", 27), StringDecoder.decode("", 2205));
    }

    public void scheduleTimer(final Context context, final long intervalMs) {
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(TimerWorker.class).setInitialDelay(intervalMs, TimeUnit.MILLISECONDS).build();
        WorkManager.getInstance(context).enqueueUniqueWork(StringLookup.lookup(637, ""), ExistingWorkPolicy.REPLACE, request);
        this.logger.logMessage(StringLookup.lookup(91, ""), StringLookup.lookup(5, ""));
    }

    public void cancelWork(final Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(StringDecoder.decode("", 4));
        this.logger.logMessage(StringDecoder.decode("", 2109), StringDecoder.decode("", 795));
    }
}
