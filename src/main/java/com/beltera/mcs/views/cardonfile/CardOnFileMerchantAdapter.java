/*
 * Binds a list of merchants linked to one card id into RecyclerView rows. setMerchants swaps in
 * the list and redraws. RecyclerView builds rows through createMerchantViewHolder and fills them
 * through bindMerchant. bindMerchant sets the name, a category icon loaded by loadIcon, the last
 * transaction's date, amount and type label, and an alert icon for merchants that are pending but
 * not confirmed. A tap on a row either folds or unfolds its child container or opens
 * COFMerchantDetailsActivity with the card id and the row's tag. countPending applies the same
 * pending test to the whole list.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.views.cardonfile.model.COFMerchant;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

class CardOnFileMerchantAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setMerchants is first called.
     */
    private List<COFMerchant> merchants = new ArrayList<>();
    /**
     * Fixed per adapter and sent as an extra whenever a row opens the merchant details screen.
     */
    private final String cardId;
    /**
     * Set once in the constructor and put into the details intent twice, under two different keys.
     */
    private String label;

    public CardOnFileMerchantAdapter(String cardId) {
        this.label = StringLookup.decode(1829, "");
        this.cardId = cardId;
    }

    public void setMerchants(
            List<COFMerchant> merchants) {
        try {

            // The caller's list is kept by reference, not copied, so later changes to it show on
            // the next bind.
            this.merchants = merchants;

            notifyDataSetChanged();
        } catch (COFMerchantRecyclerAdapter$Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        try {
            // If the caught exception type is thrown here, the list reports no rows.
            return merchants.size();
        } catch (COFMerchantRecyclerAdapter$Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        try {
            // The cast holds because every holder this adapter receives was made by
            // createMerchantViewHolder.
            bindMerchant((MerchantViewHolder) holder, position);
        } catch (COFMerchantRecyclerAdapter$Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        try {
            return createMerchantViewHolder(parent, viewType);
        } catch (COFMerchantRecyclerAdapter$Exception e) {
            return null;
        }
    }

    /**
     * Expects position to be within the list; a null or empty list leaves the holder untouched.
     */
    public void bindMerchant(MerchantViewHolder merchantVHolder,
                             int position) {
        if (merchants != null && !merchants.isEmpty()) {

            COFMerchant merchant = merchants.get(position);
            merchantVHolder.titleView.setText(merchant.getName());
            // The tag only marks that a name was set. onClick adds the title text to the intent
            // only when the title view's tag is non-null.
            merchantVHolder.titleView.setTag(merchant.getName());

            ViewGroup transactions = merchantVHolder.childContainer;

            int childCount = transactions.getChildCount();

            // Recycled holders may still show child rows from an earlier merchant, so all of them
            // are hidden first.
            for (int i = 0; i < childCount; i++) {
                transactions.getChildAt(i).setVisibility(View.GONE);
            }

            // load the icon
            Drawable drawable = merchantVHolder.context.getDrawable(R.drawable.ic_category_others);
            // Without a last transaction the generic "others" icon stays in place. Otherwise the
            // icon follows that transaction's category.
            if (merchant.getLastTransaction() != null) {

                drawable = SpendInsightUtils.getCategoryIcon(
                        merchantVHolder.context, merchant.getLastTransaction().getCategory());
            }
            // The chosen drawable serves only as Picasso's placeholder while the logo loads.
            loadIcon(merchant, merchantVHolder, drawable);

            // bind last transaction
            String currencyCode = merchantVHolder.context.getResources().getString(R.string.default_currency);

            // A currency set on the merchant overrides the default currency string resource.
            if (merchant.getCurrency() != null) {
                currencyCode = merchant.getCurrency();
            }

            for (int i = 0; i < childCount; i++) {
                transactions.getChildAt(i).setVisibility(View.GONE);
            }
            // These views are made visible again because the pending branch below may have hidden
            // them on this recycled holder.
            merchantVHolder.amountView.setVisibility(View.VISIBLE);
            merchantVHolder.txnTimeView.setVisibility(View.VISIBLE);
            merchantVHolder.amountStatusView.setVisibility(View.VISIBLE);

            // Builds the row tag from the merchant id. A null id still yields the text "null", so
            // the tag is never null.
            StringBuilder description = new StringBuilder();
            description.append("");
            description.append(merchant.getId());

            merchantVHolder.parentView.setTag(description.toString());
            // With no last transaction the date text is empty. Otherwise the timestamp is
            // formatted through DateUtils using a runtime-decoded pattern.
            String dateText = merchant.getLastTransaction() == null ? "" : DateUtils.formatLocalizedDate(
                    merchantVHolder.context, merchant.getLastTransaction().getTimestamp(),
                    StringDecoder.decode("", -24),
                    false);
            merchantVHolder.txnTimeView.setText(dateText);
            // Accessibility text: the date, a decoded separator, then the "link" string resource.
            StringBuilder dateDescription = new StringBuilder();
            dateDescription.append(dateText);
            dateDescription.append(StringDecoder.decode("", 4));
            dateDescription.append(merchantVHolder.context.getString(R.string.link));
            merchantVHolder.txnTimeView.setContentDescription(dateDescription.toString());
            // Passes null instead of a missing or empty amount, so showAmount gets either real
            // digits or null.
            String currencyDigits = merchant.getLastTransaction() != null && merchant.getLastTransaction().getAmount() != null &&
                    merchant.getLastTransaction().getAmount().length() > 0
                    ? merchant.getLastTransaction().getAmount() : null;
            String typeLabel = "";
            if (merchant.getLastTransaction() != null) {
                typeLabel = SpendInsightUtils.getTypeLabel(merchantVHolder.context,
                        merchant.getLastTransaction().getType(), merchant.getId());
            }
            // The status text and its content description are written only when the type label is
            // non-empty.
            if (!TextUtils.isEmpty(typeLabel)) {
                merchantVHolder.amountStatusView.setText(typeLabel);
                StringBuilder typeDescription = new StringBuilder();
                typeDescription.append(StringDecoder.decode("", 5));
                typeDescription.append(typeLabel);
                merchantVHolder.amountStatusView.setContentDescription(typeDescription.toString());
            }

            TransactionDetailFormatter.showAmount(merchantVHolder.context,
                    merchantVHolder.amountView, currencyDigits, currencyCode);
            // if zero, set it to "card added"
            if (merchant.getLastTransaction() != null && !TextUtils.isEmpty(merchant.getLastTransaction().getAmount()) && Double.parseDouble(
                    merchant.getLastTransaction().getAmount()) == 0) {
                String cardAddedText = merchantVHolder.context.getResources().getString(
                        R.string.app_card_added);
                merchantVHolder.amountView.setText(cardAddedText);
            }

            // Both Boolean fields are null-checked before unboxing. Only confirmed == false with
            // pending == true hides the date, amount and status and shows the alert icon.
            if (merchant.getConfirmed() != null && merchant.getPending() != null
                    && !merchant.getConfirmed() && merchant.getPending()) {
                merchantVHolder.txnTimeView.setVisibility(View.GONE);
                merchantVHolder.amountView.setVisibility(View.GONE);
                merchantVHolder.amountStatusView.setVisibility(View.GONE);
                merchantVHolder.alertIcon.setVisibility(View.VISIBLE);
            } else {
                merchantVHolder.alertIcon.setVisibility(View.GONE);
            }

        }

    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    public MerchantViewHolder createMerchantViewHolder(ViewGroup parent,
                                                       int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_merchant_parent_child_listing, parent, false);
        return new MerchantViewHolder(view);
    }

    /**
     * Counts rows with the same test bindMerchant uses for the alert icon. Confirmed false with
     * pending true counts; a null in either field does not.
     */
    public int countPending() {

        int counter = 0;
        for (COFMerchant merchant : merchants) {
            if (merchant.getConfirmed() != null &&
                    merchant.getPending() != null &&
                    !merchant.getConfirmed() && merchant.getPending()) {
                counter++;
            }
        }
        return counter;
    }

    public class MerchantViewHolder extends MerchantParentViewHolder
            implements View.OnClickListener {

        public MerchantViewHolder(View itemView) {
            super(itemView);
            // Hands the list reference held at creation time, plus this holder's click handler, to
            // the parent's bind.
            bind(merchants, this::onClick);
        }

        @Override
        public void onClick(View v) {
            // Clicks on any view other than the merchant parent view are ignored.
            if (v.getId() == R.id.ll_merchant_parent_view) {
                // An open container is closed and the arrow reset to 0 degrees. A closed one with
                // children is opened only when the clicked view has no tag, and the arrow turns 90
                // degrees. Every other case opens the details screen.
                if (this.childContainer.getVisibility() == View.VISIBLE) {
                    this.childContainer.setVisibility(View.GONE);
                    this.arrowIndicator.setRotation(0);
                } else if (this.childContainer.getChildCount() > 0 && v.getTag() == null) {
                    this.childContainer.setVisibility(View.VISIBLE);
                    this.arrowIndicator.setRotation(90);
                } else {
                    // open the merchant details
                    Intent intent = new Intent(v.getContext(), COFMerchantDetailsActivity.class);
                    intent.putExtra(StringDecoder.decode("", 2809), cardId);
                    // "" + tag turns a null tag into the text "null".
                    intent.putExtra(StringDecoder.decode("", -37), "" + v.getTag());
                    intent.putExtra(StringDecoder.decode("", 159), label);
                    // The title text is added only when the title view carries a tag, meaning a
                    // merchant name was bound.
                    if (v.findViewById(R.id.txtTitle).getTag() != null) {

                        intent.putExtra(StringDecoder.decode("", 3),
                                (String) ((TextView) v.findViewById(R.id.txtTitle)).getText());
                    }
                    intent.putExtra(StringDecoder.decode("", 483), label);
                    v.getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * Uses the merchant's logo URL when present and starts the shimmer only in that case.
     * Otherwise it loads a fallback URL from StringLookup. ImageLoadCallback stops the shimmer
     * once Picasso finishes or fails.
     */
    public static void loadIcon(
            COFMerchant merchant,
            MerchantParentViewHolder merchantVHolder,
            Drawable defaultDrawable) {

        String url = StringLookup.decode(-101, "");
        if (merchant.getLogoUrl() != null) {
            url = merchant.getLogoUrl();

            merchantVHolder.iconContainer.startShimmer();

        }

        RequestCreator requestCreator
                = Picasso.get().load(url);
        requestCreator.placeholder(defaultDrawable).into(merchantVHolder.merchantIcon,
                new ImageLoadCallback(merchantVHolder));

    }
}
