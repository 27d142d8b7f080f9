/*
 * Shows a flat list of merchant transactions, reusing the parent/child listing layout with its
 * icon shimmer and nested container hidden. bindItem fills each row's title, currency-formatted
 * amount, localized time and type label, plus accessibility descriptions. A zero amount is
 * replaced by the card-added text. The row's parent view is tagged with its transaction so the
 * holder's click handler can read it back and open TransactionDetailActivity. setTransactions
 * swaps the list and redraws every row.
 */
package com.beltera.mcs.views.cardonfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.cardonfile.model.MerchantTransaction;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;

import java.util.ArrayList;
import java.util.List;

class MerchantTransactionAdapter extends RecyclerView.Adapter {

    /**
     * Used for resources, the currency symbol and date formatting while binding.
     */
    private final Activity activity;
    /**
     * Kept by reference, so changes made to the same list by its owner show up on the next bind or
     * count.
     */
    private List<MerchantTransaction> transactions;

    public MerchantTransactionAdapter(Activity activity, ArrayList<MerchantTransaction> transactions) {
        this.activity = activity;
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return createItemViewHolder(parent, viewType);
        } catch (RecentTransactionRecyclerAdapter.NullPointerException e) {
            return null;
        }
    }

    public MerchantTransactionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        View view = inflater.inflate(R.layout.item_merchant_parent_child_listing, parent, false);
        MerchantTransactionViewHolder viewHolder = new MerchantTransactionViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast holds because this adapter creates only MerchantTransactionViewHolder,
            // whatever the view type.
            bindItem((MerchantTransactionViewHolder) holder, position);
        } catch (RecentTransactionRecyclerAdapter.NullPointerException e) {
        }
    }

    public void bindItem(MerchantTransactionViewHolder viewHolder, int position) {
        final MerchantTransaction transaction = transactions.get(position);
        // onClick reads this tag back to know which transaction was tapped.
        viewHolder.getParentView().setTag(transaction);

        // The display name wins over the name; if both are null, the title is left as it was.
        if (transaction.getDisplayName() != null) {
            viewHolder.getTitleView().setText(transaction.getDisplayName());
        } else if (transaction.getName() != null) {
            viewHolder.getTitleView().setText(transaction.getName());
        }

        final String currency;
        // A null or empty currency code uses the default_currency resource; otherwise the symbol
        // comes from the code and country code.
        if (TextUtils.isEmpty(transaction.getCurrency())) {
            currency = activity.getResources().getString(R.string.default_currency);
        } else {
            currency = OnDotAppUtils.getCurrencySymbol(activity, transaction.getCurrency(), transaction.getCountryCode());
        }

        TextView amountViewVar = viewHolder.getAmountView();
        TransactionDetailFormatter.showAmount(activity, amountViewVar, transaction.getAmount(), currency);
        // The looked-up string is passed to formatLocalizedDate as its third argument; the same
        // date text feeds the time view and its description.
        String key = StringLookup.lookup(6, "KJE)no -wvih");
        String localizedDate = DateUtils.formatLocalizedDate(activity, transaction.getTimestamp(), key, false);

        TextView txnTimeViewVar = viewHolder.getTxnTimeView();
        txnTimeViewVar.setText(localizedDate);

        // The spoken description is the localized date, then a looked-up string, then the link
        // resource text.
        StringBuilder contentDesc = new StringBuilder();
        contentDesc.append(localizedDate);
        contentDesc.append(StringLookup.lookup(87, "yx"));
        contentDesc.append(activity.getString(R.string.link));
        viewHolder.getTxnTimeView().setContentDescription(contentDesc.toString());
        viewHolder.getTxnTimeView().setVisibility(View.VISIBLE);

        String status = SpendInsightUtils.getTypeLabel(activity, transaction.getType(), transaction.getCountryCode());

        // An empty type label hides the status view; otherwise its description is a looked-up
        // prefix followed by the label.
        if (TextUtils.isEmpty(status)) {
            TextView amountStatusViewVar = viewHolder.getAmountStatusView();
            amountStatusViewVar.setVisibility(View.GONE);
        } else {
            String statusDescription = StringLookup.lookup(-34, "-+!570je") + status;
            TextView amountStatusViewVar = viewHolder.getAmountStatusView();
            amountStatusViewVar.setContentDescription(statusDescription);
            amountStatusViewVar.setVisibility(View.VISIBLE);
            amountStatusViewVar.setText(status);
        }

        // A zero amount shows the card-added label in place of the amount.
        if (!TextUtils.isEmpty(transaction.getAmount()) && Double.parseDouble(transaction.getAmount()) == 0.0) {
            // This runs after showAmount, so it overwrites the formatted amount; "0", "0.0" and
            // "0.00" all parse to 0.0 and match. Text that is not a number makes parseDouble throw
            // NumberFormatException.
            Context context = viewHolder.context;
            String addedText = context.getResources().getString(R.string.app_card_added);
            viewHolder.getAmountView().setText(addedText);
        }
    }

    @Override
    public int getItemCount() {
        try {
            return transactions.size();
        } catch (RecentTransactionRecyclerAdapter.NullPointerException e) {
            return 0;
        }
    }


    /**
     * notifyDataSetChanged rebinds every visible row, since nothing is diffed.
     */
    public void setTransactions(List<MerchantTransaction> txSet) {
        try {
            this.transactions = txSet;
            notifyDataSetChanged();
        } catch (RecentTransactionRecyclerAdapter.NullPointerException e) {
        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    public class MerchantTransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TransactionView parentView;
        private TextView titleView;
        private ShimmerFrameLayout iconContainer;
        private TextView amountView;
        private TextView amountStatusView;
        private TextView txnTimeView;
        private LinearLayout childContainer;
        Context context;

        public MerchantTransactionViewHolder(View itemView) {
            super(itemView);
            // Stored so bindItem can read resources through the holder.
            context = itemView.getContext();

            parentView = itemView.findViewById(R.id.ll_merchant_parent_view);
            titleView = itemView.findViewById(R.id.txtTitle);
            iconContainer = itemView.findViewById(R.id.shimmer_icon_container);
            // The shimmer icon and nested container are hidden here once, because this adapter
            // shows flat rows only.
            iconContainer.setVisibility(View.GONE);
            amountView = itemView.findViewById(R.id.txtAmount);
            txnTimeView = itemView.findViewById(R.id.txtTxnTime);
            childContainer = itemView.findViewById(R.id.ll_recurring_transactions_items);
            this.childContainer.setVisibility(View.GONE);

            amountStatusView = itemView.findViewById(R.id.txtAmountStatus);
            // Only the parent view gets this holder as its listener, and onClick checks for that
            // id.
            parentView.setOnClickListener(this);
        }

        public TransactionView getParentView() {
            return parentView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getAmountView() {
            return amountView;
        }

        public TextView getTxnTimeView() {
            return txnTimeView;
        }

        public TextView getAmountStatusView() {
            return amountStatusView;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_merchant_parent_view) {
                // The tag is the transaction set in bindItem; a missing tag or a null id makes the
                // tap do nothing.
                final MerchantTransaction transaction = (MerchantTransaction) v.getTag();
                if (transaction != null) {
                    if (transaction.getId() != null) {
                        Intent intent = new Intent(v.getContext(), TransactionDetailActivity.class);
                        intent.putExtra(StringLookup.lookup(245, "dfe"), transaction.getId());
                        intent.putExtra(StringLookup.lookup(361, "=8*\">/,$8==\0<;2"), transaction.getTimestamp());
                        // The list holds just this transaction's id and goes in as a separate
                        // extra next to the single id.
                        ArrayList<String> merchantIds = new ArrayList<String>();
                        merchantIds.add(transaction.getId());
                        intent.putExtra(StringLookup.lookup(4, "pwgi{hi\u007feb`Pyua"), merchantIds);
                        intent.putExtra(StringLookup.lookup(47, "}u`gvgaIcjxth}~jv//\u001d* 6"), true);
                        intent.putExtra(StringLookup.lookup(28, "---"), StringLookup.lookup(8, "999"));
                        // Started from the clicked view's context, which is the row's inflating
                        // context.
                        v.getContext().startActivity(intent);
                    }
                }

            }
        }
    }
}
