/*
 * Drives BankingHostActivity under Robolectric through three paths: deleting a recipient by swipe
 * and tap, an error message handed to the fragment, and a back press. Each test builds the
 * activity and runs pending main-looper tasks first. Rows are checked through rowTexts, which
 * walks the list's visible views and keeps non-empty text that is not on a button.
 */
package com.banking.bankinglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.activities.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BankingHostExampleTest {
    private BankingHostActivity activity;
    private BankingHostActivity.RecipientsFragment fragment;

    @Before
    public void startHost() {
        activity = Robolectric.buildActivity(BankingHostActivity.class).setup().get();
        fragment = activity.fragment;
        // Runs posted tasks so the list is laid out before any test reads it.
        idle();
    }

    @Test
    public void recipientSwipedAndItsDeleteTappedLeavesTheList() {
        System.out.println("Transfer list rows: " + rowTexts());
        assertEquals(List.of("ACCOUNTS", "Checking", "****1234", "$1,520.75", "RECIPIENT", "Alex Smith", "Sam Lee"),
                rowTexts());

        // Position 3 and child 3 are the Alex Smith row, as the texts left after the delete
        // confirm.
        RecyclerView.ViewHolder alex = fragment.list.findViewHolderForAdapterPosition(3);
        // Calls the swipe callback directly instead of playing a drag gesture.
        fragment.swipeCallback.onSwiped(alex, ItemTouchHelper.LEFT);
        idle();
        View remove = fragment.list.getChildAt(3).findViewById(R.id.recipient_remove_btn);
        assertEquals(View.VISIBLE, remove.getVisibility());

        // A down at 0 ms and an up at 10 ms form a tap on the remove button.
        remove.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        remove.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        // the row collapses over 200 ms before the host drops it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idle();

        // Alex Smith is gone while the headers and Sam Lee remain.
        assertEquals(List.of("ACCOUNTS", "Checking", "****1234", "$1,520.75", "RECIPIENT", "Sam Lee"), rowTexts());
        // Four adapter items remain after the removal.
        assertEquals(4, fragment.adapter.getItemCount());
    }

    @Test
    public void networkFailureReportedToTheScreenShowsItsError() {
        // what the host's NetworkService sends when the device is offline
        Message message = new Message();
        message.arg1 = 2007;
        fragment.dispatchMessage(message);
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Sorry", shadowOf(dialog).getTitle().toString());
        // The message is the app's network error string, looked up through getString rather than
        // written out.
        assertEquals(activity.getString(R.string.AlertMessage_NetworkErrorInternet),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backPressedSignedOutGoesToSignIn() {
        fragment.handleBackPressed();

        // The intent the activity tried to start, recorded by Robolectric instead of being
        // launched.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to false, so the extra must be present and true.
        assertTrue(next.getBooleanExtra("keyRestartGroup", false));
    }

    private List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(fragment.list, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button extends TextView, so it is excluded by name to keep button labels out.
        if (view instanceof TextView && !(view instanceof android.widget.Button)) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void idle() {
        // Runs tasks due now without moving the clock, which is why the collapse needs idleFor
        // first.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
