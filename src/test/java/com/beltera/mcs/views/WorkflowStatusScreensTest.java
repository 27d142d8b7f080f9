/*
 * Robolectric tests that build status activities from a hand-made StateModel and check what they
 * show and how their single button ends the flow. stateIntent fills the extras the screens read,
 * and param builds the state's rows. The RecordingApiClient rule captures the last API call, so a
 * test can read its method, params and listener and answer it directly. A completed state finishes
 * the screen with RESULT_OK, and a running one keeps it open with a dialog showing. The lost card
 * screen fills its texts only after the captured listener gets an answer.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.views.activatecard.ActivateCardStatusActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens that a workflow opens as its status screen show the state's title, texts and button; once the
 * workflow is completed the button closes the screen. The lost card status screen, opened with a card, asks the
 * server for the card's lost status and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkflowStatusScreensTest {

    /**
     * Public and annotated as a rule so JUnit installs it around every test; the lost card test
     * reads the recorded request through last() and answers through that request's listener.
     */
    @Rule
    public final RecordingApiClient api = new RecordingApiClient();

    /**
     * Every parameter gets the same key "key"; the screens are only checked on type and label, the
     * text type filling the details view and the submit button type labelling the button.
     */
    private static StateParameterModel param(String type, String label) {
        StateParameterModel param = new StateParameterModel();
        param.setParamType(type);
        param.setStateParamKey("key");
        param.setDisplayLabel(label);
        return param;
    }

    /**
     * The intent that WorkflowIntents.createStateIntent builds puts the state under a hidden key that differs
     * from the one readState reads (StringDecoder.decode("", 517) against 116 / -12); the test puts the state
     * under the keys that the status screens read.
     */
    private static Intent stateIntent(Class<?> screen, boolean completed) {
        // Title and description are compared verbatim against titlebar_text and review_info in the
        // first test, so changing these literals means changing those assertions too.
        StateModel state = new StateModel();
        state.setPageTitle("Card activated");
        state.setDescription("Your card is ready to use.");
        // This flag decides what the button does: true finishes with RESULT_OK, false hands the
        // state back while a dialog shows.
        state.setOperationCompleted(completed);
        List<StateParameterModel> params = new ArrayList<>();
        params.add(param("text", "Ending in 1111"));
        params.add(param(StateParameterType.SUBMIT_BUTTON.getType(), "Done"));
        state.setStateParameterList(params);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(StringDecoder.decode("", 116), true);
        intent.putExtra(StringDecoder.decode("", -12), state);
        return intent;
    }

    @Test
    public void completedWorkflowStatusIsShownAndItsButtonClosesTheScreen() {
        // setup() runs create, start, resume and visible, so the views are bound before the
        // assertions read them.
        Activity screen = Robolectric.buildActivity(ActivateCardStatusActivity.class,
                stateIntent(ActivateCardStatusActivity.class, true)).setup().get();
        assertEquals("Card activated", ((TextView) screen.findViewById(R.id.titlebar_text)).getText().toString());
        assertEquals("Your card is ready to use.", ((TextView) screen.findViewById(R.id.review_info)).getText().toString());
        assertEquals("Ending in 1111", ((TextView) screen.findViewById(R.id.review_info_details)).getText().toString());
        TextView button = screen.findViewById(R.id.back_to_sign_btn);
        assertEquals("Done", button.getText().toString());

        // The click is expected to set RESULT_OK and finish within the same call, with no looper
        // idling in between.
        button.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void runningWorkflowGetsTheStateBackWhenItsButtonIsPressed() {
        ForgotUsernameStatusActivity screen = Robolectric.buildActivity(ForgotUsernameStatusActivity.class,
                stateIntent(ForgotUsernameStatusActivity.class, false)).setup().get();
        screen.findViewById(R.id.back_to_sign_btn).performClick();
        // the state goes back to the running workflow (ApiResponseController.forwardState) while the loading shows
        assertTrue(screen.getDialog().isShowing());
        // The screen stays open waiting for the workflow's next state instead of closing.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void lostCardStatusOpenedFromAPushAsksForTheCardsStatus() {
        // PushNavigator.openLostCardStatus
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LostCardStatusActivity.class);
        // Only the card id is passed; the title comes from a string resource rather than from a
        // StateModel.
        intent.putExtra(StringLookup.lookup(4, ""), "9001");
        Activity screen = Robolectric.buildActivity(LostCardStatusActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.app_cards_reportLost_text),
                ((TextView) screen.findViewById(R.id.titlebar_text)).getText().toString());
        // setup() alone triggers the status request, so it is already recorded before any answer
        // arrives.
        assertEquals("sendStatusUpdate", api.last().method);
        assertEquals("9001", api.last().params.get(StringLookup.decode(301, "")));

        Map<String, Object> answer = new HashMap<>();
        answer.put("status", "Card blocked");
        answer.put("referenceNumber", "R-17");
        answer.put("contactPhone", "555");
        answer.put("city", "Springfield");
        // Calling the recorded listener on the test thread delivers the answer the server would
        // send; the views are read right after, so the screen must update them within onResponse.
        api.last().listener.onResponse(answer);
        assertEquals("Card blocked", ((TextView) screen.findViewById(R.id.review_info)).getText().toString());
        // Reference number, phone and city are joined by newlines, in that order, into one details
        // view, while the status goes alone into review_info.
        assertEquals("R-17\n555\nSpringfield", ((TextView) screen.findViewById(R.id.review_info_details)).getText().toString());
    }
}
