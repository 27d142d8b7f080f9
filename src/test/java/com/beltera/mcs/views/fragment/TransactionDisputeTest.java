package com.beltera.mcs.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.OFWTransDisputeDialogActivity;
import com.beltera.mcs.views.RecordingApiClient;
import com.beltera.mcs.views.TransactionDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/** A transaction disputed from its detail page: the dispute screen's answer goes out as a report request. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDisputeTest {

    @Rule
    public final RecordingApiClient client = new RecordingApiClient();

    @Test
    public void theDisputeScreensAnswerIsSent() throws Exception {
        ShadowContentResolver.registerProviderInternal("com.beltera.mcs.TransactionsProvider",
                Robolectric.setupContentProvider(StoredRowProvider.Transactions.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class);
        intent.putExtra(StringLookup.a(3, ""), "7001");
        ActivityController<TransactionDetailActivity> controller = Robolectric.buildActivity(TransactionDetailActivity.class, intent);
        // The page stops in updateMerchantName (its position key is hidden, see TransactionDetailScreenTest), after
        // its dispute panel listens.
        assertThrows(NullPointerException.class, () -> {
            controller.setup();
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        });
        TransactionDetailActivity screen = controller.get();
        screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.disputepanel).performClick();

        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(OFWTransDisputeDialogActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The dispute screen asks for its LayoutInflater under a hidden service name (StringLookup.lookup(33, "")),
        // so it stops in initialize; the route goes on with the answer its submit button returns.
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(OFWTransDisputeDialogActivity.class, opened.intent).setup());
        Intent answer = new Intent();
        answer.putExtra(StringLookup.lookup(-27, ""), 2);
        answer.putExtra(StringLookup.lookup(48, ""), "charged twice");
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_OK, answer);

        assertEquals("sendContextNotice2", client.last().method);
        assertEquals("charged twice", client.last().params.get(StringLookup.lookup(48, "")));
    }
}
