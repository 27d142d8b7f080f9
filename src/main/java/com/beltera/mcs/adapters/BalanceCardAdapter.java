/*
 * Binds a caller-supplied list of string-keyed maps, one per card-balance row, to RecyclerView
 * rows. The constructor and setItems both reorder that same list in place, moving one matching
 * entry to index 0 before any row is bound. onCreateViewHolder and onBindViewHolder hand off to
 * createItemViewHolder and bindViewHolder, which inflate row_card_balances_list and call bindItem.
 * bindItem either shows an alert block wired to OnAlertListener, or fills a title/value pair
 * formatted by the row's status. It then sets the header, separator and item-separator visibility,
 * and selectedKey feeds the currency formatting of plain and negative amounts.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.HashMap;
import java.util.List;

public class BalanceCardAdapter extends RecyclerView.Adapter{
    /**
     * The list is held by reference, so the reordering in promoteSelectedItem also changes the
     * caller's list, and the list must allow remove and add.
     */
    List<HashMap<String, Object>> items;
    private final Context context;
    OnAlertListener listener;
    private String selectedKey;

    /**
     * Only stores and reorders the list; the caller must notify RecyclerView of the change,
     * because nothing here does.
     */
    public void setItems(List<HashMap<String, Object>> items) {
        this.items = items;
        promoteSelectedItem();
    }

    public BalanceCardViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BalanceCardViewHolder(LayoutInflater.from(context).inflate(R.layout.row_card_balances_list, parent, false));
    }

    public void bindViewHolder(BalanceCardViewHolder holder, int position) {
        holder.bindItem(position);
    }

    /**
     * Read by getSelectedKey when formatting amounts, so a new value shows only on rows bound
     * after the change.
     */
    public void setSelectedKey(String key) {
        selectedKey = key;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    /**
     * The list is promoted here as well as in setItems, so the first bind already sees the
     * matching entry at index 0.
     */
    public BalanceCardAdapter(Context context, OnAlertListener listener, List<HashMap<String, Object>> items) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        promoteSelectedItem();
    }

    // moves the first matching entry to the front of the list
    private void promoteSelectedItem() {
        // A null or empty list has nothing to move, and getItemCount then reports zero rows.
        if (items == null || items.isEmpty()) return;

        // Stays -1 when nothing matches or when the match is already at index 0, so no move
        // happens in either case.
        int selectedIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) continue;
            // Null entries and entries without the compared field are skipped rather than failing.
            if (items.get(i).get(StringDecoder.decode("", 3)) == null) continue;

            String targetValue = StringDecoder.decode("", 56);
            Object currentValue = items.get(i).get(StringDecoder.decode("", 3));
            // Calling equals on the decoded target means a value that is not an equal String never
            // matches.
            if (targetValue.equals(currentValue)) {
                // an entry already at the front stays where it is
                if (i != 0) {
                    selectedIndex = i;
                }
                break;
            }
        }

        // For [A, B, C] with C matching at index 2, removal gives [A, B] and insertion gives [C,
        // A, B]; the other entries keep their relative order.
        if (selectedIndex != -1) {
            HashMap<String, Object> selectedItem = items.get(selectedIndex);
            items.remove(selectedIndex);
            items.add(0, selectedItem);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BalanceCardViewHolder
        // instances.
        bindViewHolder((BalanceCardAdapter.BalanceCardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Looks up its child views once at construction, so bindItem only changes their text and
     * visibility.
     */
    public class BalanceCardViewHolder extends RecyclerView.ViewHolder {
        private final TextView headerView;
        private final TextView statusTitleView;
        private final TextView statusValueView;
        private final LinearLayout alertLayout;
        private final LinearLayout attributesLayout;
        private final View separator;
        private final View separatorItems;

        public BalanceCardViewHolder(View itemView) {
            super(itemView);
            attributesLayout = itemView.findViewById(R.id.layout_attributes);
            headerView = itemView.findViewById(R.id.tv_header);
            statusTitleView = itemView.findViewById(R.id.tv_card_status_title);
            statusValueView = itemView.findViewById(R.id.tv_card_status_value);
            alertLayout = itemView.findViewById(R.id.layout_balance_extended_alert);
            separator = itemView.findViewById(R.id.separator);
            separatorItems = itemView.findViewById(R.id.separator_items);
        }

        private BalanceCardAdapter getAdapter(){
            return BalanceCardAdapter.this;
        }

        /**
         * Both layouts are hidden first because recycled holders keep the visibility set for their
         * previous row.
         */
        public void bindItem(final int position) {
            attributesLayout.setVisibility(View.GONE);
            alertLayout.setVisibility(View.GONE);
            // The alert test below calls toString on one field, so every item must carry that
            // field or binding throws.
            HashMap<String, Object> item = items.get(position);

            // extended alert
            if (item.get(StringDecoder.decode("", 93)).toString().equalsIgnoreCase(StringDecoder.decode("", 137))
                    && StringDecoder.decode("", 3).equals(items.get(position).get(StringDecoder.decode("", 40)))) {
                attributesLayout.setVisibility(View.GONE);
                alertLayout.setVisibility(View.VISIBLE);
                alertLayout.setClickable(true);
                // When this field is absent the title is left unchanged and keeps whatever text it
                // already had.
                if (items.get(position).get(StringDecoder.decode("", -31))!=null) {
                    TextView title = alertLayout.findViewById(R.id.balance_extended_alert_title);
                    title.setText(items.get(position).get(StringDecoder.decode("", 903)).toString());
                }
                TextView message = alertLayout.findViewById(R.id.balance_extended_alert_description);
                message.setText(items.get(position).get(StringDecoder.decode("", -52)).toString());

                // The click handler is attached only when a listener was given, and the early
                // return skips the value, header and item-separator steps.
                if (listener != null)
                    alertLayout.setOnClickListener(this::onAlertClicked);
                return;
            }else{
                attributesLayout.setVisibility(View.VISIBLE);
                alertLayout.setVisibility(View.GONE);
            }

            // One-element arrays are passed to the varargs matchesAnyStatus, so each test checks a
            // single status.
            String[] plainTextStatuses = new String[1];
            plainTextStatuses[0] = StringDecoder.decode("", 2205);

            // StringBuilder.append writes "null" for a missing value, so absent fields show as
            // that text instead of failing.
            if (matchesAnyStatus(item, plainTextStatuses)) {
                StringBuilder statusValue = new StringBuilder();
                statusValue.append("");
                statusValue.append(items.get(position).get(StringDecoder.decode("", 6)));
                statusTitleView.setText(statusValue.toString());
                StringBuilder textBuilder = new StringBuilder();
                textBuilder.append("");
                textBuilder.append(items.get(position).get(StringDecoder.decode("", 1435)));
                statusValueView.setText(textBuilder.toString());
            } else {
                StringBuilder textBuilder = new StringBuilder();
                textBuilder.append("");
                textBuilder.append(items.get(position).get(StringDecoder.decode("", 161)));
                statusTitleView.setText(textBuilder.toString());
                StringBuilder balanceBuilder = new StringBuilder();
                balanceBuilder.append("");
                String aux = balanceBuilder.append(items.get(position).get(StringDecoder.decode("", 6))).toString();
                // The value is parsed before the status branches, so even the points case throws
                // NumberFormatException when it is missing or not numeric.
                Double auxDouble = Double.parseDouble(aux);
                textBuilder = new StringBuilder();

                String[] percentageStatuses = new String[1];
                percentageStatuses[0] = StringDecoder.decode("", 70);
                // Percentages are formatted with an empty key rather than selectedKey, and the
                // percentage placeholder string is appended.
                if (matchesAnyStatus(items.get(position), percentageStatuses)) {
                    textBuilder.append(OnDotAppUtils.formatCurrency(statusValueView.getContext(), auxDouble, ""));
                    textBuilder.append(getAdapter().context.getResources().getString(R.string.app_text_percentage_placeholder));
                    statusValueView.setText(SpendInsightUtils.toSpannable(textBuilder.toString()));
                } else {
                    String[] pointsStatuses = new String[1];
                    pointsStatuses[0] = StringDecoder.decode("", 50);

                    // Points rows show a different field, followed by a space and the points
                    // placeholder, and ignore the parsed number.
                    if (matchesAnyStatus(items.get(position), pointsStatuses)) {
                        textBuilder.append(items.get(position).get(StringDecoder.decode("", 221)));
                        textBuilder.append(" ");
                        textBuilder.append(statusValueView.getContext().getString(R.string.app_text_points_placeholder));
                        statusValueView.setText(textBuilder.toString());
                    } else if (auxDouble < 0) {
                        auxDouble = auxDouble * -1;
                        statusValueView.setText(context.getString(R.string.neg_balance_amount,
                                SpendInsightUtils.toSpannable(OnDotAppUtils.formatCurrency(statusValueView.getContext(), auxDouble, getSelectedKey()))));
                    } else {
                        String amount = OnDotAppUtils.formatCurrency(statusValueView.getContext(), auxDouble, getSelectedKey());
                        statusValueView.setText(SpendInsightUtils.toSpannable(amount));
                    }
                }
            }

            // Boolean.valueOf is true only for "true" in any letter case, so other values hide the
            // header; the field must be present for toString.
            if (Boolean.valueOf(items.get(position).get(StringDecoder.decode("", 46)).toString())) {
                headerView.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                // Stays empty when the field is absent, and that leads to the header text being
                // set to an empty string.
                String statusValue = "";
                if (items.get(position).get(StringDecoder.decode("", 83)) != null) {
                    statusValue = items.get(position).get(StringDecoder.decode("", 21)).toString();
                }
                String titleHeader = "";
                if (statusValue.equalsIgnoreCase(StringDecoder.decode("", 4))) {
                    // This case shows the header but hides the separator above it.
                    separator.setVisibility(View.GONE);
                    titleHeader = localizeOrDefault(StringDecoder.decode("", 138), context.getResources().getString(R.string.app_statement_balance_header));
                } else if (statusValue.equalsIgnoreCase(StringDecoder.decode("", 6))) {
                    titleHeader = localizeOrDefault(StringDecoder.decode("", 27), context.getResources().getString(R.string.app_statement_balance_info));
                } else if (statusValue.equalsIgnoreCase(StringDecoder.decode("", 93)) || statusValue.equalsIgnoreCase(StringDecoder.decode("", 97)) || statusValue.equalsIgnoreCase(StringDecoder.decode("", -40))) {
                    titleHeader = localizeOrDefault(StringDecoder.decode("", 135), context.getResources().getString(R.string.app_limit_rates_and_fees));
                } else if (statusValue.equalsIgnoreCase(StringDecoder.decode("", 5)) || statusValue.equalsIgnoreCase(StringDecoder.decode("", 5))) {
                    titleHeader = localizeOrDefault(StringDecoder.decode("", 3), context.getResources().getString(R.string.app_rewards));
                } else {
                    // An unmatched status hides both views, and titleHeader stays empty.
                    headerView.setVisibility(View.GONE);
                    separator.setVisibility(View.GONE);
                }
                headerView.setText(titleHeader);
            } else {
                headerView.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
            }

            // Runs only for non-alert rows, after the header handling.
            showIfFlagSet(items, separatorItems, position);
        }

        private void onAlertClicked(View view) {
            listener.onAlertRequested();
        }

        /**
         * Only ever makes the view visible; it never hides it, so a recycled holder keeps
         * visibility set by an earlier row when the flag is false.
         */
        private void showIfFlagSet(List<HashMap<String, Object>> items, View view, int position) {
            Boolean showItem = Boolean.valueOf(items.get(position).get(StringDecoder.decode("", 301)).toString());
            if (showItem) {
                view.setVisibility(View.VISIBLE);
            }
        }

        private String localizeOrDefault(String key, String defaultValue) {
            // The lookup uses the application context and a null third argument.
            String localizedValue = AssetsManager.getInstance().getJoinedText(context.getApplicationContext(), key, null);
            // An empty result, or one equal to the app's "something went wrong" text in any letter
            // case, falls back to the bundled resource string.
            if (!TextUtils.isEmpty(localizedValue) && !context.getResources().getString(R.string.app_global_something_went_wrong_text).equalsIgnoreCase(localizedValue)) {
                return localizedValue;
            } else {
                return defaultValue;
            }
        }

        /**
         * Returns true at the first status that equals the item's field in any letter case; with
         * no statuses given it returns false.
         */
        private boolean matchesAnyStatus(HashMap<String, Object> item, String... statuses) {
            for (String status : statuses) {
                if (item.get(StringDecoder.decode("", 2499)) != null && item.get(StringDecoder.decode("", 5)).toString().equalsIgnoreCase(status)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Implemented by the host screen and called when the user taps the alert block of an alert
     * row.
     */
    public interface OnAlertListener {
        void onAlertRequested();
    }
}
