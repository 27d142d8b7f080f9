/*
 * Calls PushNavigator.navigateForPush with in-app notification data and checks which activity it
 * starts. While signed out, it starts the landing page carrying the push's reference key and id.
 * When called from the landing page itself, it keeps the push in PushNavHander until a session
 * exists, and then opens the transaction. The session id in SessionCookieManager and the
 * PushNavHander flag are shared state, so the session is cleared again in a finally block.
 */
package com.beltera.mcs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.TransactionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping a push opens the screen it refers to, or the landing page when nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public class PushNavigatorTest {

    /**
     * Only the type, reference id and reference key matter to these tests; every other field is
     * null or 0.
     */
    private static InAppNotificationData data(String type, String refId, String refKey) {
        return new InAppNotificationData(type, refId, refKey, null, null, null, null, 0);
    }

    @Test
    public void pushOpensTheLandingPageWhenSignedOut() {
        // Signed in, it opens the transaction (PushNotificationTapTest).
        Application app = RuntimeEnvironment.getApplication();
        // The Application is the context here, so the started intent is read from the
        // application's shadow.
        PushNavigator.navigateForPush(app, data(StringDecoder.decode("", 91), "tx-42", "key-7"));
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        // The reference key and id travel as extras under keys obtained from StringLookup, not
        // under fixed names.
        assertEquals("key-7", landing.getStringExtra(StringLookup.lookup(195, "")));
        assertEquals("tx-42", landing.getStringExtra(StringLookup.lookup(3, "")));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag bit must be set.
        assertTrue((landing.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** BaseMcsFragment goes on with a kept push once the user is signed in; its start stops on hidden strings first. */
    @Test
    public void aPushTappedOnTheSignInPageOpensItsTransactionAfterSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        String transactionType = StringDecoder.decode("", 91);
        // Only create runs, so the landing page exists without being started or resumed.
        LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class).create().get();

        PushNavigator.navigateForPush(landing, data(transactionType, "tx-42", transactionType));
        // From the landing page nothing is started yet; the push is kept instead, as the flag
        // below shows.
        assertNull(shadowOf(landing).getNextStartedActivity());
        assertTrue(PushNavHander.getSharedInstance(app).isNavigatingViaPush());

        // A stored session id is what counts as signed in when sendBroadCast goes on with the kept
        // push.
        SessionCookieManager.saveSessionId("session-1", app);
        try {
            PushNavHander.getSharedInstance(app).sendBroadCast(landing);
        } finally {
            // Runs even if sendBroadCast throws.
            SessionCookieManager.saveSessionId("", app); // the session is process-wide
        }
        Intent detail = shadowOf(landing).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen's transaction id is read under the key "102".
        assertEquals("tx-42", detail.getStringExtra(String.valueOf(102)));
        // Handling the kept push clears the flag once the detail screen has been started.
        assertFalse(PushNavHander.getSharedInstance(app).isNavigatingViaPush());
    }
}
