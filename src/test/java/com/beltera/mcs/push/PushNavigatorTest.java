package com.beltera.mcs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.TransactionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Tapping a push opens the screen it refers to, or the landing page when nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public class PushNavigatorTest {

    private static InAppNotificationData data(String type, String refId, String refKey) throws Exception {
        InAppNotificationData data = new InAppNotificationData();
        set(data, "pushType", type);
        set(data, "refId", refId);
        set(data, "refKey", refKey);
        return data;
    }

    private static void set(Object target, String field, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void pushOpensLandingPageWhenSignedOutAndTheTransactionWhenSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String transactionType = StringDecoder.decode("", 91);

        PushNavigator.navigateForPush(app, data(transactionType, "tx-42", "key-7"));
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("key-7", landing.getStringExtra(StringLookup.lookup(195, "")));
        assertEquals("tx-42", landing.getStringExtra(StringLookup.lookup(3, "")));
        assertTrue((landing.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        SessionCookieManager.saveSessionId("session-1", app);
        Intent detail;
        try {
            PushNavigator.navigateForPush(app, data(transactionType, "tx-42", "key-7"));
            detail = shadowOf(app).getNextStartedActivity();
        } finally {
            SessionCookieManager.saveSessionId("", app); // the session is process-wide
        }
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("tx-42", detail.getStringExtra(String.valueOf(102)));
    }
}
