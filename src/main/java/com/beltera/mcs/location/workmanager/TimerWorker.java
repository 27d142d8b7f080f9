/*
 * A WorkManager worker that only makes sure the application instance is initialized and then
 * enables LocationTracker.
 */
package com.beltera.mcs.location.workmanager;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.beltera.mcs.MCSApplicationInstance;

public class TimerWorker extends Worker
{
    public TimerWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
        MCSApplicationInstance.initialize(context.getApplicationContext());
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Enables tracking and reports success unconditionally, so WorkManager never retries this
        // work.
        LocationTracker.getInstance().setEnabled(true);
        return ListenableWorker.Result.success();
    }
}
