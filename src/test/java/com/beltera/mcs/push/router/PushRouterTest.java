/*
 * Sends RemoteMessage bundles through PushRouter.dispatchMessage and watches two outputs. One is a
 * LocalBroadcastManager receiver for an action from StringDecoder; the other is the global
 * broadcasts recorded on the application's shadow. A message with no type or an unknown type must
 * produce neither. One type value produces a single local broadcast, and another a single global
 * broadcast limited to the app's package.
 */
package com.beltera.mcs.push.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltera.mcs.StringDecoder;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A received push is routed by its type: in-app notification, broadcast, or nothing for other types. */
@RunWith(RobolectricTestRunner.class)
public class PushRouterTest {

    /**
     * Builds a message whose data holds only the push type, or nothing at all when type is null.
     */
    private static RemoteMessage push(String type) {
        Bundle data = new Bundle();
        if (type != null) {
            data.putString(StringDecoder.decode("", -106), type);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void pushIsRoutedByItsType() {
        Application app = RuntimeEnvironment.getApplication();
        PushRouter router = new PushRouter();
        List<Intent> local = new ArrayList<>();
        // LocalBroadcastManager delivers sendBroadcast intents through the main looper, which is
        // why the test idles it before counting.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, new IntentFilter(StringDecoder.decode("", 115)));

        // A missing type and an unrecognized type must both be ignored.
        router.dispatchMessage(app, push(null));
        router.dispatchMessage(app, push("some-other-type"));
        shadowOf(Looper.getMainLooper()).idle();
        // Checked after idling, so a local broadcast queued by either call would already have been
        // counted.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(local.isEmpty());

        // A notification push (no subscriber match data) tells the running app through a local broadcast.
        router.dispatchMessage(app, push(StringDecoder.decode("", 1827)));
        // Exactly one local broadcast arrives once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, local.size());

        // A broadcast push is re-broadcast to the app's own package.
        router.dispatchMessage(app, push(StringDecoder.decode("", 255)));
        // The shadow records global broadcasts as they are sent, so no idling is needed, and a
        // size of 1 shows the earlier pushes sent none.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(StringDecoder.decode("", -53), sent.get(0).getAction());
        // The package set on the intent limits delivery to receivers in the app's own package.
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
    }
}
