/*
 * Static helpers turn FCM push data into JSON, record per-message values in private preferences,
 * and build or re-post system notifications. handlePendingMessage and showNotification both read
 * the RemoteMessage held by DynamicLinkHandler, and each falls back when it is null. Preference
 * names, keys and extras come from StringLookup or StringDecoder. SDK mode changes where the icon
 * comes from and turns refreshActiveNotifications into a log-only call.
 */
package com.beltera.mcs.push.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.view.PushChannelHelper;
import com.beltera.mcs.push.viewmodel.PushNotificationViewModel;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.exception.CardAppNotInitializedException;
import com.beltera.mcs.sdk.internal.SdkComponentHolder;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Provides functions to handle Push Notifications
 */
public class PushNotificationHelper {

    /**
     * In SDK mode the icon comes from the SDK configuration, otherwise from the app mipmap; an
     * exception in the lookup leaves the result at 0.
     */
    public static int getAppIconResId() {
        int appIconRes = 0;
        try {
            if (OnDotAppUtils.isSdkMode()) {
                appIconRes = SdkComponentHolder.getInstance().getConfig().getAppIcon();
            } else {
                appIconRes = R.mipmap.app_icon;
            }
        } catch (PushUtility$IOException e) {
            // falls back to 0
        }
        return appIconRes;
    }

    /**
     * A bitmap-backed drawable returns its own bitmap, not a copy. Any other drawable is painted
     * once at its intrinsic size onto a new ARGB_8888 bitmap. A drawable with no intrinsic size
     * reports -1, and createBitmap then throws.
     */
    public static Bitmap drawableToBitmap(Drawable _drawable){
        if (_drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) _drawable).getBitmap();
        }
        final int _width;
        final int _height;
        final Bitmap _bitmap;
        final Canvas _canvas;
        _width = _drawable.getIntrinsicWidth();
        _height = _drawable.getIntrinsicHeight();
        _bitmap = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
        _canvas = new Canvas(_bitmap);
        // The drawable keeps these bounds after the call.
        _drawable.setBounds(0, 0, _canvas.getWidth(), _canvas.getHeight());
        _drawable.draw(_canvas);
        return _bitmap;
    }
    /**
     * Converts the message data to a json string
     * @param message {@link RemoteMessage} FCM message object
     */
    public static String messageDataToJson(RemoteMessage message){
        // There are three outcomes: an empty string for a null message, null if the conversion
        // throws, otherwise the data map as a JSON object, such as {"id":"7"}.
        if (message != null){
            try{
                JSONObject object = new JSONObject(message.getData());
                return object.toString();
            }catch (PushUtility$IOException e){
                return null;
            }
        }
        return "";
    }
    /**
     * Saves notification information to the shared preferences of
     * the device.
     *
     * @param context The application context
     * @param messageId The message's ID
     * @param badgeNumber The number stored for the message
     */
    public static void saveNotificationInfo(Context context, String messageId, int badgeNumber) {
        // Each message adds two entries to one private preferences file, keyed by a fixed prefix
        // plus the message ID, so saving the same ID again overwrites both.
        SharedPreferences notificationPrefs = context.getSharedPreferences(
            StringLookup.get(1071, ""),
            Context.MODE_PRIVATE
        );

        SharedPreferences.Editor notificationPrefsEditor = notificationPrefs.edit();

        StringBuilder messageIdBuilder = new StringBuilder();
        messageIdBuilder.append(StringLookup.get(61, "")).append(messageId);

        String messageIdKey = messageIdBuilder.toString();

        // Each entry gets its own editor and apply, so the two writes are committed separately and
        // asynchronously.
        notificationPrefsEditor.putString(messageIdKey, messageId).apply();

        notificationPrefsEditor = notificationPrefs.edit();

        StringBuilder badgeNumberIdBuilder = new StringBuilder();
        badgeNumberIdBuilder.append(StringLookup.get(1239, ""))
            .append(messageId);

        String badgeNumberKey = badgeNumberIdBuilder.toString();

        notificationPrefsEditor.putInt(badgeNumberKey, badgeNumber).apply();
    }

    /**
     * Sends a broadcast and passes the ID found in the pending
     * dynamic link message on to the dynamic link handler
     *
     * @param context The application context
     * @param pendingId Not used; the ID is taken from the pending message
     */
    public static void handlePendingMessage(Context context, String pendingId) {
        // The local broadcast goes out first, whether or not a pending ID is found.
        Intent intent = new Intent(StringDecoder.decode("", 4));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // The ID is taken only when a message is held, it has the checked key and the tested entry
        // is non-empty; every other case ends with an empty ID, and nothing is processed.
        if (DynamicLinkHandler.getInstance().getRemoteMessage() != null && DynamicLinkHandler.getInstance().getRemoteMessage().getData().containsKey(StringDecoder.decode("", 3))){
            if (!TextUtils.isEmpty(DynamicLinkHandler.getInstance().getRemoteMessage().getData().get(StringDecoder.decode("", -76))))
                pendingId = DynamicLinkHandler.getInstance().getRemoteMessage().getData().get(StringDecoder.decode("", 34));
            else
                pendingId = "";
        } else {
            pendingId = "";
        }
        if (!TextUtils.isEmpty(pendingId)) {
            // The handler receives the ID before process is called with only the context.
            DynamicLinkHandler.getInstance().setPendingId(pendingId);
            DynamicLinkHandler.getInstance().process(context);
        }
    }

    /**
     * Launches the card detail fragment on the parent activity
     */
    public static void launchCardDetail(HashMap<String, Object> paramsMap) {
        // If the SDK is not initialized, no card screen opens and the exception message is logged
        // instead.
        try {
            CardAppSDK.getInstance().launchCardDetailFragmentOnParentActivity(paramsMap);
        } catch (CardAppNotInitializedException e) {
            AppLogger appLogger = new AppLogger();
            appLogger.logMessage(
                StringLookup.get(51, ""),
                e.getMessage()
            );
        }
    }

    /**
     * Re-posts the active notifications so that they open the landing page
     */
    public static void refreshActiveNotifications(Context context) {
        // In SDK mode only a log line is written, and the notifications are left as they are.
        if (OnDotAppUtils.isSdkMode()) {
            AppLogger appLogger = new AppLogger();
            appLogger.logMessage(
                "",
                StringLookup.get(521 / 101, "")
            );
            return;
        }

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(StringLookup.get(127, ""));

        StatusBarNotification[] statusBarNotificationArray = null;

        // Any exception is swallowed and leaves the array null, so nothing is re-posted.
        try {
            statusBarNotificationArray = notificationManager.getActiveNotifications();
        } catch (Exception e) {
        }

        if (statusBarNotificationArray != null) {
            AppLogger appLogger = new AppLogger();
            appLogger.logMessage(
                "",
                new StringBuilder()
                    .append(StringLookup.get(697, "")).append(statusBarNotificationArray.length)
                    .append(StringLookup.get(55 + 63, "")).toString()
            );

            // Each entry with a Notification gets a new tap target that opens LandingPageActivity
            // with two fixed extras plus its own extras.
            for (StatusBarNotification statusBarNotification : statusBarNotificationArray) {
                if (statusBarNotification.getNotification() != null) {
                    Intent intent = new Intent(context, LandingPageActivity.class);
                    intent.putExtra(StringLookup.get(1995, ""), true);
                    intent.putExtra(StringLookup.get(611, ""), 500);
                    intent.putExtras(statusBarNotification.getNotification().extras);
                    // The notification ID is the request code, which keeps one PendingIntent per
                    // notification. FLAG_UPDATE_CURRENT replaces the extras of an existing
                    // PendingIntent with that code.
                    statusBarNotification.getNotification().contentIntent = PendingIntent.getActivity(context,
                        statusBarNotification.getId(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    // Notifying with the same ID replaces the posted notification in place instead
                    // of adding one.
                    notificationManager.notify(statusBarNotification.getId(), statusBarNotification.getNotification());

                    appLogger = new AppLogger();
                    appLogger.logMessage("",
                        StringLookup.get(3021, "")
                            + statusBarNotification.getId());
                }
            }
        }
    }

    /**
     * Posts one notification for the held message, or for the app launch intent when no message is
     * held; a null manager or intent means nothing is posted.
     */
    public static void showNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteMessage message = DynamicLinkHandler.getInstance().getRemoteMessage();
        PushNotificationViewModel viewModel = new PushNotificationViewModel(context, message);
        Intent intent = message == null ? OnDotAppUtils.getLaunchIntent(context) : viewModel.buildIntent();
        if (notificationManager == null || intent == null) {
            return;
        }
        int notificationId = viewModel.getNotificationId();
        CharSequence text = OnDotApiUtils.fromHtml(viewModel.getMessageHtml());
        String channelId = new PushChannelHelper().createChannel(context, notificationManager);
        // Using the notification ID as request code gives each ID its own PendingIntent, updated
        // on a repeat.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The HTML-derived text serves as both the collapsed line and the expanded big text, and
        // auto-cancel removes the notification once tapped.
        Notification notification = new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.app_notification_lollipop_icon)
            .setContentTitle(context.getString(R.string.app_appName_value))
            .setContentText(text)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build();
        notificationManager.notify(notificationId, notification);
    }
}
