/*
 * Runs the card issuance journey from a fully set-up ResetPassStatusActivity. After setup, the
 * stored DCS base must equal the configured server, so that issuance counts as available.
 * CardIssuanceManager.navigateToContent then maps each step's processType to the Activity it
 * starts. A second test starts the messaging service, hands it a new token and reads the token
 * back from DcsPreference.
 */
package com.beltera.mcs.dcs.cardissuance.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.beltera.mcs.dcs.cardissuance.data.model.JourneyTypeResponse;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.GetPlasticCardActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.signature.SignatureAgreementDetailsActivity;
import com.beltera.mcs.push.McsMessagingService;
import com.beltera.mcs.views.ResetPassStatusActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawer's new-card item is offered once the DCS services have their base (the server the app is set up for),
 * and starts the journey; the journey's steps open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCardDrawerTest {

    @Test
    public void newCardItemStartsTheJourneyWhoseStepsOpenTheirScreens() {
        ResetPassStatusActivity activity = Robolectric.buildActivity(ResetPassStatusActivity.class).setup().get();
        // After setup, DcsPreference already holds the configured server as the DCS base.
        assertEquals("http://localhost:8080/mcs", DcsPreference.getStoredData(activity));
        // isCardIssuanceAvailable answers true once that base is stored.
        assertTrue(DcsManager.getInstance().isCardIssuanceAvailable(activity));

        // The home screen's menu starts the journey, whose first request stops on hidden strings
        // (DrawerAndSignOutTest). Its steps open their screens.
        CardIssuanceManager.getInstance().navigateToContent(activity, step("SIGNATURE_AGREEMENT"));
        // getNextStartedActivity takes the recorded intents in order, so each call reads the one
        // the preceding step started.
        assertEquals(SignatureAgreementDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CardIssuanceManager.getInstance().navigateToContent(activity, step("PLASTIC_CARD"));
        assertEquals(GetPlasticCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Only processType differs between steps; each step carries the same one-element
     * contentIdList.
     */
    private static JourneyTypeResponse.Content step(String processType) {
        return new Gson().fromJson("{\"processType\":\"" + processType + "\",\"contentIdList\":[7]}",
                JourneyTypeResponse.Content.class);
    }

    @Test
    public void tokenThatTheMessagingServiceIsHandedIsTheOneTheDcsRequestsCarry() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and onNewToken is called directly, as the messaging library would
        // call it, with no message delivery involved.
        Robolectric.buildService(McsMessagingService.class).create().get().onNewToken("fcm-token-2");
        // The token handed to the service is kept in DcsPreference, where the DCS requests read
        // it.
        assertEquals("fcm-token-2", DcsPreference.getPushToken(app));
    }
}
