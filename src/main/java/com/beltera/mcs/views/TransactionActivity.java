package com.beltera.mcs.views;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.model.FeesTransaction;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.views.transaction.TransactionListTask2;
import com.beltera.mcs.views.transaction.TransactionTypePagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The transaction list screen: the stored transactions, grouped under date headers, in a purchases
 * page of a tabbed pager.
 */
public class TransactionActivity extends BaseActivity implements TransactionTypePagerAdapter.TransactionTypeListener,
        TransactionListTask2.ResultListener {

    private TransactionTypePagerAdapter adapter;
    private Cursor cursor;
    private TransactionListTask2 loadTask;

    @Override
    public void setupContent() {
        View content = getLayoutInflater().inflate(R.layout.activity_transactions, null);
        replaceContent(content);
        configureTitleBar(true, false, true, getString(R.string.app_transactions_title_text));
        ViewPager viewPager = content.findViewById(R.id.transaction_pager);
        adapter = new TransactionTypePagerAdapter(this, false, getSupportFragmentManager(), true);
        adapter.setListener(this);
        viewPager.setAdapter(adapter);
        ((TabLayout) content.findViewById(R.id.transaction_tabs)).setupWithViewPager(viewPager);
        loadTransactions();
    }

    /** Reads the stored transactions again and hands the rows built from them to the list. */
    public void loadTransactions() {
        if (loadTask != null) {
            return;
        }
        cursor = getContentResolver().query(TransactionsProvider.CONTENT_URI, null, null, null, null);
        loadTask = new TransactionListTask2(this, cursor, this);
        loadTask.execute();
    }

    @Override
    public void onResult(ArrayList<ViewComponent> result) {
        loadTask = null;
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        adapter.updateFragmentData(1, result != null ? result : new ArrayList<>());
    }

    /** The list scrolled near its end: shows the rows stored since, when the server has more. */
    @Override
    public void onSelected(int listType) {
        if (TransactionsCurrentValue.getSharedInstance().getHaveNext()) {
            loadTransactions();
        }
    }

    @Override
    public void onRangeChanged(int sort, int cycleIndex, int i2, int pageSize, boolean b) {
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        super.onDestroy();
    }

    /** A row that is neither a header nor a divider. */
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
            int padding = (int) dpToPx(context, 12);
            view.setPadding(padding, padding, padding, padding / 2);
            view.setText(title);
            return view;
        }
    }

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

        /** Items of the same transaction, by reference id, are equal, so a list holds each once. */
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
