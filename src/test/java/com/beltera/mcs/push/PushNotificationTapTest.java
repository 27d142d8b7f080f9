/*
 * Calls McsMessagingService.onMessageReceived with hand-built RemoteMessage bundles and reads what
 * the Robolectric shadows recorded: posted notifications, a notification's content intent, started
 * activities, alert dialogs and local broadcasts. One test sends the notification's PendingIntent,
 * one presses the positive button of the dialog shown while an activity is open, and one checks
 * that a push without the entry set to "mcs" is still broadcast locally and shown. The session id
 * saved through SessionCookieManager is shared by every test, so the @After method clears it.
 */
package com.beltera.mcs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.StringResolver;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.views.AppSettingsActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification push delivered through the messaging service shows its message, and tapping the
 * notification opens the transaction it is about.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTapTest {

    /**
     * Runs after every test, failed ones included, so a session saved by one test never reaches
     * the next.
     */
    @After
    public void signOut() {
        SessionCookieManager.saveSessionId("", RuntimeEnvironment.getApplication()); // the session is process-wide
    }

    @Test
    public void tappingTheNotificationOfATransactionPushOpensTheTransaction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The subscriber id set here, sub-1, is the value the bundle below repeats under each of
        // its recipient keys.
        MCSUserModel.getSharedInstance(app).setUniqueSubscriberCredentials("sub-1");
        SessionCookieManager.saveSessionId("session-1", app);

        Bundle data = new Bundle();
        data.putString(StringDecoder.decode("", 90), "push");
        data.putString(StringDecoder.decode("", 16), "mcs");
        data.putString(StringDecoder.decode("", -106), StringDecoder.decode("", 1827));
        // addressed to the signed-in subscriber, about transaction tx-42
        data.putString(StringDecoder.decode("", 62), "sub-1");
        data.putString(StringDecoder.decode("", 33), "sub-1");
        data.putString(StringResolver.resolve("", 175), "sub-1");
        data.putString(StringResolver.resolve("", 245), "sub-1");
        data.putString(StringResolver.resolve("", 1617), "sub-1");
        data.putString(StringLookup.lookup(6, ""), "tx-42");
        data.putString(StringLookup.lookup(171, ""), "tx-42");
        data.putString(StringLookup.lookup(275, ""), "tx-42");
        // The message arrives as HTML, and the notification text is expected as plain text with
        // the bold tags dropped: "Card used at Corner Shop".
        data.putString("messageHtml", "Card used at <b>Corner Shop</b>");

        // The service is created and its handler is called directly, so no Firebase delivery takes
        // part and the notification is read right after the call.
        Robolectric.buildService(McsMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Card used at Corner Shop",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the PendingIntent makes Robolectric record the activity it starts on the
        // application, where getNextStartedActivity finds it.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The transaction id tx-42 must reach the detail screen as an extra, and the boolean extra
        // must be present and true.
        assertEquals("tx-42", opened.getStringExtra(StringLookup.lookup(30 - 49, "")));
        assertTrue(opened.getBooleanExtra(StringResolver.resolve("", 173), false));
    }

    @Test
    public void viewButtonOfThePushDialogShownInTheOpenAppOpensTheTransaction() {
        Application app = RuntimeEnvironment.getApplication();
        SessionCookieManager.saveSessionId("session-1", app);
        // An activity is built through setup, so it is resumed when the push arrives, and the test
        // expects the push to show an alert dialog.
        AppSettingsActivity open = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();

        Bundle data = new Bundle();
        data.putString(StringDecoder.decode("", 16), "mcs");
        data.putString(StringLookup.lookup(137, ""), "Card used at Corner Shop");
        // This bundle carries the push type and transaction under plain pushType and refId keys,
        // not under the keys the first test uses.
        data.putString("pushType", StringDecoder.decode("", 91));
        data.putString("refId", "tx-42");
        Robolectric.buildService(McsMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Card used at Corner Shop", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before the started activity is read from the open
        // screen's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(open).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("tx-42", opened.getStringExtra(String.valueOf(102)));
    }

    @Test
    public void notificationPushWithoutTheAppTypeEntryShowsItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> told = new ArrayList<>();
        // The receiver records every broadcast matching the filter's action, so the test can count
        // them after the push.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter(StringDecoder.decode("", 115)));
        Bundle data = new Bundle();
        data.putString(StringDecoder.decode("", 90), "push");
        data.putString(StringDecoder.decode("", -106), StringDecoder.decode("", 1827));
        data.putString("messageHtml", "Your statement is ready");

        Robolectric.buildService(McsMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // LocalBroadcastManager delivers to receivers through the main looper, so it must be idled
        // before the received broadcasts are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // the push router tells the running app and shows the message
        assertEquals(1, told.size());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Your statement is ready", shadowOf(manager).getAllNotifications().get(0)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
