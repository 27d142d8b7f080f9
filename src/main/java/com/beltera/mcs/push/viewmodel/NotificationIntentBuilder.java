/*
 * Builds the Intent that a push notification opens when tapped, either from the message's data map
 * or from one of its action buttons. On the data path, NotificationRouter picks the target and the
 * text. On the button path, the denied-transaction model held by the view model picks the
 * transaction detail, merchant details or instant access screen. Both paths switch to the landing
 * page when there is no session, when the notification's subscriber does not match the stored
 * subscriber credential, or when the application instance is absent or not initialised. Each build
 * call stores its id in a shared field that addInstantAccessExtras reads later, so one instance
 * running two builds at once would mix up ids.
 */
package com.beltera.mcs.push.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringResolver;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.push.creator.NotificationRouter;
import com.beltera.mcs.push.model.ButtonAction;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.push.model.PushNotificationModel;
import com.beltera.mcs.push.utils.PushNotificationHelper;
import com.beltera.mcs.views.InstantAccessActivity;
import com.beltera.mcs.views.LandingPageActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;

import java.util.Map;

public class NotificationIntentBuilder {

    private final AppLogger logger;

    /**
     * Holds the id passed to the most recent build call and starts at 0; addInstantAccessExtras
     * reads it instead of taking the id as a parameter.
     */
    private int notificationId;

    public NotificationIntentBuilder() {
        logger = new AppLogger();
        notificationId = 0;
    }

    /**
     * Takes the router's intent, or the landing page when the router has none, and then overrides
     * that choice with the landing page if the session or subscriber check fails. When
     * shouldAddExtras is true it also marks the intent with a true flag and copies values from the
     * data map and from the router's message and title.
     */
    public Intent buildIntent(Context context, int notificationId, Map<String, String> data,
                              boolean shouldAddExtras) {
        Intent lpIntent;
        this.notificationId = notificationId;
        NotificationRouter notificationRouter = new NotificationRouter(context, notificationId, data);
        notificationRouter.route();
        String message = notificationRouter.getMessage();
        String title = notificationRouter.getTitle();
        Intent intent = notificationRouter.getIntent();
        // A null router intent means no specific screen, so the landing page is used with an int
        // extra of 500.
        if (intent == null) {
            lpIntent = new Intent(context, LandingPageActivity.class);
            lpIntent.putExtra(StringResolver.resolve("", 3), 500);
        } else {
            lpIntent = intent;
        }
        boolean forCurrentSubscriber = isForCurrentSubscriber(context, data);
        String sessionId = SessionCookieManager.getSessionId(context);
        // Without a session for the addressed subscriber, fall back to the landing page
        if (sessionId.equalsIgnoreCase("") || !forCurrentSubscriber
                || MCSApplicationInstance.getInstance() == null || !MCSApplicationInstance.isInitialized()) {
            // This replaces any routed intent, so the routed target and its extras are dropped.
            // The true flag and the 500 go under different resolved keys than the ones used in the
            // null-intent fallback.
            lpIntent = new Intent(context, LandingPageActivity.class);
            lpIntent.putExtra(StringResolver.resolve("", 261), true);
            lpIntent.putExtra(StringResolver.resolve("", 6), 500);
        }
        // Added on every path, so when the target activity is already in the task, the activities
        // above it are finished.
        lpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (shouldAddExtras) {
            lpIntent.putExtra(StringResolver.resolve("", 173), true);
            // The presence check, the null check and the copied value each use their own resolved
            // key.
            if (data.containsKey(StringResolver.resolve("", 176))
                    && data.get(StringResolver.resolve("", 84)) != null) {
                lpIntent.putExtra(StringResolver.resolve("", 136), data.get(StringResolver.resolve("", 22)));
            }
            if (data.containsKey(StringResolver.resolve("", 121))
                    && data.get(StringResolver.resolve("", 50)) != null) {
                lpIntent.putExtra(StringResolver.resolve("", 5), data.get(StringResolver.resolve("", 29)));
            }
            // The message goes under the same key as the second data copy, so a non-empty router
            // message replaces that copied value. A title is added only alongside a non-empty
            // message.
            if (!TextUtils.isEmpty(message)) {
                lpIntent.putExtra(StringResolver.resolve("", 5), message);
                if (!TextUtils.isEmpty(title))
                    lpIntent.putExtra(StringResolver.resolve("", 627), title);
            }

        }
        return lpIntent;
    }

    /**
     * Returns true only when the data holds a non-empty subscriber value and the stored permanent
     * credential is non-empty and equal to it, ignoring case. For example, "ABC" matches a stored
     * "abc", but an empty stored credential always yields false.
     */
    private boolean isForCurrentSubscriber(Context context, Map<String, String> data) {
        return (data.containsKey(StringResolver.resolve("", 175))
                && !TextUtils.isEmpty(data.get(StringResolver.resolve("", 245)))
                && !TextUtils.isEmpty(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentialsPermanent())
                && data.get(StringResolver.resolve("", 1617)).
                equalsIgnoreCase(
                        MCSUserModel.getSharedInstance(context).
                                getUniqueSubscriberCredentialsPermanent()));
    }

    /**
     * Returns null when buildIntent throws the validator's IOException, so callers must handle a
     * null intent.
     */
    public Intent buildIntentFromMessage(Context context, int notificationId, RemoteMessage remoteMessage,
                                         boolean shouldAddExtras) {
        Intent intent;
        try {
            intent = buildIntent(context, notificationId, remoteMessage.getData(), shouldAddExtras);
        } catch (NotificationIntentValidater.IOException e) {
            return null;
        }
        return intent;
    }

    /**
     * The cast throws ClassCastException if the push model is another subtype, while a null model
     * passes the cast. The target defaults to the landing page. A tid switches it to transaction
     * detail, with the tid as the message. A merchant class together with a class id switches it
     * to merchant details, with the card reference id as the message.
     */
    public Intent buildIntentFromButton(Context context, PushNotificationViewModel model, ButtonAction button) {
        Intent intent;
        PushNotificationModel pushModel = model.getPushModel();
        DeniedTransactionAlertModel deniedTransactionAlertModel = (DeniedTransactionAlertModel) pushModel;
        this.notificationId = model.getNotificationId();
        String message = null;
        String title = null;
        intent = new Intent(context, LandingPageActivity.class);
        if (deniedTransactionAlertModel != null && deniedTransactionAlertModel.getTid() != null) {
            title = StringDecoder.decode(1131, "");
            message = deniedTransactionAlertModel.getTid();
            // Saves the tid against this notification's id before the target activity is chosen.
            PushNotificationHelper.saveNotificationInfo(context, deniedTransactionAlertModel.getTid(), notificationId);
            intent = new Intent(context, TransactionDetailActivity.class);
            if (!TextUtils.isEmpty(deniedTransactionAlertModel.getMerchantClass())
                    && !TextUtils.isEmpty(deniedTransactionAlertModel.getMerchantClassId())) {
                title = StringDecoder.decode(1575, "");
                message = deniedTransactionAlertModel.getCardReferenceId();
                intent = new Intent(context, COFMerchantDetailsActivity.class);
            }
            intent.putExtra(StringDecoder.decode(28, ""), 500);
            intent.putExtra(StringDecoder.decode(34, ""), deniedTransactionAlertModel.getTid());
            // With an action requested, the button may replace the detail intent with the instant
            // access screen.
            if (model.isActionRequested()) {
                intent = addInstantAccessExtras(intent, context, deniedTransactionAlertModel, button);
            }
        }

        // Applies the same rule as isForCurrentSubscriber, but reads the subscriber value from the
        // model's sid instead of the data map.
        boolean sidValid = (deniedTransactionAlertModel != null && deniedTransactionAlertModel.getSid() != null
                && !TextUtils.isEmpty(deniedTransactionAlertModel.getSid())
                && !TextUtils.isEmpty(MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentialsPermanent())
                && deniedTransactionAlertModel.getSid().
                equalsIgnoreCase(
                        MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentialsPermanent()));
        String sessionId = SessionCookieManager.getSessionId(context);

        // Even on this fallback, a requested action can still lead to the instant access screen,
        // because addInstantAccessExtras runs again on the landing intent.
        if (sessionId.equalsIgnoreCase("") || !sidValid
                || MCSApplicationInstance.getInstance() == null || !MCSApplicationInstance.isInitialized()) {
            intent = new Intent(context, LandingPageActivity.class);
            intent.putExtra(StringDecoder.decode(46, ""), true);
            intent.putExtra(StringDecoder.decode(18, ""), 500);
            intent.putExtra(StringDecoder.decode(35, ""), notificationId);
            if (model.isActionRequested()) {
                intent = addInstantAccessExtras(intent, context, deniedTransactionAlertModel, button);
            }
        }
        // The sid is added after the fallback, so it is carried by whichever intent was chosen.
        if (deniedTransactionAlertModel != null && deniedTransactionAlertModel.getSid() != null) {
            intent.putExtra(StringDecoder.decode(103, ""), deniedTransactionAlertModel.getSid());
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The title is non-empty only when a tid was present, and the message is added only
        // together with it.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(StringDecoder.decode(5, ""), title);
            if (!TextUtils.isEmpty(message))
                intent.putExtra(StringDecoder.decode(1435, ""), message);
        }
        if (!TextUtils.isEmpty(deniedTransactionAlertModel.getMerchantClass()))
            intent.putExtra(StringDecoder.decode(6, ""), deniedTransactionAlertModel.getMerchantClass());
        if (!TextUtils.isEmpty(deniedTransactionAlertModel.getCardReferenceId()))
            intent.putExtra(StringDecoder.decode(-28, ""), deniedTransactionAlertModel.getMerchantClassId());
        return intent;
    }

    /**
     * Returns the given intent unchanged when the button is null or its id equals either of two
     * fixed ids, ignoring case. Otherwise it returns a new InstantAccessActivity intent, which
     * drops the extras already set on the passed one; extras that buildIntentFromButton adds
     * afterwards still apply.
     */
    private Intent addInstantAccessExtras(Intent intent, Context context, DeniedTransactionAlertModel deniedTransactionAlertModel, ButtonAction button) {

        if (button != null
                && !StringDecoder.decode(-48, "").equalsIgnoreCase(button.getButtonId())
                && !StringDecoder.decode(77, "").equalsIgnoreCase(button.getButtonId())) {
            intent = new Intent(context, InstantAccessActivity.class);
            // Reads the field that buildIntentFromButton set from the view model before calling
            // this method.
            intent.putExtra(StringDecoder.decode(24, ""), notificationId);
            logger.logMessage(StringDecoder.decode(4, ""), StringDecoder.decode(315, "") + notificationId);
            intent.putExtra(StringDecoder.decode(3, ""), false);
            intent.putExtra(StringDecoder.decode(-71, ""), deniedTransactionAlertModel);
            intent.putExtra(StringDecoder.decode(62, ""), button.getDisplayLabel());
            // A category that matches the fixed value gets a constant extra plus the action op id.
            // Any other category gets the op id, the send location, the model again and the
            // category itself.
            if (!TextUtils.isEmpty(deniedTransactionAlertModel.getCategory()) && StringDecoder.decode(6,"").equalsIgnoreCase(deniedTransactionAlertModel.getCategory())) {
                intent.putExtra(StringDecoder.decode(-7,""), StringDecoder.decode(-44,""));
                intent.putExtra(StringDecoder.decode(105,""), button.getActionOpId());
            } else {
                intent.putExtra(StringDecoder.decode(6,""), button.getActionOpId());
                intent.putExtra(StringDecoder.decode(1475,""), deniedTransactionAlertModel.getSendLocation());
                intent.putExtra(StringDecoder.decode(7,""), deniedTransactionAlertModel);
                intent.putExtra(StringDecoder.decode(34,""), deniedTransactionAlertModel.getCategory());
            }
        }
        return intent;
    }
}
