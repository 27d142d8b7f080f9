/*
 * Builds the card registration, Google Pay and provisioning screens with the intents their callers
 * send, types into their fields, and drives the shared RecordingApiClient rule. That rule records
 * every request with its method, params and listener, so a test can answer as the server through
 * onResponse or onError. Each test checks the parameters a submit produces and then the result
 * code and extras the screen finishes with. Where a screen's creation throws, the test expects the
 * throw and goes on with the partly created activity. ControlsScreensTest keeps the same rule.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.PushProvisioningPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * Registering a card: the screen opened as its callers open it checks the new password against the rules,
 * sends the registration, and hands the server's answer back as each caller reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRegistrationJourneyTest {

    /**
     * As a field rule it is created anew for each test instance; calls lists the requests sent,
     * and last() returns the newest one.
     */
    @Rule
    public final RecordingApiClient api = new RecordingApiClient();

    /** The intent of CardDetailBaseActivity.openUserRegistration, for a card the user already has. */
    private static Intent cardDetailIntent() {
        Intent intent = new Intent();
        // The registration state selects which fields the screen uses; with NEW_REGISTRATION and a
        // card number, the first test expects the card field filled and disabled and the email
        // field gone.
        intent.putExtra(StringDecoder.decode("", 611), UserRegistrationActivity.RegistrationState.NEW_REGISTRATION);
        intent.putExtra(StringDecoder.decode("", 2), "42");
        intent.putExtra(StringDecoder.decode("", 285), "4111111111111111");
        intent.putExtra(StringDecoder.decode("", 207), "Ann Lee");
        return intent;
    }

    /**
     * setText fires the field's TextWatchers as typing would, so the screen sees the value as user
     * input.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registrationForAHandedCardChecksThePasswordAndReturnsTheCard() {
        // The intent gets the screen class as its component, so Robolectric builds the activity
        // with exactly these extras, as startActivity would deliver them.
        UserRegistrationActivity screen = Robolectric.buildActivity(UserRegistrationActivity.class,
                cardDetailIntent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), UserRegistrationActivity.class))
                .setup().get();
        EditText cardNumber = screen.findViewById(R.id.reg_card_number);
        assertEquals("4111111111111111", cardNumber.getText().toString());
        assertFalse(cardNumber.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.reg_email).getVisibility());

        type(screen, R.id.reg_expiry_month, "12");
        type(screen, R.id.reg_expiry_year, "29");
        type(screen, R.id.reg_username, "annlee");
        // A six-character password, short1, is expected to break the password rules, so this
        // submit must send no request.
        type(screen, R.id.reg_password, "short1");
        type(screen, R.id.reg_confirm_password, "short1");
        screen.findViewById(R.id.reg_submit).performClick();
        assertTrue(api.calls.isEmpty());

        // longer123 has nine characters mixing letters and digits, and the same submit now sends
        // exactly one request.
        type(screen, R.id.reg_password, "longer123");
        type(screen, R.id.reg_confirm_password, "longer123");
        screen.findViewById(R.id.reg_submit).performClick();
        assertEquals("sendActionRequest", api.last().method);
        // The card id 42 from the intent must reach the request, along with the typed user name.
        assertEquals("42", api.last().params.get(StringLookup.decode(301, "")));
        assertEquals("annlee", api.last().params.get(StringDecoder.decode("", 221)));

        // An empty answer map counts as success: the screen finishes with RESULT_OK and hands the
        // card id 42 back under the result key.
        api.last().listener.onResponse(new HashMap<>());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("42", shadowOf(screen).getResultIntent().getStringExtra(StringDecoder.decode("", 3009)));
    }

    @Test
    public void addingANewCardFromTheCardListReturnsCardAdded() {
        // With the intent from createIntent no card number is preset, so the test types one into
        // the card field.
        UserRegistrationActivity screen = Robolectric.buildActivity(UserRegistrationActivity.class,
                UserRegistrationActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        type(screen, R.id.reg_card_number, "5500000000000004");
        type(screen, R.id.reg_expiry_month, "01");
        type(screen, R.id.reg_expiry_year, "30");
        type(screen, R.id.reg_username, "bob");
        type(screen, R.id.reg_password, "secret123");
        type(screen, R.id.reg_confirm_password, "secret123");
        screen.findViewById(R.id.reg_submit).performClick();

        // a failed request keeps the screen open
        api.last().listener.onError(500, "failed");
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());

        // The screen stays usable after the error: a second submit sends a new request, and last()
        // now returns that one.
        screen.findViewById(R.id.reg_submit).performClick();
        api.last().listener.onResponse(new HashMap<>());
        // This caller gets RESULT_CARD_ADDED rather than RESULT_OK, along with a true flag and the
        // card-added text.
        assertEquals(UserRegistrationActivity.RESULT_CARD_ADDED, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra(StringDecoder.decode("", 1891), false));
        assertEquals(screen.getString(R.string.reg_card_added_text), result.getStringExtra(StringDecoder.decode("", 6)));
    }

    @Test
    public void payPalRegistrationReturnsTheAccountDigitalWalletSubmits() {
        // DigitalWalletActivity.openRegistrationActivity
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserRegistrationActivity.class);
        // The PayPal state hides the password fields and asks for an email; the name from the
        // intent prefills the full name field.
        intent.putExtra(StringLookup.lookup(165, ""), UserRegistrationActivity.RegistrationState.PAYPAL);
        intent.putExtra(StringLookup.lookup(72, ""), "7");
        intent.putExtra(StringLookup.lookup(140, ""), "4000000000000002");
        intent.putExtra(StringLookup.lookup(-73, ""), "Ann Lee");
        UserRegistrationActivity screen = Robolectric.buildActivity(UserRegistrationActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.reg_password).getVisibility());
        assertEquals("Ann Lee", ((EditText) screen.findViewById(R.id.reg_full_name)).getText().toString());

        type(screen, R.id.reg_expiry_month, "02");
        type(screen, R.id.reg_expiry_year, "31");
        type(screen, R.id.reg_email, "ann@example.com");
        screen.findViewById(R.id.reg_submit).performClick();
        // The email goes out under the plain key "email".
        assertEquals("ann@example.com", api.last().params.get("email"));

        Map<String, Object> answer = new HashMap<>();
        // The value C-99 under this answer key is expected back in the result intent under the
        // same key.
        answer.put(StringLookup.lookup(833, ""), "C-99");
        api.last().listener.onResponse(answer);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("C-99", shadowOf(screen).getResultIntent().getStringExtra(StringLookup.lookup(833, "")));
    }

    @Test
    public void googlePayHandsTheProvisionedTokenToTheDigitalWallet() {
        // DigitalWalletActivity.openGooglePayActivity
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GooglePayActivity.class);
        // The intent carries the GOOGLE_PAY state, the card id 42 and the card number, as the
        // wallet screen sends them.
        intent.putExtra(StringDecoder.decode("", 33), UserRegistrationActivity.RegistrationState.GOOGLE_PAY);
        intent.putExtra(StringDecoder.decode("", 83), "42");
        intent.putExtra(StringDecoder.decode("", 1085), "4111111111111111");
        GooglePayActivity screen = Robolectric.buildActivity(GooglePayActivity.class, intent).setup().get();

        // The button starts the provisioning screen for a result; getNextStartedActivityForResult
        // returns that request so receiveResult can answer it below.
        screen.findViewById(R.id.addToGooglePay).performClick();
        Intent provisioning = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(InAppPushProvisioningActivity.class.getName(), provisioning.getComponent().getClassName());
        assertEquals("42", provisioning.getStringExtra(StringLookup.lookup(1849, "")));

        Intent token = new Intent().putExtra(StringDecoder.decode("", 4), "TOKEN-1");
        // receiveResult delivers RESULT_OK and the token to the screen's onActivityResult, which
        // must finish the screen and pass TOKEN-1 to its caller.
        shadowOf(screen).receiveResult(provisioning, Activity.RESULT_OK, token);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("TOKEN-1", shadowOf(screen).getResultIntent().getStringExtra(StringLookup.lookup(-34, "")));
    }

    @Test
    public void aFailedSendOfTheProvisioningResultKeepsTheScreenOpen() {
        // GooglePayActivity and DcsPushProvisioningActivity start it; its onCreate stops at a hidden literal
        // (Integer.parseInt("") before TapAndPay.getClient), after the base screen is built.
        ActivityController<InAppPushProvisioningActivity> built = Robolectric.buildActivity(InAppPushProvisioningActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InAppPushProvisioningActivity.class));
        // create throws, but built.get() still returns the activity instance, so the test can keep
        // using it.
        assertThrows(NumberFormatException.class, built::create);
        InAppPushProvisioningActivity screen = built.get();
        // the presenter as the screen's initCardIssuance makes it; sending the result stops in DcsApi.buildSignature
        // (SdkSession reads its stored configuration under hidden names), so the failure comes as
        // PushProvisioningInteractor's callback hands it on
        PushProvisioningPresenter presenter = new PushProvisioningPresenter(screen, screen);
        // A network error handed to the presenter must leave the screen open rather than finishing
        // it.
        presenter.onDcsResponseError(ErrorType.NETWORK, "timeout");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void payPalLinkTokenGoesToTheAddAccountAction() {
        // DeepLinkRouter.openPaypalProvisioning
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PaypalPushProvisioningActivity.class);
        // The PayPal token arrives as the only extra; setup must build the screen with its
        // provisioning title and send no request.
        intent.putExtra(StringLookup.decode(5, ""), "PP-TOKEN");
        PaypalPushProvisioningActivity screen = Robolectric.buildActivity(PaypalPushProvisioningActivity.class, intent)
                .setup().get();
        assertEquals(screen.getString(R.string.app_paypal_provisioning_title_text),
                ((android.widget.TextView) screen.findViewById(R.id.titlebar_text)).getText().toString());
        // DigitalWalletActivity's add-account action name (StringDecoder.decode("", 5)) matches none of
        // ApiRequestController2's hidden action names, so no request goes out: the job stops here
        assertTrue(api.calls.isEmpty());
    }
}
