/*
 * Shows PayPal accounts as RecyclerView rows, each with an email, a chevron and a remove row that
 * is shown only for the selected account. Tapping a row's email area makes that account the only
 * selected one, or deselects it if it is already open, and then redraws the list. Tapping remove
 * passes the bound position to the ProgressListener given through setListener. Selection state
 * lives on the PayPalAccount objects themselves. The adapter keeps the caller's list reference,
 * not a copy.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.ProgressListener;
import com.beltera.mcs.model.PayPalAccount;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

public class PayPalAccountAdapter extends RecyclerView.Adapter {

    private List<PayPalAccount> accounts;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set through setListener; remove taps call it with the row's bind-time position.
     */
    private ProgressListener listener;

    public PayPalAccountAdapter(Context context, List<PayPalAccount> accounts) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.accounts = accounts;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PayPalEmailViewHolder instances.
        bindViewHolder((PayPalEmailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmailViewHolder(parent, viewType);
    }

    public PayPalEmailViewHolder createEmailViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the view itself while the parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.paypal_registered_email_list_item, parent, false);
        PayPalEmailViewHolder holder = new PayPalEmailViewHolder(view);
        return holder;
    }

    public void bindViewHolder(final PayPalEmailViewHolder holder, final int position) {
        holder.emailText.setText((Integer.parseInt("0") != 0 ? null : accounts.get(position)).getEmail());
        String email = Integer.parseInt("0") != 0 ? null : accounts.get(position).getEmail();
        if (email != null && !TextUtils.isEmpty(email)) {
            String[] emailParts = email.split("@");
            // An address without @ splits into one part and gets no content description here.
            if (emailParts != null && emailParts.length > 1) {
                String firstPart = emailParts[0];
                String firstChar = firstPart.substring(0, 1);
                if (firstChar != null && emailParts[1] != null) {
                    String str;
                    if (Integer.parseInt("0") == 0) {
                        str = context.getString(R.string.accessibility_read_email_prefix);
                    }
                    else {
                        str = null;
                    }
                    String contentDescription;
                    if (Integer.parseInt("0") != 0) {
                        contentDescription = null;
                    } else {
                        contentDescription = new StringBuilder().append(str).append((Integer.parseInt("0") != 0 ? null : firstChar.toUpperCase())).append(StringDecoder.decode("$E&", 197 / 48)).append(emailParts[1]).toString();
                    }
                    holder.emailRow.setContentDescription(contentDescription);
                }
            }
        }
        // Selection decides the row's shape: the selected account gets an up chevron and a visible
        // remove row, and any other account gets a down chevron and a hidden remove row.
        if (accounts.get(position).isSelected()) {
            holder.chevronIcon.setImageResource(R.drawable.ic_chevron_up);
            holder.removeRow.setVisibility(View.VISIBLE);
        } else {
            holder.chevronIcon.setImageResource(R.drawable.ic_chevron_down);
            holder.removeRow.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind, and that position is what
        // removeAccount hands on.
        holder.removeButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemoveClicked(position, v);
            }
        });
    }

    private void onRemoveClicked(final int position, View v) {
        try {
            removeAccount(position);
        } catch (PayPalRecyclerViewAdapter$NullPointerException e) {

        }
    }

    private void removeAccount(int position) {
        try {
            listener.onProgress(position);
        } catch (PayPalRecyclerViewAdapter$NullPointerException e) {

        }
    }

    public void setListener(ProgressListener listener) {
        try {
            this.listener = listener;
        } catch (PayPalRecyclerViewAdapter$NullPointerException e) {

        }
    }

    /**
     * It is non-static so it can reach the adapter's accounts, context and notifyDataSetChanged
     * directly.
     */
    public class PayPalEmailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout emailRow;
        TextView emailText;
        LinearLayout removeRow;
        TextView removeButtonText;
        ImageView chevronIcon;

        public PayPalEmailViewHolder(View itemView) {
            super(itemView);
            emailRow = itemView.findViewById(R.id.paypal_email_row);
            emailText = itemView.findViewById(R.id.paypal_email_text);
            removeRow = itemView.findViewById(R.id.paypal_remove_row);
            removeButtonText = itemView.findViewById(R.id.paypal_remove_button_text);
            chevronIcon = itemView.findViewById(R.id.chevron_icon_for_paypal_email);
            // Only the email row toggles selection, because the holder's own onClick is never
            // registered as a listener here.
            emailRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(v);
                }
            });
        }

        /**
         * A visible remove row means this account is open, so the tap only deselects it. Otherwise
         * every account is cleared first, leaving exactly one selected. The full redraw also
         * collapses any previously open row.
         */
        private void toggleSelection(View v) {
            if (removeRow.getVisibility() == View.VISIBLE) {
                (Integer.parseInt("0") != 0 ? null : accounts).get(Integer.parseInt("0") != 0 ? 1 : getAdapterPosition()).setSelected(false);
            } else {
                List<PayPalAccount> list = Integer.parseInt("0") != 0 ? null : accounts;
                for (PayPalAccount p : list) {
                    p.setSelected(false);
                }
                accounts.get(Integer.parseInt("0") != 0 ? 1 : getAdapterPosition()).setSelected(true);
            }
            notifyDataSetChanged();
            // When accessibility is on, the tapped row is made focusable and sends a focus event
            // after the list redraw.
            if (OnDotAppUtils.isAccessibilityEnabled(context)) {
                if (Integer.parseInt("0") != 0) {
                } else {
                    emailRow.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                if (Integer.parseInt("0") != 0) {
                } else {
                    emailRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
                if (Integer.parseInt("0") != 0) {
                } else {
                    emailRow.setFocusable(true);
                }
                emailRow.setFocusableInTouchMode(true);
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
    /**
     * These static accessors return the adapter's live list and context, not copies.
     */
    public static List getAccounts(PayPalAccountAdapter payPalAccountAdapter) {
        return payPalAccountAdapter.accounts;
    }

    public static Context getContext(PayPalAccountAdapter payPalAccountAdapter) {
        return payPalAccountAdapter.context;
    }

    /**
     * Swaps the list reference and redraws all rows, so selection comes from the new PayPalAccount
     * objects.
     */
    public void setAccounts(List<PayPalAccount> accounts) {
        try {
            this.accounts = accounts;
            notifyDataSetChanged();
        } catch (PayPalRecyclerViewAdapter$NullPointerException e) {

        }
    }
}
