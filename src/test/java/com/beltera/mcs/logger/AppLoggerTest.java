/*
 * Resets SdkStatus by reflection and checks that AppLogger's message, error and debug calls return
 * quietly while the SDK has no context. It then marks the app debuggable, initializes the SDK and
 * checks that each call throws NumberFormatException. The static context field is the shared
 * state. It is cleared before the test and again in the finally block, so other tests start from
 * an uninitialized SDK.
 */
package com.beltera.mcs.logger;

import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.internal.SdkStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Logging is off until the SDK is initialized in a debuggable build; once on, each message meets a hidden literal. */
@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    @Test
    public void messagesAreDroppedWhileLoggingIsOffAndStopAtTheHiddenLiteralOnceItIsOn() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // The field read is context, though the variable calls it initialized; a null context is
        // what this test treats as the SDK not being initialized.
        Field initialized = SdkStatus.class.getDeclaredField("context");
        initialized.setAccessible(true);
        initialized.set(null, null); // the SDK state is process-wide: another test may have initialized it
        AppLogger logger = new AppLogger();
        // With no context, none of the three calls may throw, even with a real exception passed to
        // logError.
        logger.logMessage("tag", "message");
        logger.logError("tag", "error", new RuntimeException("boom"));
        logger.logDebug("tag", "debug");

        // Setting FLAG_DEBUGGABLE on the application info supplies the debuggable-build condition
        // before the SDK is initialized.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Initializing keeps the context, then stops in storing the configuration (hidden preference names).
        assertThrows(NumberFormatException.class, () -> SdkStatus.initialize(app,
                CardAppConfiguration.builder(app).deploymentConfiguration(null).serverConfiguration(null)
                        .deviceConfiguration(null).build()));
        try {
            // Each kind of message reads an emptied literal (Integer.parseInt("")) before it prints or writes it.
            assertThrows(NumberFormatException.class, () -> logger.logMessage("tag", "message"));
            assertThrows(NumberFormatException.class, () -> logger.logError("tag", "error", null));
            assertThrows(NumberFormatException.class, () -> logger.logDebug("tag", "debug"));
        } finally {
            // Clearing the context again, even when an assertion fails, keeps this test's
            // initialized state from reaching other tests.
            initialized.set(null, null);
        }
    }
}
