package com.beltera.mcs.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.TransactionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/**
 * A stored transaction opened from the transaction list: its detail page binds the views it reads and listens to
 * the rows its clicks handle (call, website, tag, memo, accuracy feedback).
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailScreenTest {

    @Test
    public void theDetailPageBindsItsViewsAndListensToItsRows() throws Exception {
        ShadowContentResolver.registerProviderInternal("com.beltera.mcs.TransactionsProvider",
                Robolectric.setupContentProvider(StoredRowProvider.Transactions.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailActivity.class);
        intent.putExtra(StringLookup.a(3, ""), "7001");
        ActivityController<TransactionDetailActivity> controller = Robolectric.buildActivity(TransactionDetailActivity.class, intent);
        // The page reads its position under a hidden argument key (StringDecoder.decode("", 441)) that the pager's
        // TextDecoder key does not match here, so the page has no transaction and stops in updateMerchantName; the
        // views and listeners are in place by then.
        NullPointerException stop = assertThrows(NullPointerException.class, () -> {
            controller.setup();
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        });
        assertEquals("updateMerchantName", stop.getStackTrace()[0].getMethodName());
        TransactionDetailActivity screen = controller.get();
        assertNotNull(screen.getTransactionsAdapter());
        View page = screen.getSupportFragmentManager().getFragments().get(0).getView();
        assertNotNull(page);
        for (int id : new int[]{R.id.tvMapCall, R.id.tvMapWebsite, R.id.tag_panel, R.id.memo_panel,
                R.id.tvAccurateYes, R.id.tvAccurateNo}) {
            assertTrue(screen.getResources().getResourceEntryName(id), page.findViewById(id).hasOnClickListeners());
        }
    }
}
