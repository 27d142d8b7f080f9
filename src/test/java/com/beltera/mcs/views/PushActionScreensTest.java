/*
 * Two tests open the push action screens with the extras their intent builders set, and let
 * RecordingApiClient catch the request each screen sends on creation. Each test then answers
 * through the recorded listener and reads the outcome text the screen shows. PushClickActivity
 * covers a successful answer and the removal of its notification. InstantAccessActivity covers a
 * missing location permission and an error answer.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

/**
 * A notification's action button opens a screen that sends the button's action for the alert's transaction and
 * tells the user whether it went through.
 */
@RunWith(RobolectricTestRunner.class)
public class PushActionScreensTest {

    /**
     * For each test, the rule puts this recorder in place of ApiClient's single instance, so the
     * screens' requests are recorded instead of sent.
     */
    @Rule
    public final RecordingApiClient api = new RecordingApiClient();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void buttonActionIsSentAndItsOutcomeShown() {
        // PushNotificationViewModel.addButtonActions
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushClickActivity.class);
        intent.putExtra(StringLookup.lookup(102, ""), "It was me");
        // The id 7 matches the notification posted below; cancelling that id is what leaves the
        // manager empty.
        intent.putExtra(StringLookup.lookup(205, ""), 7);
        intent.putExtra(StringLookup.lookup(1537, ""), "OP-ALLOW");
        intent.putExtra(StringLookup.lookup(6, ""), false);
        intent.putExtra(StringLookup.lookup(54, ""), new DeniedTransactionAlertModel());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        notifications.notify(7, new Notification());
        Activity screen = Robolectric.buildActivity(PushClickActivity.class, intent).setup().get();
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("It was me", text(screen, R.id.titlebar_text));
        // setup alone sends the request, with the action's op id as actionOpId; no click is
        // needed.
        assertEquals("OP-ALLOW", api.last().params.get("actionOpId"));

        // An empty map is enough as a successful answer for the sent text to appear.
        api.last().listener.onResponse(new HashMap<>());
        assertEquals(screen.getString(R.string.push_action_sent_text), text(screen, R.id.review_info_details));
    }

    @Test
    public void instantAccessWithoutLocationPermissionSendsTheActionWithoutLocationAndShowsAFailure() {
        // NotificationIntentBuilder.addInstantAccessExtras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstantAccessActivity.class);
        intent.putExtra(StringDecoder.decode(24, ""), 7);
        intent.putExtra(StringDecoder.decode(62, ""), "Unlock for 10 minutes");
        intent.putExtra(StringDecoder.decode(6, ""), "OP-UNLOCK");
        intent.putExtra(StringDecoder.decode(1475, ""), true);
        intent.putExtra(StringDecoder.decode(-71, ""), new DeniedTransactionAlertModel());
        Activity screen = Robolectric.buildActivity(InstantAccessActivity.class, intent).setup().get();
        assertEquals("OP-UNLOCK", api.last().params.get("actionOpId"));
        // Robolectric grants no location permission by default, so the request goes out without
        // the location parameter.
        assertNull(api.last().params.get(StringLookup.lookup(315, "")));

        api.last().listener.onError(500, "down");
        // Idling the main looper runs anything the error path posted before the text is read.
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.push_action_failed_text), text(screen, R.id.review_info_details));
        // On failure the screen stays open, so the failure message stays visible.
        assertFalse(screen.isFinishing());
    }
}
