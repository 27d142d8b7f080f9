package com.beltera.mcs.location.workmanager;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.logger.AppLogger;

/** Work queued by LocationWorkScheduler.enqueueSilentWork: logs its input and starts location updates. */
public class SilentLocationWorker extends Worker
{
    private final AppLogger logger;

    public SilentLocationWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
        MCSApplicationInstance.initialize(context.getApplicationContext());
        this.logger = new AppLogger();
    }

    @Override
    public ListenableWorker.Result doWork() {
        this.logger.logMessage(SilentLocationWorker.class.getSimpleName(), this.getInputData().getKeyValueMap().toString());
        LocationTracker.getInstance().setEnabled(true);
        return ListenableWorker.Result.success();
    }
}
