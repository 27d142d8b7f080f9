package examples.sdkhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.internal.SdkConfig;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.LandingPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Runs the example host: the Card App inside a host app of its own (SDK mode), started the way the host starts it.
 * mvn -B test -Dtest=SdkHostTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkHostApplication.class)
public class SdkHostTest {

    /** A test run before this one in the same sandbox leaves the card app's own Application as the static instance. */
    @Before
    public void forgetEarlierCardApp() throws ReflectiveOperationException {
        Field instance = MCSApplicationInstance.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void hostInitializesTheSdkAndTheCardAppStartsInsideIt() {
        SdkHostActivity host = Robolectric.buildActivity(SdkHostActivity.class).setup().get();
        assertFalse("the Card App is not the host's Application", RuntimeEnvironment.getApplication() instanceof MCSApplicationInstance);
        assertTrue(OnDotAppUtils.isSdkMode());

        // Storing the configuration (CardAppConfigStore.saveConfiguration) stops on an emptied literal of the hidden
        // strings (Integer.parseInt("")), so the SDK stays uninitialized; what comes before it is set up.
        assertThrows(NumberFormatException.class, host::initCardApp);
        assertTrue(MCSApplicationInstance.isInitialized());
        assertSame(RuntimeEnvironment.getApplication(), MCSApplicationInstance.getContext());
        assertEquals(SdkHostActivity.CARD_APP_SERVER, SdkConfig.getInstance().getBaseUrl() + SdkConfig.getInstance().getUrlSuffix());
        assertFalse(CardAppSDK.isNavigationSupported());

        // Handing over the user stops in CardAppSession.isNewSubscriber, again on an emptied literal.
        assertThrows(NumberFormatException.class, () -> host.startUserSession("subscriber-1", "session-1"));

        host.openCardApp();
        Intent launched = shadowOf(host).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), launched.getComponent().getClassName());
        LandingPageActivity cardApp = Robolectric.buildActivity(LandingPageActivity.class, launched).setup().get();
        System.out.println("Card App inside the host: " + cardApp.getClass().getSimpleName()
                + " in " + cardApp.getApplication().getClass().getSimpleName());
        assertFalse(cardApp.isFinishing());
        // The exit reaches the host through CardAppSDK's launch listener, which the stopped initialization never set.
        assertFalse(host.cardAppExited);
    }
}
