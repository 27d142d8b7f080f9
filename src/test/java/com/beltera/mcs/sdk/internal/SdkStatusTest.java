/*
 * Checks the SDK's start as a host app sees it. SdkStatus.initialize with a null configuration
 * reports false. After CardAppSDK.internalInit with null, navigation is reported as unsupported.
 * SdkInitializer.initialize, which reads the stored configuration first, must end in a
 * NumberFormatException raised inside CardAppConfigStore.loadConfiguration.
 */
package com.beltera.mcs.sdk.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.SdkInitializer;
import com.beltera.mcs.sdk.internal.utils.CardAppConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The SDK's start from the host API: with no configuration it stays off; from the stored one it stops in loading it. */
@RunWith(RobolectricTestRunner.class)
public class SdkStatusTest {

    @Test
    public void withoutAConfigurationTheSdkStaysOffAndTheStartFromTheStoredOneStopsAtItsHiddenPreferenceNames() {
        // The Robolectric application is the context for all three entry points, so they run
        // against one shared environment.
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(SdkStatus.initialize(context, null));
        CardAppSDK.internalInit(context, null);
        assertFalse(CardAppSDK.isNavigationSupported());

        // SdkInitializer.initialize loads the stored configuration first; the store's preference names are hidden
        // strings (Integer.parseInt("")), so it stops there.
        NumberFormatException loadStop = assertThrows(NumberFormatException.class,
                () -> SdkInitializer.initialize(context));
        // The test searches the stack trace, not just the exception type, to tie the failure to
        // loadConfiguration. A NumberFormatException thrown anywhere else during the start fails
        // this check.
        assertTrue(Arrays.stream(loadStop.getStackTrace()).anyMatch(e ->
                e.getClassName().equals(CardAppConfigStore.class.getName()) && e.getMethodName().equals("loadConfiguration")));
    }
}
