package com.beltera.mcs.location.workmanager;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

public class LocationWorker extends Worker
{
    public static String WORK_TAG;
    private final AppLogger logger;

    static {
        try {
            LocationWorker.WORK_TAG = StringLookup.lookup(6, "");
        }
        catch (LocationWorker$ArrayOutOfBoundsException ex) {}
    }

    public LocationWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
        MCSApplicationInstance.initialize(context.getApplicationContext());
        this.logger = new AppLogger();
    }

    @Override
    public ListenableWorker.Result doWork() {
        final Data inputData = this.getInputData();
        final boolean enabled = inputData.getBoolean(LocationWorker.WORK_TAG, false);
        final String tag = StringLookup.lookup(261, "");
        final StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.lookup(-120, ""));
        sb.append(enabled);
        this.logger.logMessage(tag, sb.toString());
        // Reset the tracker before applying the flag passed in the input data.
        LocationTracker.getInstance().reset();
        LocationTracker.getInstance().setEnabled(enabled);
        this.logger.logMessage(StringLookup.lookup(121, ""), StringLookup.lookup(-117, ""));
        return ListenableWorker.Result.success();
    }
}
