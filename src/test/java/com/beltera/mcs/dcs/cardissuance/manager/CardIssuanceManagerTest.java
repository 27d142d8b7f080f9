/*
 * Checks that DcsManager.startJourney clears the stored application reference id, the saved step
 * and the device-registered flag, and that CardIssuanceManager maps a saved step name to a
 * JourneyType. The singleton DcsManager is first given all three pieces of state through its save
 * methods. startJourney is then expected to throw NumberFormatException. The listener's recorded
 * calls show that only the loading view was shown before that exception.
 */
package com.beltera.mcs.dcs.cardissuance.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.views.ResetPassStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * New-card issuance journey: starting a journey forgets the previous one (its application reference id,
 * step and device registration) and shows the loading view; the step saved for the journey is matched to
 * its JourneyType ignoring case, an unknown one being INITIAL. The device registration request the start
 * goes on to build stops on a hidden string (NumberFormatException), so the journey never reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CardIssuanceManagerTest {

    @Test
    public void startingForgetsThePreviousJourneyAndTheSavedStepSelectsTheJourneyType() {
        Activity activity = Robolectric.buildActivity(ResetPassStatusActivity.class).setup().get();
        DcsManager dcs = DcsManager.getInstance();
        // All three pieces of journey state are set first, so each later null or false can only
        // come from startJourney having cleared it.
        dcs.saveApplicationReferenceId(activity, "APP-1");
        dcs.saveJourneyName(activity, "CREDIT_CHECK");
        dcs.setDeviceRegistered(true);
        RecordingListener listener = new RecordingListener();

        // The exception is caught and ignored so the assertions below still run; reaching fail
        // means the request was built without throwing.
        try {
            dcs.startJourney(activity, listener, false);
            fail("the device registration request is built from hidden strings");
        } catch (NumberFormatException expected) {
        }
        // The reference id "APP-1" saved above is read back through getStoredToken, so null here
        // means startJourney dropped it.
        assertNull(dcs.getStoredToken(activity));
        assertNull(dcs.getSavedJourneyName(activity));
        assertFalse(dcs.isDeviceRegistered());
        // Exactly one event: the loading view was shown and never dismissed, and no error or toast
        // reached the listener, because the exception left startJourney first.
        assertEquals(Arrays.asList("showDcsLoadingView"), listener.events);

        CardIssuanceManager manager = CardIssuanceManager.getInstance();
        manager.saveJourneyName("product_Details");
        // saveJourneyName stored "product_Details" in mixed case, yet PRODUCT_DETAILS comes back,
        // so the match ignores case.
        assertEquals(JourneyType.PRODUCT_DETAILS, manager.getJourneyType());
        // A name that matches no JourneyType falls back to INITIAL instead of throwing or
        // returning null.
        manager.saveJourneyName("no such step");
        assertEquals(JourneyType.INITIAL, manager.getJourneyType());
    }

    /**
     * Records each callback's name in call order, so one assertEquals compares the whole sequence.
     */
    private static class RecordingListener implements CardIssuanceListener {
        final List<String> events = new ArrayList<>();

        @Override public void showDcsLoadingView(Activity activity) { events.add("showDcsLoadingView"); }
        @Override public void dismissDcsLoadingView() { events.add("dismissDcsLoadingView"); }
        @Override public void requestPhoneStatePermissions() { events.add("requestPhoneStatePermissions"); }
        @Override public void showDcsError(Activity activity, ErrorType errorType, String errorMessage, boolean showTitle) {
            events.add("showDcsError");
        }
        @Override public void showDcsToast(Activity activity, String message, boolean dismissLoadingView) {
            events.add("showDcsToast");
        }
    }
}
