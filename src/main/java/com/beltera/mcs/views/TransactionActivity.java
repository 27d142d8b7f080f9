/*
 * Shows a card's transactions in tabbed pages. Stored rows are queried from TransactionsProvider
 * and turned into list items by TransactionRowsTask, whose onResult fills page 1;
 * SimpleActionController asks the server for fresh data, and onUpdateComplete reloads the stored
 * rows afterwards. Searches run in TransactionSearchActivity and return through
 * onReceiveActivityResult, and a private broadcast also triggers a refresh. The nested classes are
 * the header, divider, transaction and fee rows a page can hold.
 */
package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.controller.SimpleActionController;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.model.FeesTransaction;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.views.transaction.TransactionRowsTask;
import com.beltera.mcs.views.transaction.TransactionTypePagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransactionActivity extends BaseActivity implements TransactionTypePagerAdapter.TransactionTypeListener,
        TransactionRowsTask.ResultListener {

    /**
     * Request code matched in onReceiveActivityResult to pick out replies from the search screen.
     */
    static final int REQUEST_SEARCH = 1;

    private TransactionTypePagerAdapter adapter;
    /**
     * Owned here while loadTask reads it and closed in onResult or onDestroy, whichever runs
     * first.
     */
    private Cursor cursor;
    /**
     * Non-null while a load runs; loadTransactions uses it to refuse a second concurrent load.
     */
    private TransactionRowsTask loadTask;
    private String cardId;
    private String cardNumber;
    /**
     * Each matching broadcast requests unfiltered transactions, which also ends any active search.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestTransactions(null);
        }
    };

    @Override
    public void setupContent() {
        cardId = getIntent().getStringExtra(StringDecoder.decode("", 6));
        cardNumber = getIntent().getStringExtra(StringDecoder.decode("", 44));
        View content = getLayoutInflater().inflate(R.layout.activity_transactions, null);
        replaceContent(content);
        configureTitleBar(true, false, true, getString(R.string.app_transactions_title_text));
        actionButton.setText(R.string.app_transaction_search_title);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(v -> openSearch());
        ViewPager viewPager = content.findViewById(R.id.transaction_pager);
        adapter = new TransactionTypePagerAdapter(this, false, getSupportFragmentManager(), cardId == null);
        adapter.setListener(this);
        viewPager.setAdapter(adapter);
        ((TabLayout) content.findViewById(R.id.transaction_tabs)).setupWithViewPager(viewPager);
        // RECEIVER_NOT_EXPORTED keeps outside apps from reaching the receiver, and senders must
        // also hold the package-prefixed permission; onDestroy undoes the registration.
        registerReceiver(refreshReceiver, new IntentFilter(StringDecoder.decode("", 20)),
                getPackageName() + StringDecoder.decode("", 1015), null, Context.RECEIVER_NOT_EXPORTED);
        // Stored rows are shown first, then the server is asked for newer ones.
        loadTransactions();
        requestTransactions(null);
    }

    public void requestTransactions(Intent search) {
        if (controller == null) {
            controller = new SimpleActionController(this, this, StringLookup.lookup(104, ""));
        }
        Map<String, Object> params = new HashMap<>();
        // A search reply can name its own account, which overrides the screen's card id; with
        // neither, no card parameter is sent.
        String searchCard = search != null ? search.getStringExtra(TransactionSearchActivity.EXTRA_ACCOUNT_ID) : null;
        String card = searchCard != null ? searchCard : cardId;
        if (card != null) {
            params.put(StringDecoder.decode("", 6), card);
        }
        // The searching flag and the shared search-result id list are reset on every request, so a
        // plain refresh also leaves search mode.
        TransactionsCurrentValue.getSharedInstance().setSearching(search != null);
        ViewConstants.getSearchResultIds().clear();
        if (search != null) {
            // Example: a search reply with account id A and text coffee sends A as the card and
            // coffee as the search text.
            params.put(TransactionSearchActivity.EXTRA_SEARCH_TEXT, search.getStringExtra(TransactionSearchActivity.EXTRA_SEARCH_TEXT));
        }
        controller.handleAction(StringLookup.lookup(104, ""), params);
    }

    private void openSearch() {
        Intent intent = new Intent(this, TransactionSearchActivity.class);
        intent.putExtra(StringDecoder.decode("", 6), cardId);
        intent.putExtra(StringDecoder.decode("", 44), cardNumber);
        getDcsHelper().launch(intent, REQUEST_SEARCH, this);
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // Cancelled searches and replies without data leave the list as it is.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            requestTransactions(data);
        }
    }

    @Override
    public void onUpdateComplete(String version) {
        super.onUpdateComplete(version);
        // If a load is still running, this call is dropped rather than queued, because of the
        // loadTask guard.
        loadTransactions();
    }

    public void loadTransactions() {
        if (loadTask != null) {
            return;
        }
        // All rows are queried with no filter, in the provider's default order.
        cursor = getContentResolver().query(TransactionsProvider.CONTENT_URI, null, null, null, null);
        loadTask = new TransactionRowsTask(this, cursor, this);
        loadTask.execute();
    }

    @Override
    public void onResult(ArrayList<ViewComponent> result) {
        // Clearing loadTask first lets the next loadTransactions start; a null result still resets
        // page 1 to an empty list.
        loadTask = null;
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        adapter.updateFragmentData(1, result != null ? result : new ArrayList<>());
    }

    @Override
    public void onSelected(int listType) {
        // Any tab selection asks for more only while the shared value reports a next page;
        // listType is not used.
        if (TransactionsCurrentValue.getSharedInstance().getHaveNext()) {
            requestTransactions(null);
        }
    }

    @Override
    public void onRangeChanged(int listType, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean b) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the registration in setupContent; the running load is cancelled
        // and the cursor closed here in case onResult never ran.
        unregisterReceiver(refreshReceiver);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        super.onDestroy();
    }

    /**
     * Base row type that answers invisible and not loaded unless a subclass overrides either
     * answer.
     */
    abstract class ListItem implements ViewComponent {

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public boolean isLoaded() {
            return false;
        }
    }

    public class HeaderItem extends ListItem {
        private final String title;
        private final Context context;

        public HeaderItem(String title, Context context) {
            this.title = title;
            this.context = context;
        }

        @Override
        public boolean isVisible() {
            return true;
        }

        public View getView() {
            TextView view = new TextView(context);
            // Padding is 12 dp on three sides and half that below; at a density where 12 dp is 36
            // px, the bottom gets 18 px.
            int padding = (int) dpToPx(context, 12);
            view.setPadding(padding, padding, padding, padding / 2);
            view.setText(title);
            return view;
        }
    }

    /**
     * An 8 dp transparent spacer that reports itself loaded but keeps the base not-visible answer.
     */
    public class DividerItem extends ListItem {
        private final Context context;

        public DividerItem(Context context) {
            this.context = context;
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        public View getView() {
            View view = new View(context);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) dpToPx(context, 8)));
            view.setBackgroundColor(Color.TRANSPARENT);
            return view;
        }
    }

    public class TransactionItem extends ListItem {
        private final OndotTransaction transaction;

        public TransactionItem(OndotTransaction transaction) {
            this.transaction = transaction;
        }

        public OndotTransaction getTransaction() {
            return transaction;
        }

        /**
         * Two items match when their transactions share a non-null reference id, even if they wrap
         * different objects; hashCode hashes the same id, so matching items also share a hash.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof TransactionItem && transaction.getTransactionReferenceId() != null
                    && transaction.getTransactionReferenceId()
                    .equals(((TransactionItem) other).transaction.getTransactionReferenceId());
        }

        @Override
        public int hashCode() {
            String id = transaction.getTransactionReferenceId();
            return id != null ? id.hashCode() : 0;
        }
    }

    /**
     * Keeps the inherited identity equality, unlike TransactionItem.
     */
    public class FeeItem extends ListItem {
        private final FeesTransaction transaction;

        public FeeItem(FeesTransaction transaction) {
            this.transaction = transaction;
        }

        public FeesTransaction getTransaction() {
            return transaction;
        }
    }
}
