/*
 * Shows an alert through ResetPassStatusActivity.showAlertDialog and clicks its buttons. The
 * positive button must call the DialogCallback's onDialogComplete and the negative button its
 * onCancel, in that order. The callback appends to a shared list, and the click helper acts on
 * whichever dialog Robolectric saw shown last.
 */
package com.beltera.mcs.interfaces;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.beltera.mcs.views.ResetPassStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens that answer a dialog through onDialogComplete (first button) or onCancel (second button), as the travel
 * plan's home-country alert and the transaction controls' discard dialog do, receive its buttons. The screen's alert
 * and OnDotDialogUtils.showDialog build it with the same OnDotDialogUtils.buildDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogCallbackTest {

    /**
     * Filled by the callback below in click order, so one equality check covers both which method
     * ran and when.
     */
    private final List<String> answers = new ArrayList<>();

    private final DialogCallback callback = new DialogCallback() {
        @Override
        public void onDialogComplete() {
            answers.add("complete");
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }
    };

    @Test
    public void theDialogsButtonsReachOnDialogCompleteAndOnCancel() {
        ResetPassStatusActivity screen = Robolectric.buildActivity(ResetPassStatusActivity.class).setup().get();
        // Each button is clicked on its own newly shown dialog, so the two answers cannot come
        // from the same dialog.
        screen.showAlertDialog(callback, "Title", "Message", "Yes", "No", null);
        click(DialogInterface.BUTTON_POSITIVE);
        screen.showAlertDialog(callback, "Title", "Message", "Yes", "No", null);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("complete", "cancel"), answers);
    }

    /**
     * Clicks the given button of the most recently shown dialog. It then runs pending main-looper
     * work, so anything the click posted has run before the assertion.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
