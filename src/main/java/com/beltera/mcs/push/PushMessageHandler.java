/*
 * Routes an incoming Firebase RemoteMessage to one of three outlets: a PushRouter for plain push
 * messages, an in-app dialog when the app is in the foreground, or a notification when it is in
 * the background. handleMessage is the entry point: it records the message with
 * DynamicLinkHandler, classifies it by keys in its data map, and returns a
 * CardAppNotificationResult that is false only when the data map is null or empty. The foreground
 * and background paths each choose between PushNotificationHandler and PushNotifier by whether a
 * further data key is present. One shared instance is reached through getInstance.
 */
package com.beltera.mcs.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.push.delegates.PushDelegate;
import com.beltera.mcs.push.router.PushRouter;
import com.beltera.mcs.push.view.PushNotificationHandler;
import com.beltera.mcs.push.view.PushNotifier;
import com.beltera.mcs.sdk.CardAppNotificationResult;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;

import java.util.Map;

public class PushMessageHandler {
    private AppLogger logger = new AppLogger();
    private PushDelegate delegate;
    private static PushMessageHandler instance;

    /**
     * Lazily builds the single instance; synchronized so two threads calling at once cannot each
     * create their own.
     */
    public static synchronized PushMessageHandler getInstance(){
        if(instance == null){
            instance = new PushMessageHandler( );
        }
        return instance;
    }

    /**
     * True when the data map holds a decoded marker key and the message is not a card-app message,
     * so a card-app message carrying that key still goes down the dialog and notification path
     * instead of to PushRouter.
     */
    public static boolean isPushMessage(RemoteMessage remoteMessage){
        Map<String, String> data = remoteMessage.getData();
        return data.containsKey( StringDecoder.decode((""), (31 + 59))) &&
                !isCardAppMessage( remoteMessage );
    }

    private PushMessageHandler(){

    }

    public PushDelegate getDelegate() {
        return delegate;
    }

    private CardAppNotificationResult dispatchMessage(Context context, RemoteMessage remoteMessage, Intent intent, PushNotificationDialogButtonListener pushNotificationDialogButtonListener) {
        // In the background no activity can host a dialog, so a notification is posted instead;
        // both branches report the message as handled.
        if (MCSApplicationInstance.isAppInBackground()){
            logger.logMessage(StringLookup.lookup(4, ""), StringLookup.lookup(13, ""));
            displayMessage(context, remoteMessage, intent);
            return CardAppNotificationResult.create( true );
        }
        else {
            logger.logMessage(StringLookup.lookup(60, ""), StringLookup.lookup(4, ""));
            // The dialog is built against whatever activity is current, and showNotification
            // receives it as its context.
            Activity activityContext = MCSApplicationInstance.getCurrentActivity();
            return showNotification( activityContext, remoteMessage, intent, pushNotificationDialogButtonListener );
        }
    }

    public CardAppNotificationResult handleMessage(Context context, Intent intent, RemoteMessage remoteMessage, PushNotificationDialogButtonListener pushNotificationDialogButtonListener) {
        logger.logMessage(StringLookup.lookup(1443, ""), StringLookup.lookup(4, ""));
        // Stored before any check, so even a message with empty data becomes the
        // DynamicLinkHandler's current message.
        DynamicLinkHandler.getInstance().setRemoteMessage(remoteMessage);
        // A message without data cannot be classified, so it is reported as not handled.
        if (remoteMessage.getData() != null &&
                !remoteMessage.getData().isEmpty()) {
            if(isPushMessage( remoteMessage )){
                logger.logMessage(StringLookup.lookup(35, ""), StringLookup.lookup(24, ""));
                PushRouter pushRouter = new PushRouter();
                pushRouter.dispatchMessage(context, remoteMessage);
                return CardAppNotificationResult.create( true );
            }
            else {
                logger.logMessage(StringLookup.lookup(437, ""), StringLookup.lookup(901, ""));
                return dispatchMessage(context, remoteMessage, intent, pushNotificationDialogButtonListener);
            }
        }
        else{
            logger.logMessage(StringLookup.lookup(3, ""), StringLookup.lookup(20, ""));
            return CardAppNotificationResult.create( false );
        }
    }

    private static boolean isCardAppMessage( RemoteMessage remoteMessage){
        // equalsIgnoreCase is called on the decoded constant, so a missing data entry yields null
        // and compares false rather than throwing.
        return StringDecoder.decode((""), (308 - 214)).equalsIgnoreCase( remoteMessage.getData().get( (StringDecoder.decode((""), (-5 + 21)))));
    }

    private CardAppNotificationResult showNotification(Context context, RemoteMessage remoteMessage, Intent intent,
                                       PushNotificationDialogButtonListener pushNotificationDialogButtonListener){
        // Presence of this decoded key selects PushNotificationHandler; otherwise PushNotifier
        // renders the dialog.
        if (remoteMessage.getData().containsKey( StringDecoder.decode((""), (-28 - 29)))) {
            logger.logMessage(StringDecoder.decode((""), (999/176)), StringDecoder.decode((""), (18 + 29)));
            PushNotificationHandler pushNotificationHandler =
                    new PushNotificationHandler( context, remoteMessage, intent );
            showDialogOnUiThread(pushNotificationHandler, pushNotificationDialogButtonListener );
        }
        else {
            logger.logMessage(StringDecoder.decode((""), (28 + 25)), StringDecoder.decode((""), (973/227)));
            PushNotifier pushNotifier = new PushNotifier( context, remoteMessage, intent );
            Activity activityContext = MCSApplicationInstance.getCurrentActivity();
            // With no current activity nothing is shown, yet true is still returned below.
            if( activityContext != null ){
                // runOnUiThread posts the dialog to the activity's main thread, where Android
                // requires views to be created, and runs it at once if already on that thread.
                activityContext.runOnUiThread(() -> {
                    try {
                        pushNotifier.showDialog( activityContext, pushNotificationDialogButtonListener);
                    } catch ( PushNotificationManager.Exception e) {
                        // a dialog that cannot be shown is ignored
                    }
                });
            }
        }
        return CardAppNotificationResult.create( true );
    }

    /**
     * Uses the same guard and threading as the PushNotifier branch: no current activity means no
     * dialog, and a failure from showPushDialog is swallowed inside the posted task.
     */
    private void showDialogOnUiThread(PushNotificationHandler pushNotificationHandler, PushNotificationDialogButtonListener pushNotificationDialogButtonListener) {
        Activity activityContext = MCSApplicationInstance.getCurrentActivity();
        if( activityContext != null ){
            activityContext.runOnUiThread(() -> {
                try {
                    pushNotificationHandler.showPushDialog(activityContext, pushNotificationDialogButtonListener);
                } catch (PushNotificationManager.Exception e) {
                    // a dialog that cannot be shown is ignored
                }
            });
        }
    }

    private void displayMessage (Context context, RemoteMessage remoteMessage, Intent intent){
        // Key presence chooses PushNotificationHandler's notification over PushNotifier's; both
        // post notifications rather than dialogs, so no current activity is looked up here.
        if (remoteMessage.getData().containsKey( StringDecoder.decode((""), (958/154)))) {
            logger.logMessage(StringDecoder.decode((""), (57 * 49)), StringDecoder.decode((""), (-50 + 55)));
            PushNotificationHandler pushNotificationHandler =
                    new PushNotificationHandler( context, remoteMessage, intent );
            pushNotificationHandler.showNotification();
        }
        else {
            logger.logMessage(StringDecoder.decode((""), (27 - 14)), StringDecoder.decode((""), (51 + 51)));
            PushNotifier pushNotifier = new PushNotifier(context, remoteMessage, intent);
            pushNotifier.showNotification(false);
        }
    }
}
