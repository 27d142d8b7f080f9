package com.beltera.mcs.sdk.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltera.mcs.R;
import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.CardAppDeviceConfiguration;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppServerConfiguration;
import com.beltera.mcs.sdk.SdkInitializer;
import com.beltera.mcs.sdk.internal.utils.CardAppConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The host app builds its configuration and hands it to the card SDK (as ImageLoaderProvider does). */
@RunWith(RobolectricTestRunner.class)
public class SdkStatusTest {

    @Test
    public void hostConfigurationIsBuiltAndHandedOverButItsStorageStopsAtTheHiddenPreferenceNames() {
        Context context = RuntimeEnvironment.getApplication();
        CardAppDeploymentConfiguration deployment = CardAppDeploymentConfiguration.builder()
                .appToken("app-token").fiToken("fi-token").deploymentToken("deployment").googleAPIKey("subscriber").build();
        CardAppServerConfiguration server = CardAppServerConfiguration.builder()
                .endPoint("https://cards.example.com/prod").disableSSL(false).publicKeys(null).build();
        CardAppDeviceConfiguration device = CardAppDeviceConfiguration.builder()
                .appIcon(R.mipmap.app_icon).deviceUniqueId("device-1").pushNotificationToken("push-1").build();
        CardAppConfiguration configuration = CardAppConfiguration.builder(context)
                .deploymentConfiguration(deployment).serverConfiguration(server).deviceConfiguration(device)
                .isMultiUserModeEnabled(true).build();

        assertSame(deployment, configuration.getCardAppDeploymentConfiguration());
        assertSame(server, configuration.getCardAppServerConfiguration());
        assertSame(device, configuration.getCardAppDeviceConfiguration());
        assertTrue(configuration.getMultiUserModeEnabled());

        // Without a configuration nothing is initialized and the SDK stays off.
        assertFalse(SdkStatus.initialize(context, null));
        CardAppSDK.internalInit(context, null);
        assertFalse(CardAppSDK.isNavigationSupported());

        // Handing it over stores it first; the store's preference names are hidden strings, so it stops there.
        NumberFormatException saveStop = assertThrows(NumberFormatException.class,
                () -> SdkStatus.initialize(context, configuration));
        assertTrue(stoppedIn(saveStop, "saveConfiguration"));
        assertFalse(CardAppSDK.isNavigationSupported());
        // Start-up from the stored configuration stops the same way, in loading it.
        NumberFormatException loadStop = assertThrows(NumberFormatException.class,
                () -> SdkInitializer.initialize(context));
        assertTrue(stoppedIn(loadStop, "loadConfiguration"));
    }

    private static boolean stoppedIn(Throwable t, String method) {
        return Arrays.stream(t.getStackTrace()).anyMatch(e ->
                e.getClassName().equals(CardAppConfigStore.class.getName()) && e.getMethodName().equals(method));
    }
}
