package com.beltera.mcs.push;

import com.beltera.mcs.utils.OnDotAppUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the app's Firebase push messages and hands each to {@link PushMessageHandler}, with the
 * app's launch intent for the notifications it shows.
 */
public class McsMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushMessageHandler.getInstance().handleMessage(this, OnDotAppUtils.getLaunchIntent(this), remoteMessage, null);
    }
}
