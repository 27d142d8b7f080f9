/*
 * Checks the request path from a controller or helper to the connector, and the answer path from
 * the connector through the database to the screen. Two Robolectric shadows replace
 * ApiConnector.execute and DatabaseDispatcher.dispatchOperation and keep what they receive in
 * static fields, so setUp resets them before every test. Each test triggers calls and then reads
 * the recorded ConnectorRequest, URL and callback. It then fires a recorded callback by hand to
 * play the server's answer. The listener from screen() appends what the screen would see to
 * screenData, so the order of events can be asserted.
 */
package com.beltera.mcs.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ConnectorRequest;
import com.beltera.mcs.controller.AccountController;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.sdk.CardAppError;
import com.beltera.mcs.sdk.internal.helper.ProvisioningStatusHelper;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A controller's actions go out as their own operations, with the caller's params, to the configured endpoint
 * (app_cbesUrl_value + deployment path, http://localhost:8080/mcs); the answer is stored, then reaches the screen.
 * The connector and the database dispatcher are recorded by test shadows: both stop at emptied literals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowApiConnector.class, ShadowDatabaseDispatcher.class})
public class ServerOperationTest {

    private Activity activity;
    // An instance field, so each test gets a fresh list; JUnit creates a new test object for each
    // test method.
    private final List<Object> screenData = new ArrayList<>();

    @Before
    public void setUp() {
        // The shadows' lists are static and outlive a test; without this reset, indexes such as
        // get(0) would point at an earlier test's requests.
        ShadowApiConnector.requests.clear();
        ShadowApiConnector.urls.clear();
        ShadowApiConnector.relays.clear();
        // Only response is reset, because screen() compares it by identity to tell whether the
        // database saw the answer first.
        ShadowDatabaseDispatcher.response = null;
        // setup runs create, start, postCreate, resume and visible, which gives a plain resumed
        // Activity to use as the context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void twoActionsOfAControllerGoOutAsTwoOperations() {
        AccountController controller = new AccountController(activity, screen());
        Map<String, Object> first = Map.of("first", 1);
        Map<String, Object> second = Map.of("second", 2);

        // The action keys come from StringLookup.a as they stand, and each call passes the
        // caller's own map instance.
        controller.handleAction(StringLookup.a(675, ""), first);
        controller.handleAction(StringLookup.a(192, ""), second);

        List<ConnectorRequest> sent = ShadowApiConnector.requests;
        assertEquals(2, sent.size());
        // Different secrets show that each action is its own operation, not one request reused for
        // both.
        assertNotEquals(sent.get(0).getSecret(), sent.get(1).getSecret());
        // assertSame, not assertEquals: the params map must arrive at the connector as the very
        // object the caller passed.
        assertSame(first, sent.get(0).getParams());
        assertSame(second, sent.get(1).getParams());
        // The request's token is the controller's action name.
        assertEquals(controller.getActionName(), sent.get(0).getToken());
        assertNotNull(sent.get(0).getConnectorId()); // ApiConnector.execute refuses a request without one
        // Both URLs are the full endpoint, made of the configured base and the deployment path.
        assertEquals(List.of("http://localhost:8080/mcs", "http://localhost:8080/mcs"), ShadowApiConnector.urls);
    }

    @Test
    public void answerIsStoredWithTheCallersContextThenReachesTheScreenAsAFailureDoes() {
        AccountController controller = new AccountController(activity, screen());
        Map<String, Object> params = Map.of("first", 1);
        controller.handleAction(StringLookup.a(675, ""), params);
        Map<String, Object> answer = Map.of("answer", 1);

        // As the HTTP listener hands on a parsed answer, then as a database operation hands back what it stored.
        ShadowApiConnector.relays.get(0).onSuccess(params, answer);
        ShadowApiConnector.relays.get(0).onSuccess(null, answer);

        // The same answer object must reach the dispatcher, with the activity as the context and
        // the request's secret as the operation name.
        assertSame(answer, ShadowDatabaseDispatcher.response);
        assertSame(activity, ShadowDatabaseDispatcher.context);
        assertEquals(ShadowApiConnector.requests.get(0).getSecret(), ShadowDatabaseDispatcher.operation);
        // There is exactly one screen entry and it is the answer rather than the order mark, so
        // onData ran once and only after the dispatcher had recorded the answer.
        assertEquals(List.of(answer), screenData);

        // AccountController's failure ends the screen's progress and reports no error
        controller.onError(500, "server down");
        // onUpdateComplete follows the answer, and no onError entry appears.
        assertEquals(List.of(answer, "onUpdateComplete"), screenData);
    }

    @Test
    public void linkCallsGoOutAsTheirOwnOperationsAndTheCardListCheckReadsItsStatus() {
        // Both link calls pass null for the two trailing arguments; they only need to reach the
        // connector to be recorded.
        DynamicLinkHandler.getInstance().openLink("home", null, null);
        DynamicLinkHandler.getInstance().fetchLinks("home", null, null);
        List<String> errors = new ArrayList<>();
        // The helper is built on the shared ApiClient and its callback only records results; its
        // status check is the third request sent, at index 2.
        ProvisioningStatusHelper.create(ApiClient.getInstance()).setCallback(new ProvisioningStatusHelper.ProvisioningCallback() {
            @Override
            public void onSuccess() {
                errors.add("none");
            }

            @Override
            public void onError(CardAppError error) {
                errors.add(error.getMessage());
            }
        });

        List<ConnectorRequest> sent = ShadowApiConnector.requests;
        assertNotEquals(sent.get(0).getSecret(), sent.get(1).getSecret());
        // the card list goes out under the name the database stores cards for (CardSyncOperation)
        assertEquals(StringLookup.lookup(2, ""), sent.get(2).getSecret());
        // A status map holding 2 under one key from StringDecoder, wrapped under a second decoded
        // key, imitates the card list answer.
        Map<String, Object> status = Map.of(StringDecoder.decode("", 10), 2);
        ShadowApiConnector.relays.get(2).onSuccess(sent.get(2).getParams(), Map.of(StringDecoder.decode("", 5), status));
        // The callback's onError received "2", the status value as text, and onSuccess never ran.
        assertEquals(List.of("2"), errors);
    }

    // Returns a listener bound to this test's screenData; only onData, onError and
    // onUpdateComplete record anything.
    private AppStateListener screen() {
        return new AppStateListener() {
            @Override
            public void onData(Map<String, Object> jsonData) {
                // what the screen sees: the answer once it went to the database, else a mark of the wrong order
                screenData.add(ShadowDatabaseDispatcher.response == jsonData ? jsonData : "before the database");
            }

            @Override
            public void onQuit() {
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onError() {
                // Recorded so that a failure reported as an error would show up in the sequence
                // asserted above.
                screenData.add("onError");
            }

            @Override
            public void onUpdateProgress() {
            }

            @Override
            public void onUpdateComplete(String version) {
                screenData.add("onUpdateComplete");
            }

            @Override
            public void updateApplicationInfo() {
            }

            @Override
            public void onNetworkError(String error) {
            }
        };
    }
}
