/*
 * Drives two screens under Robolectric. The settings test clicks each row in turn and reads the
 * intent that click started, pairing rows and target classes by index. The inbox test only creates
 * the messages screen, hands it a MatrixCursor in place of the loader's result, and checks the
 * first list row and the empty view. It then runs start and resume, which are expected to throw.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.multilingual.LanguagePreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings hub leads to each settings screen; the inbox lists the stored messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndMessagesTest {

    @Test
    public void settingsRowsOpenTheirScreens() {
        AppSettingsActivity screen = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        int[] rows = {R.id.settings_personal_info, R.id.settings_email_notifications, R.id.settings_do_not_disturb,
                R.id.settings_language};
        Class<?>[] screens = {ContactInfo.class, EmailNotificationSettings.class, DonotDisturbActivity.class,
                LanguagePreferenceActivity.class};
        // rows and screens are parallel arrays; getNextStartedActivity takes one intent per click,
        // so each assertion sees only the row just clicked.
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A cursor finds a column by the part of the name after its last dot, which the stand-in's names hold. */
    private static String column(String name) {
        // For example column("a.b.title") gives "title"; a name with no dot has lastIndexOf -1 and
        // comes back whole.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void inboxListsTheStoredMessages() {
        // PushNavigator.openMessages
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class);
        intent.putExtra(StringLookup.lookup(16, ""), "9001");
        intent.putExtra(StringLookup.lookup(3, ""), 500);
        // Only create runs here, so onCursorLoaded can be called before start sends the message
        // request.
        ActivityController<MessagesActivity> controller = Robolectric.buildActivity(MessagesActivity.class, intent).create();
        MessagesActivity screen = controller.get();

        // the encrypted database cannot open on the JVM, so the loader's rows are handed over here
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", column(MessagesActivity.COLUMN_TITLE),
                column(MessagesActivity.COLUMN_TEXT), column(MessagesActivity.COLUMN_DATE), column(MessagesActivity.COLUMN_IMAGE)});
        // The text holds plus signs where spaces go; the assertion below expects the screen to
        // show them as spaces.
        rows.addRow(new Object[]{1, "Card blocked", "Your+card+was+blocked", "2026-12-01", ""});
        screen.onCursorLoaded(null, rows);
        View row = ((ViewGroup) screen.findViewById(R.id.screen_list)).getChildAt(0);
        assertEquals("Card blocked", ((TextView) row.findViewById(R.id.message_title)).getText().toString());
        assertEquals("Your card was blocked", ((TextView) row.findViewById(R.id.message_text)).getText().toString());
        // With one row loaded, the empty-list view must be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.screen_list_empty).getVisibility());

        // the message request stops in MessageController.handleAction at an emptied literal (Integer.parseInt(""))
        assertThrows(NumberFormatException.class, () -> controller.start().resume());
    }
}
