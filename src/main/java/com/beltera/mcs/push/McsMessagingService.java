/*
 * Receives Firebase Cloud Messaging events. Each incoming message goes to PushMessageHandler with
 * the launch intent and a dialog callback. Each new registration token is passed to
 * ImageLoaderProvider for storage.
 */
package com.beltera.mcs.push;

import android.app.Activity;

import com.beltera.mcs.ImageLoaderProvider;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class McsMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushMessageHandler.getInstance().handleMessage(this, OnDotAppUtils.getLaunchIntent(this), remoteMessage,
                McsMessagingService::onDialogButton);
    }

    @Override
    public void onNewToken(String token) {
        ImageLoaderProvider.getInstance().storeToken(getApplicationContext(), token);
    }

    /**
     * Navigates only for the positive button, and only when getCurrentActivity returns an
     * activity. Any other button, or a null activity, means nothing happens for that notification.
     */
    private static void onDialogButton(OnDotDialogUtils.DialogButtonType buttonType, InAppNotificationData data) {
        Activity activity = MCSApplicationInstance.getCurrentActivity();
        if (buttonType == OnDotDialogUtils.DialogButtonType.POSITIVE && activity != null) {
            PushNavigator.navigateForPush(activity, data);
        }
    }
}
