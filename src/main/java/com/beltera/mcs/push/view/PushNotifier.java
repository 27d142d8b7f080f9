/*
 * Turns a received push message into either an in-app dialog or a system notification.
 * showNotification picks a notification id by foreground state, attaches card-app data or rebuilds
 * the intent, wraps the intent in a PendingIntent, gets a channel from the inherited
 * createChannel, then builds and posts the notification. The context, message and intent given to
 * the constructor are shared by both public methods, and showNotification may replace the stored
 * intent.
 */
package com.beltera.mcs.push.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.R;
import com.beltera.mcs.StringCipher;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.push.viewmodel.NotificationIntentBuilder;
import com.beltera.mcs.sdk.CardAppNotificationData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.AppStateUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifier extends PushChannelHelper {
    private Context context;
    private RemoteMessage message;
    private Intent intent;

    private AppLogger logger = new AppLogger();

    public PushNotifier(Context context, RemoteMessage message, Intent intent) {
        this.context = context;
        this.message = message;
        this.intent = intent;
    }

    /**
     * Shows the message data as a dialog on the given activity with the last flag false; a
     * JSONException while building it is logged and no dialog appears.
     */
    public void showDialog(Activity activity, PushNotificationDialogButtonListener listener) {
        JSONObject dataJsonObject = new JSONObject(message.getData());
        try {
            OnDotDialogUtils.showPushDialog(activity, listener, dataJsonObject, false);
        } catch (JSONException e) {
            logger.logMessage(StringLookup.lookup(305, ""), e.getMessage());
        }
    }

    /**
     * Returns without posting anything if the notification service is unavailable.
     */
    public void showNotification(boolean isInForegrond) {
        logger.logMessage(StringCipher.decode("", 110), StringCipher.decode("", 62));
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(StringCipher.decode("", 14));
        if (mNotifyMgr == null) {
            return;
        }

        String appName = context.getString(R.string.app_appName_value);
        // Foreground notifications all use id 0, so each one replaces the previous. Background
        // ones use the current time in milliseconds cast to int, which keeps only the low 32 bits,
        // so background notifications posted at different milliseconds get separate ids and stack.
        int notificationId = 0;

        if (!isInForegrond) {
            notificationId = (int) Calendar.getInstance().getTimeInMillis();
        }

        // Card apps carry the id and the message data as an extra on the existing intent instead
        // of getting the rebuilt intent below.
        if (OnDotAppUtils.isCardApp()) {
            CardAppNotificationData notificationData = new CardAppNotificationData(notificationId, com.beltera.mcs.push.utils.PushNotificationHelper.messageDataToJson(message));
            intent.putExtra(StringCipher.decode("", 2257), notificationData);
        }

        String title = readPrimaryData();
        String text = appName;
        // In the foreground the content title becomes the secondary data instead of the app name,
        // and the intent gets an extra set to true when the stored background flag is set.
        if (isInForegrond) {


            text = readSecondaryData();

            if (AppStateUtils.readBackgroundFlag(context))
                intent.putExtra(StringCipher.decode("", 39), true);
        } else if (!OnDotAppUtils.isCardApp()) {
            // Outside card apps, a background notification replaces the constructor's intent with
            // one built from the message and this id.
            intent = new NotificationIntentBuilder().buildIntentFromMessage(context, notificationId, message, true);
        }

        logger.logMessage(StringCipher.decode("", 96), new StringBuilder().append(StringCipher.decode("", 3)).append(com.beltera.mcs.push.utils.PushNotificationHelper.messageDataToJson(message)).toString());
        // The id doubles as the request code, so with FLAG_UPDATE_CURRENT a later notification
        // with the same id updates the extras of the earlier pending intent. In the foreground
        // that id is always 0.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channel = createChannel(context, mNotifyMgr);

        logger.logMessage(StringCipher.decode("", 5), new StringBuilder().append(StringCipher.decode("", 3)).append(title).toString());
        // If the icon drawable can't be loaded, largeIcon stays null and the notification has no
        // large icon.
        Drawable notificationIcon = ResourcesCompat.getDrawable(context.getResources(), com.beltera.mcs.push.utils.PushNotificationHelper.getAppIconResId(), context.getTheme());

        Bitmap largeIcon = null;
        if (notificationIcon != null)
            largeIcon = com.beltera.mcs.push.utils.PushNotificationHelper.drawableToBitmap(notificationIcon);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channel);
        // Both branches put the app name or secondary data in the title and the primary data in
        // the text. Only non-card apps also alert once per id and copy the intent's extras onto
        // the notification.
        if (OnDotAppUtils.isCardApp()) {
            mBuilder.setSmallIcon(R.drawable.app_notification_lollipop_icon)
                    .setContentTitle(text)
                    .setContentText(title)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(largeIcon)
                    .setStyle(new NotificationCompat.BigTextStyle());
        } else {
            mBuilder.setSmallIcon(R.drawable.app_notification_lollipop_icon)
                    .setContentTitle(text)
                    .setContentText(title)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(largeIcon)
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .setOnlyAlertOnce(true)
                    .addExtras(intent.getExtras());
        }
        Notification n = mBuilder.build();

        n.priority = Notification.PRIORITY_HIGH;
        n.defaults = Notification.DEFAULT_SOUND;
        // The OR keeps the sound default set on the line above while adding vibration.
        n.defaults |= Notification.DEFAULT_VIBRATE;


        mNotifyMgr.notify(notificationId, n);
    }

    /**
     * Gives the value of one data key when the data holds the checked key, otherwise an empty
     * string. It supplies the notification's content text.
     */
    private String readPrimaryData() {
        if (message.getData() != null && message.getData().containsKey(StringLookup.lookup(-11, ""))) {
            return message.getData().get(StringLookup.lookup(137, ""));
        }
        return "";
    }

    /**
     * Works like readPrimaryData and is used as the content title only for foreground
     * notifications.
     */
    private String readSecondaryData() {
        if (message.getData() != null && message.getData().containsKey(StringLookup.lookup(207, ""))) {
            return message.getData().get(StringLookup.lookup(21, ""));
        }
        return "";
    }
}
