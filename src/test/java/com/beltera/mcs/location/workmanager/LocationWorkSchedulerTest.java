/*
 * Initializes WorkManager by hand and asks LocationWorkScheduler twice for the same periodic job.
 * It then checks that WorkManager holds exactly one enqueued job under the scheduler's unique work
 * name.
 */
package com.beltera.mcs.location.workmanager;

import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Configuration;

import com.beltera.mcs.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Background location tracking is scheduled as one periodic job of WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class LocationWorkSchedulerTest {

    @Test
    public void periodicTrackingIsEnqueuedOnceUnderItsUniqueName() throws Exception {
        // The host starts WorkManager from the manifest's startup provider, which Robolectric does not run.
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // The second identical call must leave a single entry under the unique name; the size
        // check below fails if it adds another.
        LocationWorkScheduler.getInstance().schedulePeriodic(900000, 0, false);
        LocationWorkScheduler.getInstance().schedulePeriodic(900000, 0, false);

        // The work name is built with StringDecoder; getWorkInfosForUniqueWork returns a
        // ListenableFuture, and get() waits for its result.
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork(StringDecoder.decode("", 124)).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
