/*
 * Builds the web view screen either from createIntent or from a plain intent and inspects it
 * through Robolectric's WebView shadow and a depth-first view search. It checks the agree button's
 * result, the intent the link listener starts, and that no agree button appears on the privacy
 * page. The funding account test wraps the screen's own PaymentController in a RecordingController
 * and uses the RecordingApiClient rule to confirm no API call went out. It then feeds onData a
 * hand-built answer and taps the second list row. find and its typed wrappers return the first
 * visible view of a type in pre-order.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.PaymentController;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkDetailWebView;
import com.beltera.mcs.views.paymentpayoff.PaymentFundingAccountListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The web page screen loads the page its caller names and, for the card free cash terms, returns the
 * acceptance CFCEnrollActivity waits for; the funding account list asks for the card's payment profile,
 * lists its accounts and keeps the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndPaymentScreensTest {

    /**
     * JUnit applies this rule around each test; its calls list is read to see whether a request
     * went out.
     */
    @Rule
    public final RecordingApiClient api = new RecordingApiClient();

    @Test
    public void termsPageOfCardFreeCashIsAcceptedWithResultOk() {
        Intent intent = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "https://bank.test/terms.html",
                "Terms", "home", "spring", new CardFreeCashStatus(), "app");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Terms", screen.titleText.getText().toString());
        assertEquals("https://bank.test/terms.html", shadowOf(findWebView(screen)).getLastLoadedUrl());

        // find returns the first visible button under the content view; the privacy test shows
        // none appears when the screen is not opened through createIntent.
        Button agree = findButton(screen.findViewById(android.R.id.content));
        agree.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTappedPageLinkWithAServerPathOpensThePlainPageOnTheServer() {
        // BaseActivity.linkActionListener is the listener of the link sections on the card and transaction screens; a page
        // link opens as BaseMcsFragment.launchDynamicLinkWebView opens it, without web controls.
        Intent intent = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "https://bank.test/terms.html",
                "Terms", "home", "spring", new CardFreeCashStatus(), "app");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        DynamicLink link = new DynamicLink();
        link.setLinkAction(StringLookup.decode(69, ""));
        // A path starting with a slash is joined to the app's base URL, as the assertion below
        // expects.
        link.setLinkUrl("/hub/offers");
        // The second argument is null; the listener is expected to open the page without it.
        screen.linkActionListener.onLinkAction(link, null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(DynamicLinkDetailWebView.class.getName(), page.getComponent().getClassName());
        assertEquals(OnDotAppUtils.getBaseUrl(screen) + "/hub/offers", page.getStringExtra(StringDecoder.decode("", -15)));
    }

    @Test
    public void signInPrivacyPageLoadsUnderItsCallersKeysWithoutAgreeButton() {
        // as LoginActivity.openPrivacyPage puts it when the assets name no file
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(StringLookup.decode(165, ""), "https://bank.test/privacy")
                .putExtra(StringLookup.decode(6, ""), "Privacy");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Privacy", screen.titleText.getText().toString());
        assertEquals("https://bank.test/privacy", shadowOf(findWebView(screen)).getLastLoadedUrl());
        // find skips hidden views, so a button that exists but is not visible also gives null
        // here.
        assertEquals(null, findButton(screen.findViewById(android.R.id.content)));
    }

    @Test
    public void fundingAccountsOfTheCardAreListedAndTheChosenOneKept() {
        // as NavigationActionHandler.openFundingAccountList opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentFundingAccountListActivity.class)
                .putExtra(StringDecoder.decode("", 77), "ref-9");
        ActivityController<PaymentFundingAccountListActivity> built = Robolectric.buildActivity(PaymentFundingAccountListActivity.class, intent);
        // The recorder wraps a real PaymentController, so the screen's request reaches that
        // controller after it is recorded.
        RecordingController controller = RecordingController.install(built.get(),
                new PaymentController(built.get(), built.get()));
        PaymentFundingAccountListActivity screen = built.setup().get();
        assertEquals(StringDecoder.decode("", 89), controller.action);
        assertEquals("ref-9", controller.params.get(StringDecoder.decode("", 1155)));
        // The screen's own PaymentController compares the action with its hidden action names and matches none: the
        // request stops there, unsent. The list below is the answer the request would get.
        assertTrue(api.calls.isEmpty());

        // The accounts are plain maps with literal keys, the shape onData is expected to parse.
        Map<String, Object> checking = new HashMap<>();
        checking.put("fundingAccountId", "fa-1");
        checking.put("accountNickName", "Everyday");
        Map<String, Object> saving = new HashMap<>();
        saving.put("fundingAccountId", "fa-2");
        saving.put("accountNickName", "Rainy day");
        Map<String, Object> data = new HashMap<>();
        data.put("accounts", Arrays.asList(checking, saving));
        Map<String, Object> answer = new HashMap<>();
        // The data map sits under a single key of the answer, where the screen reads it.
        answer.put(StringDecoder.decode("", 5), data);
        screen.onData(answer);

        RecyclerView list = findRecycler(screen.findViewById(android.R.id.content));
        // measure(0, 0) passes UNSPECIFIED specs, and the layout to 1080 by 1920 then binds rows
        // so a view holder exists for position 1.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping row 1 picks the second account, "fa-2", which is stored in the shared
        // FundingAccountModel and ends the screen with RESULT_OK.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("fa-2", FundingAccountModel.getInstance().getFundingAccountId());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    private static WebView findWebView(Activity screen) {
        return (WebView) find(screen.findViewById(android.R.id.content), WebView.class);
    }

    private static Button findButton(View root) {
        return (Button) find(root, Button.class);
    }

    private static RecyclerView findRecycler(View root) {
        return (RecyclerView) find(root, RecyclerView.class);
    }

    /** The first visible view of the type under the root, or null. */
    static View find(View root, Class<?> type) {
        // Only the view's own visibility counts: a matching view that is not visible is passed
        // over but its children are still searched, and a visible child inside a GONE parent can
        // still be returned.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order and depth first, so the first match in pre-order
            // wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
