/*
 * Builds one merchant row whose nested container holds a child row for every recurring entry of
 * each merchant group with two or more entries. Views are looked up inside bind, not in the
 * constructor, so each call re-fetches them from itemView. Each call then clears and hides the
 * container and inflates fresh child rows. One listener is passed in and set on every child row
 * and on the parent row.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.views.cardonfile.model.COFMerchant;

import java.util.List;

class MerchantParentViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields stay null until bind runs, because the constructor only passes the view to the
     * superclass.
     */
    Context context;
    TransactionView parentView;
    TextView amountView;
    TextView titleView;
    ImageView arrowIndicator;
    ImageView alertIcon;
    TextView amountStatusView;
    TextView txnTimeView;
    LinearLayout childContainer;

    ImageView merchantIcon;
    ShimmerFrameLayout iconContainer;

    public MerchantParentViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * Child rows in childContainer are rebuilt on every call, and the container is hidden first,
     * so new rows stay invisible until something else shows the container.
     */
    public void bind(List<COFMerchant> recurringTransactionGroups, View.OnClickListener listener) {
        context = itemView.getContext();
        parentView = itemView.findViewById(R.id.ll_merchant_parent_view);
        titleView = itemView.findViewById(R.id.txtTitle);
        iconContainer = itemView.findViewById(R.id.shimmer_icon_container);
        merchantIcon = itemView.findViewById(R.id.merchant_icon);
        amountView = itemView.findViewById(R.id.txtAmount);
        amountStatusView = itemView.findViewById(R.id.txtAmountStatus);
        txnTimeView = itemView.findViewById(R.id.txtTxnTime);
        arrowIndicator = itemView.findViewById(R.id.arrow_group_indicator);
        alertIcon = itemView.findViewById(R.id.merchant_alert_icon);
        childContainer = itemView.findViewById(R.id.ll_recurring_transactions_items);
        this.childContainer.setVisibility(View.GONE);
        // Holders are recycled, so without clearing, rows from an earlier bind would pile up under
        // the new ones.
        this.childContainer.removeAllViews();

        // Groups with at least two transactions get one child row per transaction.
        for (int j = 0; j < recurringTransactionGroups.size(); j++) {
            // A group with a null entry list, or with fewer than two entries, adds nothing; groups
            // with 3, 1 and 2 entries give 3 + 0 + 2 = 5 child rows.
            if (recurringTransactionGroups.get(j).getRecurringEntries() != null) {
                int childCount = recurringTransactionGroups.get(j).getRecurringEntries().size();
                if (childCount >= 2) {
                    for (int childPosition = 0; childPosition < childCount; childPosition++) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        // With a null root, the layout params declared on the child layout's root
                        // are dropped, and addView gives the row the container's default params.
                        View view = inflater.inflate(R.layout.item_merchant_parent_child_listing, null, false);
                        // Child rows carry no tag or data, so the listener gets only the clicked
                        // view.
                        view.setOnClickListener(listener);
                        this.childContainer.addView(view);
                    }
                }
            }
        }
        // The parent row shares the child rows' listener, so that listener must handle both kinds
        // of view.
        parentView.setOnClickListener(listener);
    }

}
