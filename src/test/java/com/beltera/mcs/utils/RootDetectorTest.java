/*
 * RootDetector.isSuspicious, the emulator check that BaseMcsFragment.onCreate runs, must throw
 * ClassNotFoundException from its reflective class lookup. In this environment it therefore never
 * returns a verdict.
 */
package com.beltera.mcs.utils;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The emulator check that BaseMcsFragment.onCreate runs, past that method's own first stop (its theme's emptied literal). */
@RunWith(RobolectricTestRunner.class)
public class RootDetectorTest {

    /**
     * Each run binds the method reference to a fresh RootDetector, so no detector state carries
     * into the call.
     */
    @Test
    public void theEmulatorCheckStopsAtItsFirstHiddenClassName() {
        // isSuspicious reads the build fields through a class whose name is a hidden string (Class.forName) and
        // rethrows what reflection raised.
        assertThrows(ClassNotFoundException.class, new RootDetector()::isSuspicious);
    }
}
