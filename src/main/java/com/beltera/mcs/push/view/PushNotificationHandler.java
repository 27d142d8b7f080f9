/*
 * Turns one incoming Firebase message into either a posted system notification or an in-app
 * dialog. The constructor stores the context, message and intent, and builds a
 * PushNotificationViewModel from the message. Both public methods read that shared view model for
 * the notification id, text, image, actions and push model. showNotification gets the
 * NotificationManager, takes a channel id from the inherited createChannel, fills two custom
 * layouts, picks the tap intent by card app mode and posts the notification under the view model's
 * id. showPushDialog instead chooses between a denied-transaction alert and a general push dialog.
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
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.R;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.push.utils.PushNotificationHelper;
import com.beltera.mcs.push.viewmodel.PushNotificationViewModel;
import com.beltera.mcs.sdk.CardAppNotificationData;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationHandler extends PushChannelHelper {
    private Context context;
    private Intent intent;
    private RemoteMessage message;
    /**
     * Built once in the constructor from the message, and the source of all notification data read
     * later.
     */
    private PushNotificationViewModel viewModel;
    private AppLogger logger = new AppLogger();

    public PushNotificationHandler(Context context, RemoteMessage message, Intent intent) {
        this.context = context;
        this.message = message;
        this.intent = intent;
        this.viewModel = new PushNotificationViewModel(context, message);
    }

    /**
     * Shows the push notification
     */
    public void showNotification() {
        logger.log((Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringLookup.decode(6, "")), (Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringLookup.decode(81, "")));

        NotificationManager notificationManager;
        notificationManager = (Integer.parseInt("") != 0) ? null : (NotificationManager) context.getSystemService((Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringLookup.decode(-66, "")));
        // Without a manager nothing can be posted, so the method returns without showing anything.
        if (notificationManager == null)
            return;

        int notifyId;
        String channelId;

        PushNotificationViewModel viewModel;
        notifyId = (Integer.parseInt("") != 0) ? 0 : this.viewModel.getNotificationId();
        // The channel id is created before the builder because the builder is bound to it.
        channelId = (Integer.parseInt("") != 0) ? null : createChannel(context, notificationManager);
        NotificationCompat.Builder builder;
        builder = (Integer.parseInt("") != 0) ? null : new NotificationCompat.Builder(context, channelId);

        Bitmap bitmap = null;

        RemoteViews customPush = null;
        String textHtml;
        viewModel = (Integer.parseInt("") != 0) ? null : this.viewModel;
        textHtml = (Integer.parseInt("") != 0) ? null : viewModel.getMessageHtml();
        viewModel = (Integer.parseInt("") != 0) ? null : this.viewModel;
        // This local shadows the field but holds the same reference, so the rest of the method
        // uses the stored context.
        Context context;
        context = (Integer.parseInt("") != 0) ? null : this.context;
        bitmap = (Integer.parseInt("") != 0) ? null : viewModel.loadImage(context);
        // Both layouts get the same HTML text and image: the collapsed view writes the text to
        // R.id.text and the expanded view to R.id.text_html.
        customPush = (Integer.parseInt("") != 0) ? null : new RemoteViews(context.getPackageName(), R.layout.custom_push);
        RemoteViews customPushBig;
        customPushBig = (Integer.parseInt("") != 0) ? null : new RemoteViews(context.getPackageName(), R.layout.custom_push_big);
        CharSequence html;
        html = (Integer.parseInt("") != 0) ? null : OnDotApiUtils.fromHtml(textHtml);
        if (!(Integer.parseInt("") != 0)) {
            customPush.setTextViewText(R.id.text, html);
        }
        if (!(Integer.parseInt("") != 0)) {
            customPush.setImageViewBitmap(R.id.image, bitmap);
        }
        if (!(Integer.parseInt("") != 0)) {
            customPushBig.setImageViewBitmap(R.id.image, bitmap);
        }
        if (!(Integer.parseInt("") != 0)) {
            customPushBig.setTextViewText(R.id.text_html, html);
        }

        // Action buttons are added to the builder only when the view model asks for them.
        if ((Integer.parseInt("") != 0) ? false : this.viewModel.isActionRequested()) {
            this.viewModel.buildNotificationActions(context, builder);
        }

        final Intent intent;
        if (OnDotAppUtils.isCardAppMode()) {
            // In card app mode the notification data travels with the given intent.
            CardAppNotificationData data = new CardAppNotificationData(notifyId, PushNotificationHelper.messageDataToJson(message));
            logger.log(com.beltera.mcs.StringLookup.decode(63, ""),
                    com.beltera.mcs.StringLookup.decode(-105, "") + PushNotificationHelper.messageDataToJson(message));
            // The extra is put on the intent that was passed to the constructor, so that same
            // object is changed and then reused as the tap intent.
            this.intent.putExtra(com.beltera.mcs.StringLookup.decode(167, ""), data);
            intent = this.intent;
        } else {
            intent = this.viewModel.buildIntent();
        }

        // If the app icon drawable cannot be loaded, appIconBitmap stays null and the notification
        // gets no large icon.
        Drawable appIcon = ResourcesCompat.getDrawable(context.getResources(), PushNotificationHelper.getAppIconResId(), context.getTheme());
        Bitmap appIconBitmap = null;
        if (appIcon != null) {
            appIconBitmap = PushNotificationHelper.drawableToBitmap(appIcon);
        }

        // The request code is the notification id, so a later notification with the same id reuses
        // this PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the new intent's;
        // FLAG_IMMUTABLE stops the receiving side from altering it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

        // The card app branch sets the same icon, content, auto-cancel, layouts and style as the
        // other branch, but it neither limits alerts to once nor copies the intent's extras onto
        // the notification.
        if ((Integer.parseInt("") !=0) ? false : OnDotAppUtils.isCardAppMode()) {

            NotificationCompat.Builder notification;
            notification = (Integer.parseInt("") != 0) ? null : builder.setSmallIcon(R.drawable.app_notification_lollipop_icon);
            if (!(Integer.parseInt("") != 0)) {
                notification = notification
                        .setContent(customPush)
                        .setContentIntent(contentIntent);
            }
            if (!(Integer.parseInt("") != 0)) {
                notification = notification
                        .setAutoCancel(true)
                        .setCustomContentView(customPush);
            }
            if (!(Integer.parseInt("") != 0)) {
                notification = notification
                        .setLargeIcon(appIconBitmap)
                        .setCustomBigContentView(customPushBig);
            }
            if (!(Integer.parseInt("") != 0)) {
                notification.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }

        } else {
            // setOnlyAlertOnce stops the sound and vibration from repeating when a notification
            // with the same id is updated, and addExtras copies the tap intent's extras onto the
            // notification.
            builder
                    .setSmallIcon(R.drawable.app_notification_lollipop_icon)
                    .setContent(customPush)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setCustomContentView(customPush)
                    .setLargeIcon(appIconBitmap)
                    .setCustomBigContentView(customPushBig)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setOnlyAlertOnce(true)
                    .addExtras(intent.getExtras());
        }

        Notification notification = builder.build();
        if (!(Integer.parseInt("") != 0)) {
            // Priority and defaults are written onto the built Notification; on Android versions
            // with channels, the channel importance set in createChannel controls alerting
            // instead.
            notification.priority = Notification.PRIORITY_HIGH;
            int defaults = 0;
            // Defaults form a bitmask, so vibrate and sound are OR-ed together.
            defaults |= Notification.DEFAULT_VIBRATE;
            defaults |= Notification.DEFAULT_SOUND;
            notification.defaults = defaults;
        }

        // Posting with an id that is already shown replaces that notification instead of adding a
        // second one.
        notificationManager.notify(notifyId, notification);
    }

    /**
     * Shows in-app UI instead of a system notification. When an action is requested it shows the
     * denied-transaction alert, except in card app mode, where nothing is shown. Otherwise it
     * shows the general dialog with the message data as JSON and passes buttonListener on.
     */
    public void showPushDialog(Activity activity, PushNotificationDialogButtonListener buttonListener) {
        JSONObject pushParamsJson = new JSONObject(message.getData());
        try {
            if (viewModel.isActionRequested()) {
                if (!OnDotAppUtils.isCardAppMode()) {
                    // The cast requires the view model's push model to be a
                    // DeniedTransactionAlertModel whenever an action is requested.
                    OnDotDialogUtils.showDeniedTransactionAlert(context, (DeniedTransactionAlertModel) viewModel.getPushModel());
                }
            } else {
                OnDotDialogUtils.showPushNotificationDialog(activity, buttonListener, pushParamsJson, false);
            }
        } catch (JSONException e) {
            // A JSONException from either dialog call is only logged and is not rethrown.
            logger.log((Integer.parseInt("") != 0 ? null : com.beltera.mcs.StringDecoder.decode("", 11)), e.getMessage());
        }
    }
}
