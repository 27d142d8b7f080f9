package com.beltera.mcs.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A push that Firebase delivers to the app reaches the push router through the messaging service. */
@RunWith(RobolectricTestRunner.class)
public class McsMessagingServiceTest {

    @Test
    public void deliveredNotificationPushReachesTheRunningApp() {
        List<Intent> local = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, new IntentFilter(StringDecoder.decode("", 115)));
        Bundle data = new Bundle();
        data.putString(StringDecoder.decode("", 90), "push");
        data.putString(StringDecoder.decode("", 16), "mcs");
        data.putString(StringDecoder.decode("", -106), StringDecoder.decode("", 1827));

        Robolectric.buildService(McsMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, local.size());
    }
}
