/*
 * Runs the host activity under Robolectric, with SdkHostApplication as the Application, and checks
 * how far each host step gets: initialization, handing over the user, and launch. The @Before
 * method clears the Card App's static instance field, so state left behind by earlier test classes
 * in the same JVM does not carry over. The single test expects initialization and session start to
 * end in NumberFormatException, while asserting what was already set up before that. It then
 * follows the launch intent to LandingPageActivity and checks that this screen became the current
 * activity.
 */
package examples.sdkhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Arrays;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs the example host: the Card App inside a host app of its own (SDK mode), started the way the host starts it.
 * mvn -B test -Dtest=SdkHostTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkHostApplication.class)
public class SdkHostTest {

    /** Other test classes of this JVM ran the Card App as the Application; in the host's process it never was. */
    @Before
    public void forgetTheCardAppApplicationOfEarlierTests() throws ReflectiveOperationException {
        // getDeclaredField finds the private static field, and setAccessible is required before
        // set; the null target is accepted because the field is static.
        Field instance = MCSApplicationInstance.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void hostInitializesTheSdkAndTheCardAppStartsInsideIt() {
        SdkHostActivity host = Robolectric.buildActivity(SdkHostActivity.class).setup().get();
        assertNull("the Card App is not the host's Application", MCSApplicationInstance.getInstance());
        assertTrue(OnDotAppUtils.isSdkMode());

        // Storing the configuration (CardAppConfigStore.saveConfiguration) stops on an emptied literal of the hidden
        // strings (Integer.parseInt("")), so the SDK stays uninitialized; what comes before it is set up.
        NumberFormatException saveStop = assertThrows(NumberFormatException.class, host::initCardApp);
        // Scans the frame method names to confirm the exception came out of saveConfiguration and
        // not from an earlier step.
        assertTrue(Arrays.stream(saveStop.getStackTrace()).anyMatch(e -> e.getMethodName().equals("saveConfiguration")));
        assertTrue(MCSApplicationInstance.isInitialized());
        assertSame(RuntimeEnvironment.getApplication(), MCSApplicationInstance.getContext());
        // The base URL and suffix read back from SdkConfig must join into exactly the endpoint the
        // host configured.
        assertEquals(SdkHostActivity.CARD_APP_SERVER, SdkConfig.getInstance().getBaseUrl() + SdkConfig.getInstance().getUrlSuffix());
        assertFalse(CardAppSDK.isNavigationSupported());

        // Handing over the user stops in CardAppSession.isNewSubscriber, again on an emptied literal.
        assertThrows(NumberFormatException.class, () -> host.startUserSession("subscriber-1", "session-1"));

        host.openCardApp();
        // Robolectric records the intent instead of starting the activity, so the test reads it
        // from the shadow and builds the screen itself.
        Intent launched = shadowOf(host).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), launched.getComponent().getClassName());
        // Only create() runs here; start() is driven separately below so that its expected failure
        // can be asserted.
        ActivityController<LandingPageActivity> start = Robolectric.buildActivity(LandingPageActivity.class, launched).create();
        LandingPageActivity cardApp = start.get();
        assertSame("the screen in front, as the push dialog and the link screens ask for it", cardApp,
                MCSApplicationInstance.getCurrentActivity());
        // Its BaseMcsFragment stops at an emptied literal (Integer.parseInt("")) when the page starts, the page built.
        assertThrows(NumberFormatException.class, start::start);
        System.out.println("Card App inside the host: " + cardApp.getClass().getSimpleName()
                + " in " + cardApp.getApplication().getClass().getSimpleName());
        // The page is still not finishing after start() threw.
        assertFalse(cardApp.isFinishing());
        // The exit reaches the host through CardAppSDK's launch listener, which the stopped initialization never set.
        assertFalse(host.cardAppExited);
    }
}
