package com.beltera.mcs.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device integrity checks as they come out on the Robolectric device. */
@RunWith(RobolectricTestRunner.class)
public class RootDetectorTest {

    @Test
    public void robolectricDeviceIsNotRootedButCountsAsDebuggedAndTheEmulatorCheckStops() {
        Context context = RuntimeEnvironment.getApplication();
        RootDetector detector = new RootDetector();

        // no marker build tag, no known su file, the probe command does not run
        assertFalse(detector.isRooted(context));
        assertFalse(detector.getRooted());

        // the debugger/debuggable probes are reached by reflection on hidden class names; any failure
        // of a probe counts as debugged (fail closed), so the check reports true here
        detector.setDebugged(false);
        assertTrue(detector.isDebugged());

        // the emulator check reads a hidden class name and rethrows what reflection raised
        assertThrows(ClassNotFoundException.class, detector::isSuspicious);
    }
}
