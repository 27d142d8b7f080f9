/*
 * Gets a channel name from createChannel through the notification service and logs it after a
 * looked-up prefix. Nothing is logged when the service is unavailable.
 */
package com.beltera.mcs.push.view;

import android.app.NotificationManager;
import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

public class PushStatusReporter extends PushChannelHelper {
    public void logNotificationStatus(Context context) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(StringLookup.lookup(99, ""));
        if (mNotifyMgr == null) {
            return;
        }

        String channel = createChannel(context, mNotifyMgr);
        // A new logger is made on each call.
        AppLogger logger = new AppLogger();
        logger.logMessage(StringLookup.lookup(126, ""), new StringBuilder().append(StringLookup.lookup(1, "")).append(channel).toString());
    }
}
