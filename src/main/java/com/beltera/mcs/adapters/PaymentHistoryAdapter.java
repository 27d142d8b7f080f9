/*
 * Shows a list of payment records as expandable rows. Each row has a header with the scheduled
 * date, memo, amount, status and a type icon. A details panel holds the institution name, account
 * nickname, confirmation number, posted date, cancel date and an optional cancel action. The
 * adapter keeps the list given to setPayments and hands each position's record to the holder's
 * bind, which fills or hides each view depending on whether its field is empty. Tapping the row
 * flips the toggle, whose listener sets the panel's visibility, and tapping cancel passes the view
 * and record to the context, which must implement BiConsumer2.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.BiConsumer2;
import com.beltera.mcs.model.paymentpayoff.PaymentHistoryModel;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffHelper;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Holds the payment list and the context that inflates rows, resolves status and label strings,
 * and receives cancel clicks.
 */
public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryViewHolder> {

    /**
     * Payments History
     *
     */
    private List<PaymentHistoryModel> payments;
    /**
     * Context passed to the constructor. bind reads it for status and label text, and the cancel
     * click casts it to BiConsumer2, so it has to be a context that implements that interface.
     */
    Context context;


    /**
     * view holder for Payment
     */
    public class PaymentHistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Whole-row container; a tap on it flips toggleButton.
         */
        private LinearLayout parentContainer;
        /**
         * Its checked state drives the visibility of additionalDetails through onToggleChanged.
         */
        private ToggleButton toggleButton;
        private LinearLayout additionalDetails;

        private ImageView paymentTypeIcon;
        private TextView scheduledDateText;
        private TextView memoText;
        private TextView amountText;
        private TextView statusText;

        /**
         * Each detail row is a layout holding its own label1 and label2 children, which the
         * constructor looks up as that row's label and value.
         */
        private LinearLayout typeOfPaymentLayout;
        private LinearLayout fiNameLayout;
        private LinearLayout accountNameLayout;
        private LinearLayout confirmationNumberLayout;
        private LinearLayout cancelDateLayout;
        private LinearLayout postedDateLayout;
        /**
         * Despite the Layout suffix this is a TextView, shown only when the payment allows
         * cancelling.
         */
        private TextView cancelPaymentLayout;

        private TextView fiNameLabel;
        private TextView fiNameValue;
        private TextView accountNameLabel;
        private TextView accountNameValue;
        private TextView confirmationNumberLabel;
        private TextView confirmationNumberValue;
        private TextView cancelDateLabel;
        private TextView cancelDateValue;
        private TextView postedDateLabel;
        private TextView postedDateValue;

        /**
         * Looks up every view once, so bind only sets text and visibility. Detail rows reuse the
         * label1 and label2 ids, so their label and value views are found within each row's layout
         * rather than on the whole item.
         */
        private PaymentHistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            parentContainer = itemView.findViewById(R.id.parent_container);
            paymentTypeIcon = itemView.findViewById(R.id.payment_type_icon);
            scheduledDateText = itemView.findViewById(R.id.label1);
            memoText = itemView.findViewById(R.id.label2);
            amountText = itemView.findViewById(R.id.label3);
            statusText = itemView.findViewById(R.id.label4);
            toggleButton = itemView.findViewById(R.id.toggle);
            additionalDetails = itemView.findViewById(R.id.additional_details);
            typeOfPaymentLayout = itemView.findViewById(R.id.type_of_payment);
            fiNameLayout = itemView.findViewById(R.id.fi_name);
            accountNameLayout = itemView.findViewById(R.id.account_name);
            confirmationNumberLayout = itemView.findViewById(R.id.confirmation_number);
            cancelDateLayout = itemView.findViewById(R.id.cancel_date);
            postedDateLayout = itemView.findViewById(R.id.posted_date);
            cancelPaymentLayout = itemView.findViewById(R.id.cancel_payment);

            TextView typeOfPaymentLabel = typeOfPaymentLayout.findViewById(R.id.label1);
            TextView typeOfPaymentValue = typeOfPaymentLayout.findViewById(R.id.label2);
            fiNameLabel = fiNameLayout.findViewById(R.id.label1);
            fiNameValue = fiNameLayout.findViewById(R.id.label2);
            accountNameLabel = accountNameLayout.findViewById(R.id.label1);
            accountNameValue = accountNameLayout.findViewById(R.id.label2);
            confirmationNumberLabel = confirmationNumberLayout.findViewById(R.id.label1);
            confirmationNumberValue = confirmationNumberLayout.findViewById(R.id.label2);
            cancelDateLabel = cancelDateLayout.findViewById(R.id.label1);
            cancelDateValue = cancelDateLayout.findViewById(R.id.label2);
            postedDateLabel = postedDateLayout.findViewById(R.id.label1);
            postedDateValue = postedDateLayout.findViewById(R.id.label2);
        }

        /**
         * A null record leaves the holder as it was. Each field below is set in both branches,
         * either shown with its value or hidden, so a recycled row does not keep the earlier
         * record's value for that field.
         */
        public void bind(PaymentHistoryModel payment){
            if (payment == null) return;

            // Dates arrive as strings holding a long number, so a non-numeric value makes
            // Long.parseLong throw NumberFormatException. The number is formatted by
            // DateUtils.formatDateInZone with a value taken from StringLookup.
            if (!TextUtils.isEmpty(payment.getPaymentScheduledDate())) {
                scheduledDateText.setVisibility(View.VISIBLE);
                scheduledDateText.setText(DateUtils.formatDateInZone(Long.parseLong(payment.getPaymentScheduledDate()), StringLookup.get(-5, ""), ""));
            } else {
                scheduledDateText.setVisibility(View.GONE);
            }

            // An empty memo is cleared rather than hidden, which keeps the row's layout but
            // removes a recycled row's old text.
            if (!TextUtils.isEmpty(payment.getPaymentMemo())) {
                memoText.setText(payment.getPaymentMemo());
            } else {
                memoText.setText("");
            }
            
            // The amount needs both a number and a currency symbol. For example, amount "12.5"
            // with symbol "$" is parsed to 12.5 and passed to formatCurrency, while a missing
            // symbol hides the amount. A non-numeric amount throws NumberFormatException.
            if (!TextUtils.isEmpty(payment.getPaymentAmount()) && !TextUtils.isEmpty(payment.getCurrencySymbol())) {
                amountText.setVisibility(View.VISIBLE);
                amountText.setText(OnDotAppUtils.formatCurrency(scheduledDateText.getContext(), Double.parseDouble(payment.getPaymentAmount()), payment.getCurrencySymbol()));
            } else {
                amountText.setVisibility(View.GONE);
            }

            // PaymentPayoffHelper turns the status code into display text using the adapter
            // context.
            if(!TextUtils.isEmpty(payment.getPaymentStatus())) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(PaymentPayoffHelper.getHistoryStatusLabel(context, payment.getPaymentStatus()));
            } else {
                statusText.setVisibility(View.GONE);
            }

            // A type equal to the StringLookup value, ignoring case, gets the one-time icon; any
            // other non-empty type gets the autopay icon.
            if(!TextUtils.isEmpty(payment.getPaymentTransactionType())) {
                paymentTypeIcon.setVisibility(View.VISIBLE);
                if(payment.getPaymentTransactionType().equalsIgnoreCase(StringLookup.get(76, ""))){
                    paymentTypeIcon.setImageDrawable(ContextCompat.getDrawable(paymentTypeIcon.getContext(), R.drawable.payment_payoff_onetime_icon));
                }else{
                    paymentTypeIcon.setImageDrawable(ContextCompat.getDrawable(paymentTypeIcon.getContext(), R.drawable.payment_payoff_autopay_icon));
                }

            } else {
                paymentTypeIcon.setVisibility(View.GONE);
            }

            /* Detailed Info */
            typeOfPaymentLayout.setVisibility(View.GONE);
            // Labels are set on every bind, and each value row is hidden when its field is empty.
            fiNameLabel.setText(R.string.app_text_account_fi_name_label);
            if(!TextUtils.isEmpty(payment.getFiName())) {
                fiNameLayout.setVisibility(View.VISIBLE);
                fiNameValue.setText(payment.getFiName());
            } else {
                fiNameLayout.setVisibility(View.GONE);
            }

            accountNameLabel.setText(R.string.app_text_payment_account_name);
            if(!TextUtils.isEmpty(payment.getFundingAccountNickName())) {
                accountNameLayout.setVisibility(View.VISIBLE);
                accountNameValue.setText(payment.getFundingAccountNickName());
            } else {
                accountNameLayout.setVisibility(View.GONE);
            }

            confirmationNumberLabel.setText(R.string.app_text_confirmation_number);
            if(!TextUtils.isEmpty(payment.getConfirmationNumber())) {
                confirmationNumberLayout.setVisibility(View.VISIBLE);
                confirmationNumberValue.setText(payment.getConfirmationNumber());
            } else {
                confirmationNumberLayout.setVisibility(View.GONE);
            }

            // Posted and cancel dates are parsed and formatted like the scheduled date, each with
            // its own StringLookup value, and their labels come from the adapter context's string
            // resources.
            if(!TextUtils.isEmpty(payment.getPaymentPostedDate())) {
                postedDateLayout.setVisibility(View.VISIBLE);
                postedDateLabel.setText(context.getString(R.string.app_text_payment_posted_date));
                postedDateValue.setText(DateUtils.formatDateInZone(Long.parseLong(payment.getPaymentPostedDate()), StringLookup.get(14, ""), ""));
            } else {
                postedDateLayout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(payment.getPaymentCancelDate())) {
                cancelDateLayout.setVisibility(View.VISIBLE);
                cancelDateLabel.setText(context.getString(R.string.app_text_cancel_date));
                cancelDateValue.setText(DateUtils.formatDateInZone(Long.parseLong(payment.getPaymentCancelDate()), StringLookup.get(1815, ""), ""));
            } else {
                cancelDateLayout.setVisibility(View.GONE);
            }

            // When cancelling is allowed, the toggle is reset to unchecked and the panel is shown,
            // which matches setDetailsExpanded, where unchecked means visible. The click listener
            // captures this record, so it is replaced on each bind.
            if(payment.getCancelPaymentAllowed()){
                cancelPaymentLayout.setVisibility(View.VISIBLE);
                toggleButton.setChecked(false);
                additionalDetails.setVisibility(View.VISIBLE);

                cancelPaymentLayout.setOnClickListener((v)->{
                    onPaymentClick(payment, v);
                });
            } else {
                cancelPaymentLayout.setVisibility(View.GONE);
            }

            // Listeners are reattached on every bind, and each one replaces the previous listener
            // on the same view.
            toggleButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                onToggleChanged(compoundButton, isChecked);
            });

            // Tapping anywhere on the row flips the toggle, which fires the checked-change
            // listener above and so updates the panel.
            parentContainer.setOnClickListener((v)->{
                onParentClick(v);
            });
        }

        /**
         * Hands the tapped view and its record to the context as a BiConsumer2. A context that
         * does not implement it makes the cast throw ClassCastException.
         */
        private void onPaymentClick(PaymentHistoryModel payment, View view){
            ((BiConsumer2) context).accept(view, payment);
        }

        private void onToggleChanged(CompoundButton button, boolean isChecked) {
            setDetailsExpanded(isChecked);
        }

        private void onParentClick(View view){
            toggleButton.toggle();
        }

        /**
         * A true argument hides additionalDetails and false shows it, so a checked toggle
         * collapses the panel and an unchecked one expands it.
         */
        public void setDetailsExpanded(boolean isExpanded){
            if (isExpanded) {
                additionalDetails.setVisibility(View.GONE);

            } else {
                additionalDetails.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts with no payments, so the list shows zero rows until setPayments runs.
     */
    public PaymentHistoryAdapter(Context activityContext) {
        this.context = activityContext;
    }

    /* region Overrides */
    @NonNull
    @Override
    public PaymentHistoryAdapter.PaymentHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes viewType along, but createPaymentViewHolder inflates the same row layout for
        // every type.
        return createPaymentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHistoryViewHolder holder, int position) {
        // bindPaymentViewHolder looks up the record for this position and binds it.
        bindPaymentViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (payments == null) return 0;
        return payments.size();
    }
    /* endregion */

    public PaymentHistoryViewHolder createPaymentViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout parameters but with attachToRoot false, since
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_history, parent, false);
        return new PaymentHistoryViewHolder(view);
    }
    public void bindPaymentViewHolder(PaymentHistoryViewHolder holder, int position) {
        // Relies on payments having been set; RecyclerView only asks for positions below
        // getItemCount.
        PaymentHistoryModel model = payments.get(position);
        holder.bind(model);
    }

    /**
     * Stores the reference only and sends no change notification, so visible rows update only
     * after the caller notifies the adapter.
     */
    public void setPayments(List<PaymentHistoryModel> paymentsHistoryList) {
        payments = paymentsHistoryList;
    }
}
