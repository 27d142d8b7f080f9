/*
 * Hosts the Card App inside another app's activity. initCardApp builds one configuration from
 * fixed tokens, the server endpoint, this app's icon and a device id, hands it to the SDK, and
 * then registers this activity as the SDK's launch listener. startUserSession passes a subscriber
 * id and a session id on to the SDK. openCardApp starts the Card App's screens from this activity,
 * and the SDK's exit call comes back to exitFromCardApp, which only records it in a flag.
 */
package examples.sdkhost;

import android.app.Activity;

import com.beltera.mcs.sdk.CardAppConfiguration;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.CardAppDeviceConfiguration;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppServerConfiguration;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.sdk.internal.CardAppSession;

/**
 * Example host screen: runs the Card App as an SDK (Activity's own onUserInteraction answers the SDK's
 * user-activity call).
 */
public class SdkHostActivity extends Activity implements CardAppSDK.LaunchListener {

    static final String CARD_APP_SERVER = "http://localhost:8080/mcs";

    /**
     * Set only by exitFromCardApp and never cleared; the test reads it to see whether the exit
     * reached the host.
     */
    boolean cardAppExited;

    void initCardApp() throws CardAppNotInitializedException {
        CardAppConfiguration configuration = CardAppConfiguration.builder(this)
                .deploymentConfiguration(CardAppDeploymentConfiguration.builder()
                        .appToken("host-app-token").fiToken("host-fi-token").deploymentToken("host-deployment")
                        .googleAPIKey("").build())
                .serverConfiguration(CardAppServerConfiguration.builder()
                        .endPoint(CARD_APP_SERVER).disableSSL(true).publicKeys(new String[0]).build())
                .deviceConfiguration(CardAppDeviceConfiguration.builder()
                        .appIcon(getApplicationInfo().icon).deviceUniqueId("host-device-1").pushNotificationToken("")
                        .build())
                .build();
        // Initialization has to come before setLaunchListener; if it throws, the listener is never
        // registered and exitFromCardApp is never called.
        CardAppSDK.internalInit(getApplicationContext(), configuration);
        CardAppSDK.getInstance().setLaunchListener(this);
    }

    void startUserSession(String subscriberReferenceId, String sessionId) {
        CardAppSession.start(this, CardAppUserConfiguration.builder()
                .subscriberReferenceId(subscriberReferenceId).ondotSessionId(sessionId).build());
    }

    void openCardApp() {
        CardAppLauncher.getInstance().launch(this);
    }

    @Override
    public void exitFromCardApp() {
        cardAppExited = true;
    }
}
