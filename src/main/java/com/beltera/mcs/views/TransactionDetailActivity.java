/*
 * Shows the transactions as swipeable detail pages, one per page, and opens on the page whose
 * reference id came in the intent. setupContent queries the transactions provider and hands the
 * cursor and the intent's filter ids to a TransactionListTask, and onTransactionsLoaded receives
 * the result. The loaded list goes into the shared TransactionCache, and every later action reads
 * "the current transaction" from that cache by pager position, so pager positions and list indices
 * must stay aligned. The memo, tag and dispute actions each work on that current transaction: the
 * memo and tag actions write changes back to the provider, and a dispute result is forwarded
 * through a ReportController.
 */
package com.beltera.mcs.views;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ReportController;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.views.transaction.TransactionCache;
import com.beltera.mcs.views.transaction.TransactionDetailFragment;
import com.beltera.mcs.views.transaction.TransactionListTask;
import com.beltera.mcs.views.transaction.TransactionPagerAdapter;
import com.beltera.mcs.widgets.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailActivity extends BaseActivity implements TransactionListTask.ResultListener,
        View.OnClickListener {

    /**
     * Request code for the dispute dialog, so that onReceiveActivityResult handles only that
     * activity's result.
     */
    private static final int DISPUTE_REQUEST = 1;

    private ViewPager2 viewPager;
    private TransactionPagerAdapter adapter;
    private Cursor cursor;

    @Override
    public void setupContent() {
        View content = getLayoutInflater().inflate(R.layout.activity_transaction_detail, null);
        replaceContent(content);
        configureTitleBar(true, false, true, getString(R.string.app_transaction_details_title_text));
        viewPager = content.findViewById(R.id.transaction_detail_pager);
        List<String> filterIds = getIntent().getStringArrayListExtra(StringLookup.a(1395, ""));
        cursor = getContentResolver().query(TransactionsProvider.CONTENT_URI, null, null, null, null);
        // The final false and the cursor are passed to the task, which reports back through
        // onTransactionsLoaded on this activity.
        new TransactionListTask(this, cursor, filterIds, this, false).execute((Object[]) new Void[0]);
    }

    @Override
    public void onTransactionsLoaded(List<OndotTransaction> list) {
        // The cursor was opened in setupContent only for the task, so it is closed once the list
        // arrives; the isClosed check keeps a second close from happening if the task already
        // closed it.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        String referenceId = getIntent().getStringExtra(StringLookup.a(3, ""));
        // A null result becomes an empty list, so the cache and the adapter always get a list and
        // the loop below simply does not run.
        List<OndotTransaction> transactions = list != null ? list : new ArrayList<>();
        // The cache must be filled before the adapter is created and attached, because
        // currentTransaction and the pages look transactions up in it by position.
        TransactionCache.getInstance().setTransactions(transactions, false);
        TransactionsCurrentValue.getSharedInstance().setCurrentTransactionReferenceId(referenceId);
        adapter = new TransactionPagerAdapter(this, false);
        viewPager.setAdapter(adapter);
        // Linear scan for the first transaction whose reference id equals the intent's. With no
        // match, neither the current id is set nor the page changed, so the pager stays on
        // position 0. Transactions with a null reference id are skipped before equals is called.
        for (int i = 0; i < transactions.size(); i++) {
            if (transactions.get(i).getTransactionReferenceId() != null
                    && transactions.get(i).getTransactionReferenceId().equals(referenceId)) {
                TransactionsCurrentValue.getSharedInstance().setCurrentTransactionId(transactions.get(i).getTransactionId());
                viewPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    public TransactionPagerAdapter getTransactionsAdapter() {
        return adapter;
    }

    /**
     * Moves the pager one page forward with animation; the image view arguments are not read.
     */
    public void loadLogoImages(CircleImageView first, CircleImageView second) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    /**
     * Moves the pager one page back with animation; the image view arguments are not read.
     */
    public void bindNavigationButtons(CircleImageView right, CircleImageView left) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    public View.OnClickListener getDetailClickListener() {
        return this;
    }

    @Override
    public void onClick(View view) {
        OndotTransaction transaction = currentTransaction();
        if (view.getId() == R.id.disputepanel && transaction != null) {
            Intent intent = new Intent(this, OFWTransDisputeDialogActivity.class);
            // The pager position is passed so the dialog can refer to the same index in the shared
            // cache.
            intent.putExtra(StringLookup.lookup(5, ""), viewPager.getCurrentItem());
            try {
                // The reference id is sent as a long. A non-numeric id only logs the exception,
                // and the dialog is still launched without this extra.
                intent.putExtra(StringLookup.lookup(58, ""), Long.parseLong(transaction.getTransactionReferenceId()));
            } catch (NumberFormatException e) {
                logger.logMessage(getClass().getSimpleName(), e.toString());
            }
            getDcsHelper().launch(intent, DISPUTE_REQUEST, this);
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful dispute with data is reported; a cancel or a missing intent sends
        // nothing.
        if (requestCode == DISPUTE_REQUEST && resultCode == RESULT_OK && data != null) {
            Map<String, Object> params = new HashMap<>();
            // Each missing extra falls back to a default: -1 for the ints, null for the string,
            // Long.MIN_VALUE for the long.
            params.put(StringLookup.lookup(-27, ""), data.getIntExtra(StringLookup.lookup(-27, ""), -1));
            params.put(StringLookup.lookup(48, ""), data.getStringExtra(StringLookup.lookup(48, "")));
            params.put(StringLookup.lookup(-52, ""), data.getIntExtra(StringLookup.lookup(-52, ""), -1));
            params.put(StringLookup.lookup(92, ""), data.getLongExtra(StringLookup.lookup(92, ""), Long.MIN_VALUE));
            new ReportController(this, this).sendRequest(StringLookup.lookup(209, ""), params);
        }
    }

    /**
     * Updates both the cached object and the provider row for the current transaction; nothing
     * happens when no page is current.
     */
    public void saveMemo(String memo) {
        OndotTransaction transaction = currentTransaction();
        if (transaction != null) {
            transaction.setMemo(memo);
            ContentValues values = new ContentValues();
            values.put(StringLookup.decode(301, ""), memo);
            updateTransaction(transaction, values);
        }
    }

    public void onPopupItemSelected(int index) {
        OndotTransaction transaction = currentTransaction();
        if (transaction == null) {
            return;
        }
        // The selected index becomes a single-bit tag: index 0 gives "0", index 1 gives "1", and
        // index 3 gives 1 << 2, which is "4".
        transaction.settag(String.valueOf(index == 0 ? 0 : 1 << (index - 1)));
        ContentValues values = new ContentValues();
        values.put(StringLookup.decode(10, ""), transaction.gettag());
        updateTransaction(transaction, values);
        // The visible page is found by the tag built from the adapter's item id at the current
        // position, and it is told to redraw so the new tag shows without reloading the list.
        TransactionDetailFragment page = adapter.findFragmentByTag(String.valueOf(adapter.getItemId(viewPager.getCurrentItem())));
        if (page != null) {
            page.populateDetails2();
        }
    }

    private OndotTransaction currentTransaction() {
        // Returns null until setupContent has created the pager.
        return viewPager != null ? TransactionCache.getInstance().getTransaction(viewPager.getCurrentItem()) : null;
    }

    private void updateTransaction(OndotTransaction transaction, ContentValues values) {
        // Matches rows by reference id, so every row sharing that id is updated, and none is
        // updated if the id is absent.
        getContentResolver().update(TransactionsProvider.CONTENT_URI, values, StringLookup.decode(3, "") + " = ?",
                new String[]{transaction.getTransactionReferenceId()});
    }
}
