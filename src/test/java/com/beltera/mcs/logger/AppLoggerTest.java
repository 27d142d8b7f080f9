package com.beltera.mcs.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltera.mcs.sdk.CardAppSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Logging: a log file in the app's private files, and no output at all unless logging is on. */
@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    @Test
    public void logFileLivesInPrivateFilesAndNothingIsLoggedWhileLoggingIsOff() {
        Context context = RuntimeEnvironment.getApplication();
        AppLogger.init(context);
        FileLogger fileLogger = FileLogger.getInstance(context);
        assertSame(fileLogger, FileLogger.getInstance(context));
        assertEquals(context.getFilesDir(), new File(fileLogger.getLogFilePath()).getParentFile());

        List<String> sdkLog = new ArrayList<>();
        CardAppSDK.setLogger(sdkLog::add);
        AppLogger logger = new AppLogger();
        // Not a debuggable build and the SDK is not initialized: every kind of message is dropped.
        logger.logMessage("tag", "message");
        logger.logMessage("tag", new String(new char[5000]).replace('\0', 'x'));
        logger.logError("tag", "error", new RuntimeException("boom"));
        logger.logDebug("tag", "debug");
        logger.logDebug("tag", "debug", new RuntimeException("boom"));
        CardAppSDK.setLogger(null);
        assertTrue(sdkLog.isEmpty());
    }
}
