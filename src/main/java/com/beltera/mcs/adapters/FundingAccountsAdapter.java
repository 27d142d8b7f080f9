/*
 * Shows funding accounts as RecyclerView rows and reports row taps to a BiConsumer2 listener. Each
 * bound row stores its FundingAccountModel as the view tag and shares one click listener. That
 * listener passes the tapped view and its tag on to the BiConsumer2. The create and bind callbacks
 * delegate to createHolder and bindHolder, and the holder fills in the nickname, the institution
 * name and an account-type icon from the model.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.BiConsumer2;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;

import java.util.List;

public class FundingAccountsAdapter extends RecyclerView.Adapter {
    private List<FundingAccountModel> accounts;
    /**
     * One listener instance serves every row, so a row is identified only through its view tag.
     */
    private final View.OnClickListener clickListener = (view) -> this.onItemClick(view);
    Context context;
    BiConsumer2 listener;

    private void onItemClick(View view) {
        try {
            this.listener.accept(view, view.getTag());
        } catch (FundingAccountsAdapter$ParseException ignored) {}
    }

    /**
     * Only swaps the list reference and makes no notify call. The RecyclerView shows the new list
     * only after the caller notifies it.
     */
    public void setAccounts(final List<FundingAccountModel> accounts) {
        try {
            this.accounts = accounts;
        } catch (FundingAccountsAdapter$ParseException ignored) {}
    }

    public FundingAccountsAdapter(final Context context, BiConsumer2 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        try {
            final List<FundingAccountModel> accounts = this.accounts;
            // A null list counts as zero rows; the parseInt guard is always false.
            return (Integer.parseInt("0")!=0) ? 0 : ((accounts == null) ? 0 : accounts.size());
        } catch (FundingAccountsAdapter$ParseException ignored) {}
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast holds because createHolder is the only source of holders.
            this.bindHolder((FundingAccountViewHolder) holder, position);
        } catch (FundingAccountsAdapter$ParseException ignored) {

        }
    }

    public void bindHolder(FundingAccountViewHolder holder, int position) {
        try {
            holder.bind(this.accounts.get(position));
        } catch (FundingAccountsAdapter$ParseException ignored) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return this.createHolder(parent, viewType);
        } catch (FundingAccountsAdapter$ParseException ignored) {

        }
        return null;
    }

    public FundingAccountViewHolder createHolder(ViewGroup parent, int viewType) {
        try {
            // attachToRoot is false because RecyclerView attaches rows itself.
            return new FundingAccountViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_account_summary, parent, false));
        } catch (FundingAccountsAdapter$ParseException ignored) {

        }
        return null;
    }

    public class FundingAccountViewHolder extends RecyclerView.ViewHolder {

        private final TextView stateText;
        private final TextView typeNumberText;
        private final TextView balanceText;
        private final ImageView iconView;
        private final ImageView lockIcon;

        private FundingAccountViewHolder(View view) {
            super(view);
            stateText = view.findViewById(R.id.txtAccountState);
            typeNumberText = view.findViewById(R.id.txtAccountTypeNumber);
            balanceText = view.findViewById(R.id.txtActBalance);
            iconView = view.findViewById(R.id.account_icon);
            lockIcon = view.findViewById(R.id.imgCardLockUnlock);
        }

        public void bind(final FundingAccountModel account) {
            // A null model returns early and leaves whatever the holder showed before, including
            // its old tag.
            if (account == null) {
                return;
            }
            ((Integer.parseInt("0")!=0) ? null : this.lockIcon).setVisibility(View.VISIBLE);
            ((Integer.parseInt("0")!=0) ? null : this.stateText).setText(account.getAccountNickName());
            // TextUtils.isEmpty treats null and empty alike, so a missing institution name hides
            // the second line.
            if (!TextUtils.isEmpty(account.getAccountFIName())) {
                this.typeNumberText.setText((Integer.parseInt("0")!=0) ? null : account.getAccountFIName());
                this.typeNumberText.setVisibility (View.VISIBLE);
            }
            else {
                this.typeNumberText.setVisibility(View.GONE);
            }
            this.balanceText.setVisibility (View.GONE);
            // Only a type equal to the decoded string, ignoring case, gets the checking icon. A
            // null type or any other type falls back to the saving icon.
            if (account.getFundingAccountType() != null && account.getFundingAccountType().equalsIgnoreCase(StringLookup.decode((Integer.parseInt("0")!=0) ? 1 : 29,"^vzcjkmc"))) {
                this.iconView.setImageResource(R.drawable.account_type_checking_icon);
            }
            else {
                this.iconView.setImageResource(R.drawable.account_type_saving_icon);
            }
            ((Integer.parseInt("0")!=0) ? null : this.itemView).setTag(account);
            this.itemView.setOnClickListener(FundingAccountsAdapter.this.clickListener);
        }
    }
}
