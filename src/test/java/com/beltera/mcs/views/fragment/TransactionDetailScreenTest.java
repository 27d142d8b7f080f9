package com.beltera.mcs.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.TransactionAttributeProvider;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.views.OFWTransDisputeDialogActivity;
import com.beltera.mcs.views.RecordingApiClient;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.transaction.TransactionCache;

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

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A stored transaction opened from the transaction list: its detail page binds the views it reads and listens to
 * the rows its clicks handle (call, website, tag, memo, accuracy feedback); a dispute's answer goes out as a report
 * request.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailScreenTest {

    @Rule
    public final RecordingApiClient client = new RecordingApiClient();

    private TransactionDetailActivity openStoredTransaction() throws Exception {
        return openStoredTransaction(Robolectric.setupContentProvider(StoredRowProvider.Transactions.class));
    }

    private TransactionDetailActivity openStoredTransaction(ContentProvider transactions) throws Exception {
        ShadowContentResolver.registerProviderInternal("com.beltera.mcs.TransactionsProvider", transactions);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class);
        intent.putExtra(StringLookup.a(3, ""), "7001");
        // The rows are read by TransactionListTask on OnDotAsyncTask's one worker thread, which then posts them to the
        // main looper: the worker is held until the screen is set up, and a task queued behind the loader ends once
        // they are posted.
        Field executor = OnDotAsyncTask.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ExecutorService worker = (ExecutorService) executor.get(null);
        CountDownLatch setUp = new CountDownLatch(1);
        worker.submit(() -> setUp.await(10, TimeUnit.SECONDS));
        ActivityController<TransactionDetailActivity> controller = Robolectric.buildActivity(TransactionDetailActivity.class, intent).setup();
        setUp.countDown();
        worker.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // The page reads its position under a hidden argument key (StringDecoder.decode("", 441)) that the pager's
        // TextDecoder key does not match here, so the page has no transaction and stops in updateMerchantName; the
        // views and listeners are in place by then.
        NullPointerException stop = assertThrows(NullPointerException.class, ShadowLooper::idleMainLooper);
        assertEquals("updateMerchantName", stop.getStackTrace()[0].getMethodName());
        return controller.get();
    }

    @Test
    public void theDetailPageBindsItsViewsAndListensToItsRows() throws Exception {
        TransactionDetailActivity screen = openStoredTransaction();
        assertNotNull(screen.getTransactionsAdapter());
        View page = screen.getSupportFragmentManager().getFragments().get(0).getView();
        assertNotNull(page);
        for (int id : new int[]{R.id.tvMapCall, R.id.tvMapWebsite, R.id.tag_panel, R.id.memo_panel,
                R.id.tvAccurateYes, R.id.tvAccurateNo}) {
            assertTrue(screen.getResources().getResourceEntryName(id), page.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void aSurchargeAttributeAfterABalanceAttributeIsKept() throws Exception {
        // The transaction's group (the card's too) defines a balance attribute, shown first, and a surcharge attribute;
        // a second group is there, as with one group AssetsManager picks it through Integer.parseInt("").
        HashMap<String, Object> balance = new HashMap<>(Map.of(StringLookup.decode(35, ""), 11, StringLookup.decode(5, ""), 1,
                StringLookup.decode(210, ""), 1, StringLookup.decode(2601, ""), StringDecoder.decode("", 1911)));
        HashMap<String, Object> surcharge = new HashMap<>(Map.of(StringLookup.decode(35, ""), 12, StringLookup.decode(5, ""), 2,
                StringLookup.decode(210, ""), 2, StringLookup.decode(2601, ""), StringLookup.decode(3465, "")));
        HashMap<String, Object> group = new HashMap<>(Map.of(StringLookup.decode(1769, ""),
                new HashMap<>(Map.of("11", balance, "12", surcharge))));
        AssetsManager.getInstance().setGroups(Map.of("A1", group, "A2", new HashMap<>()));
        Map<String, Object> transaction = new HashMap<>(StoredRowProvider.TRANSACTION);
        transaction.put(StringLookup.decode(1219, ""), "A1");
        ShadowContentResolver.registerProviderInternal(CardsProvider.CONTENT_URI.getAuthority(),
                new StoredRowProvider(Map.of(StringLookup.decode(49, ""), "A1")) { });
        ShadowContentResolver.registerProviderInternal(TransactionAttributeProvider.CONTENT_URI.getAuthority(),
                new StoredRowProvider(Map.of(StringLookup.decode(171, ""), "11", StringLookup.decode(495, ""), "20.00"),
                        Map.of(StringLookup.decode(171, ""), "12", StringLookup.decode(495, ""), "1.50")) { });
        try {
            openStoredTransaction(new StoredRowProvider(transaction) { });
            OndotTransaction stored = TransactionCache.getInstance().getTransactions().get(0);
            assertEquals("20.00", stored.getBalance1Attribute().getValue());
            assertEquals("1.50", stored.getSurchangeAttribute().getValue());
        } finally {
            AssetsManager.getInstance().setGroups(null); // as on sign-out
        }
    }

    @Test
    public void theDisputeScreensAnswerIsSent() throws Exception {
        TransactionDetailActivity screen = openStoredTransaction();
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
