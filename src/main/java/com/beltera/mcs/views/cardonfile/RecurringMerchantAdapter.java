/*
 * Binds a list of COFMerchant entries into an expandable merchant list. Each row shows the
 * merchant title and a category icon, plus either one child row per recurring entry (when there
 * are two or more) or a single date, amount and status line. onBindViewHolder stores ids as view
 * tags, and the holder's onClick reads those tags later to choose between expanding a row and
 * opening COFMerchantDetailsActivity. The shared expandedPosition field and the RecyclerView given
 * to the constructor let a tap collapse the previously expanded holder, when it is on screen,
 * before another row opens.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.TextDecoder;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.views.cardonfile.model.COFMerchant;
import com.beltera.mcs.views.cardonfile.model.COFRecurringEntry;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;

import java.util.ArrayList;
import java.util.List;

class RecurringMerchantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setItems; every bind and the item count read this list directly.
     */
    private List<COFMerchant> items = new ArrayList<>();
    /**
     * Used only to look up the view holder at expandedPosition so its child container can be
     * collapsed from another row's click.
     */
    private RecyclerView recyclerView;
    /**
     * Forwarded unchanged as an extra on every details intent this adapter starts.
     */
    private final String sourceTag;
    /**
     * Computed once per adapter and put into two extras of each details intent.
     */
    private String detailsExtra = KeyDecoder.decode(4, "");
    // Adapter position of the merchant whose child list is currently expanded
    private int expandedPosition = 0;

    /**
     * Keeps the caller's list object itself rather than a copy, so later edits to that list reach
     * the screen only after another notify call.
     */
    public void setItems(List<COFMerchant> items) { try {
        this.items = items;
        notifyDataSetChanged();
    } catch(RecurringMerchantRecyclerAdapter$NullPointerException npe) {} }

    /**
     * The RecyclerView passed here should be the one showing this adapter, because onClick finds
     * other rows' holders through it.
     */
    public RecurringMerchantAdapter(RecyclerView recyclerView, String sourceTag) {
        this.recyclerView = recyclerView;
        this.sourceTag = sourceTag;
    }

    @Override public int getItemCount() { try {
        return items.size();
    } catch(RecurringMerchantRecyclerAdapter$NullPointerException npe) {
        return 0;
    } }

    /**
     * Every view type inflates the same parent-and-children layout; the holder's constructor wires
     * the click handling.
     */
    @Override public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { try { Context context = parent.getContext(); View view = LayoutInflater.from(context).inflate(R.layout.item_merchant_parent_child_listing, parent, false); return new MerchantViewHolder(view); } catch(RecurringMerchantRecyclerAdapter$NullPointerException npe) { return null; } }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { try {
    MerchantViewHolder merchantHolder = (MerchantViewHolder) holder;
        // Leaves the holder untouched when there is nothing to show.
        if(items == null || items.isEmpty()) {
            return;
        }

        COFMerchant merchant = items.get(position);
        merchantHolder.titleView.setText(merchant.getName());
        List<COFRecurringEntry> recurrings = merchant.getRecurringEntries();
        // Hides every prebuilt child row first, so a recycled holder never shows entries left over
        // from the merchant it showed before.
        int childViewCount = merchantHolder.childContainer.getChildCount();
        for(int i = 0; i < childViewCount; i++) {
            merchantHolder.childContainer.getChildAt(i).setVisibility(View.GONE);
        }
        // The generic icon is kept only when neither the merchant's own transaction nor any
        // recurring entry's transaction carries a category. Otherwise the merchant's transaction
        // wins, then the first entry with a categorized transaction.
        Drawable drawable = merchantHolder.context.getDrawable(R.drawable.ic_category_others);
        if(merchant.getTransaction() != null) {
            drawable = SpendInsightUtils.getCategoryIcon(merchantHolder.context, merchant.getTransaction().getCategory());
        } else if(recurrings != null && !recurrings.isEmpty()) {
            for(COFRecurringEntry recurring : recurrings) {
                if(recurring.getTransaction() != null && recurring.getTransaction().getCategory() != null) {
                    drawable = SpendInsightUtils.getCategoryIcon(merchantHolder.context, recurring.getTransaction().getCategory());
                    break;
                }
            }
        }
        CardOnFileMerchantAdapter.loadIcon(merchant, merchantHolder, drawable);
        // The single-summary views start hidden; only the branch for zero or one recurring entry
        // shows them again.
        merchantHolder.amountView.setVisibility(View.GONE);
        merchantHolder.txnTimeView.setVisibility(View.GONE);
        merchantHolder.amountStatusView.setVisibility(View.GONE);
        // Falls back to the app's default currency string when the merchant has none.
        String currency = merchantHolder.context.getResources().getString(R.string.default_currency);
        if (merchant.getCurrency() != null) {
        currency = merchant.getCurrency();}
        String amountText = null;
        String statusText = null;
        String dateText = null;
        // Two or more entries are shown as child rows, but only when the layout has enough
        // prebuilt children. With 3 entries and 5 children, children 0 to 2 are filled and 3 and 4
        // stay hidden. With 6 entries and 5 children, no child row is shown.
        if(recurrings != null && recurrings.size() > 1) {
            int recurringSize = merchant.getRecurringEntries().size();
            if(recurringSize <= childViewCount) {
                for(int i = 0; i < recurringSize; i++) {
                    COFRecurringEntry recurringEntry = merchant.getRecurringEntries().get(i);
                    View childView = merchantHolder.childContainer.getChildAt(i);
                    // This entry id tag becomes the second extra when the child row itself is
                    // tapped.
                    childView.setTag("" + recurrings.get(i).getId());
                    childView.setVisibility(View.VISIBLE);
                    // A null parent tag is what onClick checks to treat a tap on the parent as
                    // expand or collapse instead of opening details.
                    merchantHolder.parentView.setTag(null);
                    TextView txtRecurringTitle = childView.findViewById(R.id.txtTitle);
                    // The merchant id on each child's title is read back in onClick as the
                    // selected merchant id.
                    txtRecurringTitle.setTag(merchant.getId());
                    TextView txtAmount = childView.findViewById(R.id.txtAmount);
                    TextView txtTxnTime = childView.findViewById(R.id.txtTxnTime);
                    txtRecurringTitle.setText(recurringEntry.getName());
                    String recurringDateText;
                    String time = TextDecoder.decode("", 3);
                    // Assumes every recurring entry in this branch has a transaction; the date
                    // pattern comes from TextDecoder.
                    recurringDateText = DateUtils.formatLocalizedDate(merchantHolder.context, recurringEntry.getTransaction().getTime(), time, false);
                    txtTxnTime.setText(recurringDateText);
                    String complementaryText = "";
                    complementaryText += TextDecoder.decode("", 17) + merchantHolder.context.getString(R.string.link);
                    // Screen readers hear the formatted date followed by the localized link word.
                    txtRecurringTitle.setContentDescription(recurringDateText + complementaryText);
                    // An empty amount string is passed to showAmount as null.
                    String amount = recurringEntry.getTransaction().getAmount() != null && recurringEntry.getTransaction().getAmount().length() > 0 ? recurringEntry.getTransaction().getAmount() : null;
                    TransactionDetailFormatter.showAmount(merchantHolder.context, txtAmount, amount, currency);
                    ShimmerFrameLayout shimmerFrameLayout = childView.findViewById(R.id.shimmer_icon_container);
                    shimmerFrameLayout.setVisibility(View.GONE);
                }
            }
        } else {
            for(int i = 0; i < childViewCount; i++) {
                merchantHolder.childContainer.getChildAt(i).setVisibility(View.GONE);
            }
            merchantHolder.amountView.setVisibility(View.VISIBLE);
            merchantHolder.txnTimeView.setVisibility(View.VISIBLE);
            merchantHolder.amountStatusView.setVisibility(View.VISIBLE);
            // A single entry gets no child rows. Its id goes on the parent view, so tapping the
            // row opens details for that entry.
            if(recurrings != null && recurrings.size() == 1) {
                merchantHolder.parentView.setTag("" + recurrings.get(0).getId());
                merchantHolder.titleView.setTag(merchant.getId());
                dateText = DateUtils.formatLocalizedDate(merchantHolder.context, merchant.getRecurringEntries().get(0).getTransaction().getTime(), TextDecoder.decode("", 1375), false);
                if(merchant.getRecurringEntries().get(0).getTransaction().getAmount() != null && merchant.getRecurringEntries().get(0).getTransaction().getAmount().length() > 0) {
                    String formattedAmount = merchant.getRecurringEntries().get(0).getTransaction().getAmount().replace("", "");
                    // The raw amount is parsed as a double and formatted with the merchant's or
                    // the default currency.
                    amountText = OnDotAppUtils.formatCurrency(merchantHolder.context, Double.valueOf(Double.parseDouble(formattedAmount)), currency);
                    // Status text is computed only when the single entry has a non-empty amount.
                    statusText = SpendInsightUtils.getStatusText(merchantHolder.context, merchant.getRecurringEntries().get(0).getTransaction().getStatus(), merchant.getId());
                }
            } else {
                // With no recurring entries, the parent tag is the merchant id, and date, amount
                // and status come from the merchant's own transaction when there is one.
                merchantHolder.parentView.setTag("" + merchant.getId());
                dateText = merchant.getTransaction() == null ? "" : DateUtils.formatLocalizedDate(merchantHolder.context, merchant.getTransaction().getTime(), TextDecoder.decode("", 1827), false);
                if(merchant.getTransaction() != null && merchant.getTransaction().getAmount() != null && merchant.getTransaction().getAmount().length() > 0) {
                    String formattedAmount = merchant.getTransaction().getAmount().replace("", "");
                    double adjustedAmount = Double.parseDouble(formattedAmount);
                    amountText = OnDotAppUtils.formatCurrency(merchantHolder.context, Double.valueOf(adjustedAmount), currency);
                }
                statusText = merchant.getTransaction() == null ? null : SpendInsightUtils.getStatusText(merchantHolder.context, merchant.getTransaction().getStatus(), merchant.getId());
            }
            merchantHolder.txnTimeView.setText(dateText);
            // The accessibility text is the date, a decoded separator and the localized link word.
            String accessibilityDesc = dateText + TextDecoder.decode("", 351) + merchantHolder.context.getString(R.string.link);
            merchantHolder.txnTimeView.setContentDescription(accessibilityDesc);
            merchantHolder.amountView.setText(amountText);
            if(!TextUtils.isEmpty(statusText)) {
                merchantHolder.amountStatusView.setText(statusText);
            }
        }
    } catch(RecurringMerchantRecyclerAdapter$NullPointerException npe) {} }

    /**
     * Passes items and this holder's onClick to the parent holder class's bind during
     * construction.
     */
    public class MerchantViewHolder extends MerchantParentViewHolder implements View.OnClickListener {

        public MerchantViewHolder(View itemView) {
            super(itemView);
            bind(items, this::onClick);
        }

        /**
         * A tap on the parent view either toggles the accordion (this holder's container already
         * visible), expands it (multi-entry merchant, marked by a null parent tag), or opens
         * details. Any other registered view opens details using its own tag.
         */
        @Override public void onClick(View merchantView) {
        String selectedMerchantId;
        String selectedMerchantName;
        if(merchantView.getId() == R.id.ll_merchant_parent_view) {
            // Only one merchant accordion is kept open at a time
            if (childContainer.getVisibility() == View.VISIBLE) {
                // Tapping the already expanded row collapses it and resets its arrow. Tapping a
                // row whose container shows but is not the recorded one hides the recorded
                // holder's container and takes over expandedPosition.
                if (getAdapterPosition() == expandedPosition) {
                    childContainer.setVisibility(View.GONE);
                    arrowIndicator.setRotation(0.0F);
                } else {
                    MerchantViewHolder expandedHolder = (MerchantViewHolder) recyclerView.findViewHolderForLayoutPosition(expandedPosition);
                    if (expandedHolder != null) {
                        expandedHolder.childContainer.setVisibility(View.GONE);
                    }
                    arrowIndicator.setRotation(0.0F);
                    expandedPosition = this.getAdapterPosition();
                }
            } else if (childContainer.getChildCount() > 0 && parentView.getTag() == null) {
                // Before expanding, collapses the row recorded in expandedPosition when its holder
                // is on screen, then records this row.
                if (getAdapterPosition() != expandedPosition) {
                    MerchantViewHolder expandedHolder = (MerchantViewHolder) recyclerView.findViewHolderForLayoutPosition(expandedPosition);
                    if (expandedHolder != null) {
                        expandedHolder.childContainer.setVisibility(View.GONE);
                        expandedHolder.arrowIndicator.setRotation(0.0F);
                    }
                    expandedPosition = this.getAdapterPosition();
                }
                childContainer.setVisibility(View.VISIBLE);
                arrowIndicator.setRotation(90.0F);
            } else {
                Intent intent = new Intent(merchantView.getContext(), COFMerchantDetailsActivity.class);
                // The merchant id comes from the title tag set during bind; it is null when no tag
                // was set.
                selectedMerchantId = merchantView.findViewById(R.id.txtTitle).getTag() != null ? (String) merchantView.findViewById(R.id.txtTitle).getTag() : null;
                intent.putExtra(KeyDecoder.decode(5, ""), sourceTag);
                // Concatenating with an empty string turns a missing parent tag into the text
                // "null".
                intent.putExtra(KeyDecoder.decode(15, ""), merchantView.getTag() + "");
                intent.putExtra(KeyDecoder.decode(236, ""), selectedMerchantId);
                intent.putExtra(KeyDecoder.decode(174, ""), detailsExtra);
                intent.putExtra(KeyDecoder.decode(4, ""), detailsExtra);
                // When it yields the same key as the sourceTag extra above, the merchant name put
                // here replaces that value, because an Intent holds one value per key.
                if (merchantView.findViewById(R.id.txtTitle).getTag() != null) {
                    selectedMerchantName = (String) ((TextView) merchantView.findViewById(R.id.txtTitle)).getText();
                    intent.putExtra(KeyDecoder.decode(5, ""), selectedMerchantName);
                }
                merchantView.getContext().startActivity(intent);
            }
        } else {
            // The tapped view is a child row: its tag is the recurring entry id, and its title tag
            // and text give the merchant id and name.
            Intent intent = new Intent(merchantView.getContext(), COFMerchantDetailsActivity.class);
            selectedMerchantId = merchantView.findViewById(R.id.txtTitle).getTag() != null ? (String) merchantView.findViewById(R.id.txtTitle).getTag() : null;
            selectedMerchantName = null;
            if (merchantView.findViewById(R.id.txtTitle).getTag() != null) {
                TextView merchantTitleView = merchantView.findViewById(R.id.txtTitle);
                selectedMerchantName = (String) ((TextView) merchantTitleView).getText();
            }
            intent.putExtra(KeyDecoder.decode(122, ""), sourceTag);
            intent.putExtra(KeyDecoder.decode(-12, ""), merchantView.getTag() + "");
            intent.putExtra(KeyDecoder.decode(3, ""), selectedMerchantName);
            intent.putExtra(KeyDecoder.decode(-43, ""), selectedMerchantId);
            intent.putExtra(KeyDecoder.decode(5, ""), detailsExtra);
            intent.putExtra(KeyDecoder.decode(-14, ""), detailsExtra);
            merchantView.getContext().startActivity(intent);
        } }
    }
}
