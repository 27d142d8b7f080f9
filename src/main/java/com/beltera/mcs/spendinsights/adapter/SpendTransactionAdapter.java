/*
 * Backs an expandable list of spend insights, where each group is a header keyed to its list of
 * transactions and each child is one transaction row. Callers pass a header-to-transactions map
 * through the constructor, setData or addData; each path refreshes a header list whose order fixes
 * the group positions. When rows are grouped by month, the map is replaced by a sorted copy,
 * newest month first. Group and child views are recycled TransactionView instances. Each bind
 * switches between a data row, a shimmer placeholder and an empty label, and shimmer starts only
 * while the adapter's shimmer flag is on.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecryptor;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.DateUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class SpendTransactionAdapter extends BaseExpandableListAdapter {
    /**
     * Snapshot of the map's keys in iteration order; group positions index into it, so it must be
     * rebuilt whenever the map changes.
     */
    private List<MySpendTransactionHeader> headers;
    /**
     * Lookup table for child rows; after a month sort it is a TreeMap, otherwise whatever map the
     * caller supplied.
     */
    private Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader;
    private final Context context;
    private final boolean groupByMonth;
    private final boolean locationBased;
    /**
     * When false, placeholder rows and logo loads never start a shimmer animation, even for
     * shimmer-enabled transactions.
     */
    private boolean shimmerActive = false;

    /**
     * Stores the caller's map itself, not a copy, so a later addData writes into that map; a null
     * map becomes an empty one and no sort is applied here.
     */
    public SpendTransactionAdapter(Context context,
                                   Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader,
                                   boolean groupByMonth,
                                   boolean locationBased) {
        this.context = context;
        this.transactionsByHeader = transactionsByHeader;
        if (this.transactionsByHeader == null) {
            this.transactionsByHeader = new HashMap<>();
        }
        // Builds headers before the grouping flags are assigned, which works because updateHeaders
        // reads only the map.
        this.updateHeaders(this.transactionsByHeader);
        this.groupByMonth = groupByMonth;
        this.locationBased = locationBased;
    }

    /**
     * Replaces all data and redraws; the shimmer flag is stored first so the views bound by
     * notifyDataSetChanged already see it.
     */
    public void setData(Map<MySpendTransactionHeader, List<OndotTransaction>> data, boolean shimmerActive) {
        if (data == null) {
            data = new HashMap<>();
        }
        this.shimmerActive = shimmerActive;
        // Sorting happens only for month grouping that is not location-based; other modes keep the
        // incoming map's order.
        if (groupByMonth && !locationBased) {
            data = sortByDate(data);
        }
        // Headers are rebuilt from the sorted map before it is stored, so group positions and
        // lookups agree during the redraw.
        this.updateHeaders(data);
        this.transactionsByHeader = data;
        notifyDataSetChanged();
    }

    public Map<MySpendTransactionHeader, List<OndotTransaction>> getTransactionMap() {
        return transactionsByHeader;
    }

    /**
     * Merges new groups into the current map; a header already present gets the new list as its
     * value.
     */
    public synchronized void addData(Map<MySpendTransactionHeader, List<OndotTransaction>> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        this.transactionsByHeader.putAll(map);
        // Unlike setData, this re-sorts whenever month grouping is on, even in location-based
        // mode.
        if (groupByMonth) {
            this.transactionsByHeader = sortByDate(this.transactionsByHeader);
        }
        this.updateHeaders(this.transactionsByHeader);
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group's header by position and then its list; getChildrenCount guards the
        // missing-list case, but this method does not.
        return transactionsByHeader.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        // Null when headers is null or empty; only the month-grouped branch below checks for that.
        OndotTransaction transaction = (OndotTransaction) getChild(groupPosition, childPosition);
        MySpendTransactionHeader header = getHeader(groupPosition);
        // Recycled views keep the visibility state of their previous row, so every branch below
        // sets all three sections explicitly.
        if (convertView == null) {
            convertView = new TransactionView(context);
        }
        // The left-hand category strip is tinted from the transaction's merchant type in every
        // state, even for placeholder and empty rows.
        View view = convertView.findViewById(R.id.category_indicator);
        view.setBackgroundColor(SpendInsightUtils.getMerchantColor(context, transaction.getMerchantType()));
        view.setVisibility(View.VISIBLE);
        ShimmerFrameLayout resultShimmerFrame = (ShimmerFrameLayout) convertView.findViewById(R.id.shimmer_view_transaction_sub_list);
        // All three sections start hidden; the branches then show exactly one of them, or none for
        // a shimmer row while shimmer is off.
        resultShimmerFrame.setVisibility(View.GONE);
        TextView emptyView = convertView.findViewById(R.id.no_transaction_lb);
        emptyView.setVisibility(View.GONE);
        LinearLayout parentView = (LinearLayout) convertView.findViewById(R.id.parent_view);
        parentView.setVisibility(View.GONE);

        // Without month grouping, every child is a real transaction row. With month grouping, a
        // row is drawn only when its header has transaction ids and the child is not a no-data
        // marker, and anything else shows the empty label.
        if (!groupByMonth) {
            resultShimmerFrame.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            parentView.setVisibility(View.VISIBLE);
            bindTransactionView(convertView, transaction);
        } else if (header != null && !header.getTransactionIds().isEmpty() && !transaction.isNoDataAvailable()) {
            // A shimmer-enabled child, such as one from createShimmerTransaction, is a loading
            // placeholder whose animation runs only while shimmerActive is set.
            if (transaction.getShimmerEnable()) {
                emptyView.setVisibility(View.GONE);
                parentView.setVisibility(View.GONE);
                if (shimmerActive) {
                    resultShimmerFrame.setVisibility(View.VISIBLE);
                    resultShimmerFrame.startShimmer();
                }
            } else {
                emptyView.setVisibility(View.GONE);
                parentView.setVisibility(View.VISIBLE);
                resultShimmerFrame.setVisibility(View.GONE);
                bindTransactionView(convertView, transaction);
                // Stops an animation the recycled view may still be running from an earlier
                // placeholder row.
                resultShimmerFrame.stopShimmer();
            }
        } else {
            // Reached when the header is null, has no transaction ids, or the child is flagged as
            // having no data.
            emptyView.setVisibility(View.VISIBLE);
            parentView.setVisibility(View.GONE);
            resultShimmerFrame.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no list in the map yields zero children instead of failing.
        if (this.transactionsByHeader.get(headers.get(groupPosition)) != null) {
            return this.transactionsByHeader.get(headers.get(groupPosition)).size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getHeader(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Reads the header snapshot, so it is accurate only after updateHeaders has run for the
        // current map.
        return headers.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        // May be null when the header list is empty, which leads to the title branch.
        MySpendTransactionHeader header = getHeader(groupPosition);
        // Title header, or no header at all
        if (header == null || header.isTitleHeader()) {
            // Title headers are inflated fresh on every call and never reuse convertView.
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(StringDecryptor.decrypt("", 140));
            Objects.requireNonNull(infalInflater);
            TextView recentTransactionLabel = (TextView) infalInflater.inflate(R.layout.myspend_transaction_header_view, null);
            if (header != null) {
                recentTransactionLabel.setText(header.getTitleHeader());
            }
            // The tag carries the header, or null, so code holding the view can recover which
            // group it belongs to.
            recentTransactionLabel.setTag(header);
            return recentTransactionLabel;
        }
        // Regular group header
        if (convertView == null || convertView instanceof TextView) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(StringDecryptor.decrypt("", 819));
            // A TextView left over from a title header lacks the transaction layout's ids, so it
            // is replaced rather than reused.
            convertView = new TransactionView(context);
        }
        ShimmerFrameLayout shimmerFrameLayout = convertView.findViewById(R.id.shimmer_view_transaction_sub_list);
        ShimmerFrameLayout resultShimmerFrame = convertView.findViewById(R.id.shimmer_icon_container);
        shimmerFrameLayout.setVisibility(View.GONE);
        TextView emptyView = convertView.findViewById(R.id.no_transaction_lb);
        emptyView.setVisibility(View.GONE);
        LinearLayout parentView = convertView.findViewById(R.id.parent_view);
        parentView.setVisibility(View.VISIBLE);
        // Tagging with the header lets code holding the view map it back to its group.
        convertView.setTag(header);
        // Expand/collapse indicator
        if (isExpanded) {
            convertView.findViewById(R.id.arrow_group_indicator)
                    .setBackgroundResource(R.drawable.ic_expand_less);
        } else {
            convertView.findViewById(R.id.arrow_group_indicator)
                    .setBackgroundResource(R.drawable.ic_expand_more);
        }
        // Kept INVISIBLE rather than GONE, so group rows keep the same left offset as child rows.
        convertView.findViewById(R.id.category_indicator).setVisibility(View.INVISIBLE);
        ImageView imgTxnType = convertView.findViewById(R.id.merchant_icon);
        TextView imgNumberTxn = convertView.findViewById(R.id.transaction_count_logo);
        imgNumberTxn.setBackgroundColor(context.getColor(R.color.color_app_icon_image));
        TextView txtTxnType = convertView.findViewById(R.id.txtTitle);
        TextView txtNumTxTypes = convertView.findViewById(R.id.txtTxnType);
        txtNumTxTypes.setVisibility(View.VISIBLE);
        TextView txtAmount = convertView.findViewById(R.id.txtAmount);
        // Set the amount for both the group that is expanded and not expanded
        double amount = header.getTotalSpend();
        // The displayed total is unsigned, so for a total of -42.5 the text shows 42.5. The next
        // call still receives the signed -42.5, so the sign shows only through the color.
        if (amount < 0) {
            amount *= -1;
        }
        SpannableString formattedAmount = formatTotal(amount);
        // Set the text style
        txtAmount.setText(formattedAmount);
        SpendInsightUtils.applyAmountColor(txtAmount, header.getTotalSpend(), R.color.color_list_sub_title_text);
        // Location groups show a count badge instead of an icon, and a header flagged as empty
        // shows the map-specific empty text instead of the row.
        if (locationBased) {
            if (header.isEmptyView()) {
                emptyView.setText(context.getString(R.string.no_transaction_available_on_map));
                emptyView.setVisibility(View.VISIBLE);
                parentView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                parentView.setVisibility(View.VISIBLE);
            }
            imgTxnType.setVisibility(View.GONE);
            imgNumberTxn.setVisibility(View.VISIBLE);
            List<OndotTransaction> transactions = transactionsByHeader.get(header);
            int numTxn = 0;
            // The count comes from the loaded list when present. Otherwise it is the first
            // space-separated token of the header's count text, so a value such as "12
            // transactions" gives 12, and a non-numeric first token makes parseInt throw.
            if (transactions != null) {
                numTxn = transactions.size();
            } else {
                String[] txnNumberText = header.getNumberOfTransaction().split(" ");
                numTxn = Integer.parseInt(txnNumberText[0]);
            }
            imgNumberTxn.setText(String.valueOf(numTxn));
            // The title is the region for a location cluster, else the others label or the online
            // label.
            if (header.isLocationCluster()) {
                txtTxnType.setText(header.getRegion());
            } else if (header.getIsOthers()) {
                txtTxnType.setText(context.getString(R.string.app_where_others_transactions));
            } else {
                txtTxnType.setText(context.getString(R.string.app_where_online_transactions));
            }
            txtNumTxTypes.setText(header.getNumberOfTransaction());
        } else {
            if (groupByMonth) {
                // Month groups show a month name and year title and a month icon tinted with the
                // app icon color; other groups show the merchant name and category icon untinted.
                txtTxnType.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt("", 27), header.getMonthName(), header.getYear()));
                imgTxnType.setImageDrawable(SpendInsightUtils.getMonthIcon(context, header.getMonth()));
                imgTxnType.setColorFilter(context.getColor(R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
            } else {
                txtTxnType.setText(header.getMerchantName());
                imgTxnType.setImageDrawable(SpendInsightUtils.getCategoryIcon(context, header.getMerchantCode()));
            }
            txtNumTxTypes.setText(header.getNumberOfTransaction());
        }
        // Initialize the content description
        if (isExpanded) {
            // Accessibility text joins title, count and amount, with separators and a trailing
            // phrase that differ between the expanded and collapsed states.
            convertView.setContentDescription(txtTxnType.getText() + StringDecryptor.decrypt("", 627) + txtNumTxTypes.getText()
                    + StringDecryptor.decrypt("", -19) + txtAmount.getText()
                    + StringDecryptor.decrypt("", 205));
        } else {
            convertView.setContentDescription(txtTxnType.getText() + StringDecryptor.decrypt("", -18) + txtNumTxTypes.getText()
                    + StringDecryptor.decrypt("", 4) + txtAmount.getText()
                    + StringDecryptor.decrypt("", 989));
        }
        // Removes any shimmer left on the icon container of a recycled view.
        if (resultShimmerFrame.isShimmerVisible()) {
            resultShimmerFrame.setShimmer(null);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions shift whenever the map is re-sorted or merged, so ids are not treated as
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns null instead of throwing when headers is null or empty.
     */
    public MySpendTransactionHeader getHeader(int position) {
        try {
            if (headers != null && !headers.isEmpty()) {
                return headers.get(position);
            }
        } catch (MySpendTransactionListAdaptor$ParseException ignored) {
        }
        return null;
    }

    public SpannableString formatTotal(double total) {
        // Group totals are always formatted with the app's dollar string as the currency argument,
        // unlike child rows, which use each transaction's currency.
        String formatAmountText = OnDotAppUtils.formatCurrency(context, total, context.getString(R.string.dollar));
        return SpendInsightUtils.toSpannable(formatAmountText);
    }

    /**
     * Fills a transaction row's icon, title, date, status, amount, accessibility text and tag,
     * then starts an optional logo download.
     */
    private void bindTransactionView(View convertView, OndotTransaction ondotTransaction) {
        ShimmerFrameLayout shimmerViewIcon = convertView.findViewById(R.id.shimmer_icon_container);
        ImageView imgTxnType = convertView.findViewById(R.id.merchant_icon);
        // The category icon is set first and also serves as the Picasso placeholder below.
        Drawable merchantIcon = SpendInsightUtils.getCategoryIcon(context, ondotTransaction.getMerchantType());
        imgTxnType.setImageDrawable(merchantIcon);
        TextView txtTitle = convertView.findViewById(R.id.txtTitle);
        // The title prefers the enriched merchant name, then the raw transaction merchant, and is
        // cleared otherwise so a recycled row does not keep stale text.
        if (ondotTransaction.getEnrichmentData() != null && ondotTransaction.getEnrichmentData().getMerchant() != null && ondotTransaction.getEnrichmentData().getMerchant().getName() != null) {
            String merchantName = OnDotAppUtils.formatText(ondotTransaction.getEnrichmentData().getMerchant().getName());
            txtTitle.setText(merchantName);
        } else if (ondotTransaction.getTransMerchant() != null) {
            txtTitle.setText(OnDotAppUtils.formatText(ondotTransaction.getTransMerchant()));
        } else {
            txtTitle.setText("");
        }
        TextView txtTxnTime = convertView.findViewById(R.id.txtTxnTime);
        String dateString = DateUtils.formatLocalizedDate(context, ondotTransaction.getTransDate(), StringDecoder.decode(109, ""), false);
        txtTxnTime.setText(dateString);
        txtTxnTime.setVisibility(View.VISIBLE);
        // Display transaction status
        TextView txtStatus = convertView.findViewById(R.id.txtAmountStatus);
        String transactionStatus = "";
        // A null status leaves the text empty, which hides the status line below.
        if (ondotTransaction.gettransStatus() != null) {
            transactionStatus = SpendInsightUtils.getTransactionStatusText(context, ondotTransaction.gettransStatus(), ondotTransaction.getTransactionGroupId());
        }
        if (!TextUtils.isEmpty((transactionStatus))) {
            txtStatus.setText(transactionStatus);
            txtStatus.setVisibility(View.VISIBLE);
        } else {
            txtStatus.setVisibility(View.GONE);
        }

        TextView txtAmount = convertView.findViewById(R.id.txtAmount);
        txtAmount.setTextColor(ContextCompat.getColor(context, R.color.color_my_spend_transaction_amount));
        // The resource default currency is used unless the transaction carries a non-empty
        // currency code.
        String currency = context.getResources().getString(R.string.default_currency);
        if (ondotTransaction.gettranCurrency() != null && ondotTransaction.gettranCurrency().length() > 0) {
            currency = ondotTransaction.gettranCurrency();
        }
        // A zero-amount default is used when the amount string is null or empty.
        String formattedAmount = OnDotAppUtils.formatCurrency(context, 0.0, currency);
        if (ondotTransaction.gettransAmount() != null && ondotTransaction.gettransAmount().length() > 0) {
            // If transaction amount is 0.0
            if (Double.parseDouble(ondotTransaction.gettransAmount()) == 0.0) {
                // A zero amount keeps the default amount color.
                formattedAmount = OnDotAppUtils.formatCurrency(context, Double.parseDouble(ondotTransaction.gettransAmount()), currency);
            }
            // If transaction amount is positive
            else if (Double.parseDouble(ondotTransaction.gettransAmount()) > 0.0) {
                // Positive amounts use their own color
                txtAmount.setTextColor(ContextCompat.getColor(context, R.color.transaction_detail_positive_amount_color));
                // Positive amounts switch to the positive color; the row's color is reset before
                // this check, so recycled rows do not keep it.
                StringBuilder stringBuilder = new StringBuilder("");
                stringBuilder.append(OnDotAppUtils.formatCurrency(context, Double.parseDouble(ondotTransaction.gettransAmount()), currency));
                formattedAmount = stringBuilder.toString();
            }
            // If transaction amount is negative
            else {
                // Negative amounts are shown unsigned in the default color, so "-12.30" is
                // formatted as 12.3. Each branch re-parses the string, and a non-numeric amount
                // throws NumberFormatException out of this method.
                formattedAmount = OnDotAppUtils.formatCurrency(context, Double.parseDouble(ondotTransaction.gettransAmount()) * -1, currency);
            }
        }

        // The text is always set here, because currency falls back to a resource string and the
        // formatted amount starts from the zero default.
        if (currency != null && formattedAmount != null) {
            txtAmount.setText(SpendInsightUtils.toSpannable(formattedAmount));
        }

        // Initialize the content description
        convertView.setContentDescription(txtTitle.getText() + StringDecoder.decode(72, "") + transactionStatus
                + StringDecoder.decode(6, "") + txtAmount.getText()
                + context.getString(R.string.transaction_list_item_action));

        // Set tag
        convertView.setTag(R.string.PARAM_2, ondotTransaction);


        // A logo is fetched only when the enrichment data has a merchant with a logo URL; an empty
        // URL is treated like none.
        String imgLink = null;
        if (ondotTransaction.getEnrichmentData() != null && ondotTransaction.getEnrichmentData().getMerchant() != null && ondotTransaction.getEnrichmentData().getMerchant().getLogoURL() != null) {
            imgLink = ondotTransaction.getEnrichmentData().getMerchant().getLogoURL();
        }

        if (!TextUtils.isEmpty(imgLink)) {
            // Start the shimmer while the logo loads
            if (shimmerActive) {
                // With shimmer off, the logo still loads but no animation is shown.
                shimmerViewIcon.startShimmer();
            }
            ShimmerFrameLayout loader = shimmerViewIcon;
            // The loader reference is captured for the callbacks, so success and failure both act
            // on the same row's shimmer container.
            Picasso.get().load(imgLink)
                    .placeholder(merchantIcon)
                    .into(imgTxnType, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Once the logo arrives, the shimmer is stopped and removed so it
                            // cannot cover the image.
                            if (loader != null) {
                                loader.stopShimmer();
                                loader.setShimmer(null);
                            }

                        }

                        @Override
                        public void onError(Exception e) {
                            if (loader != null) {
                                loader.stopShimmer();
                                loader.setShimmer(null);
                                // On failure, the container also gets a fixed background color
                                // behind the placeholder icon.
                                loader.setBackgroundColor(Color.parseColor(StringDecoder.decode(
                                        45 * 11, "")));
                            }
                        }
                    });
        } else {
            // Without a logo, any shimmer left on a recycled row's icon container is cleared.
            if (shimmerViewIcon.isShimmerVisible()) {
                shimmerViewIcon.setShimmer(null);
            }
        }
    }

    /**
     * Builds an empty transaction flagged for shimmer, which getChildView draws as a loading
     * placeholder under month grouping when its header has transaction ids.
     */
    public OndotTransaction createShimmerTransaction() {
        try {
            OndotTransaction shimmerTransaction = new OndotTransaction();
            shimmerTransaction.setShimmerEnable(true);
            return shimmerTransaction;
        } catch (MySpendTransactionListAdaptor$ParseException ignored) {
        }
        return null;
    }

    /**
     * Returns a new TreeMap instead of sorting in place, so the caller must store the result; the
     * passed map is left unchanged.
     */
    private Map<MySpendTransactionHeader, List<OndotTransaction>> sortByDate(Map<MySpendTransactionHeader, List<OndotTransaction>> data) {
        try {
            Map<MySpendTransactionHeader, List<OndotTransaction>> sortedMap =
                    new TreeMap<>(SpendTransactionAdapter::compareHeaders);

            // Headers with the same year and month compare equal and collapse into one key, and
            // the later entry's list replaces the earlier one.
            sortedMap.putAll(data);
            return sortedMap;
        } catch (MySpendTransactionListAdaptor$ParseException ignored) {
        }
        return null;
    }

    /**
     * Orders by year, then month, both descending: a header for month 3 of a later year sorts
     * before month 11 of an earlier year.
     */
    private static int compareHeaders(MySpendTransactionHeader o1, MySpendTransactionHeader o2) {
        try {
            if (o2.getYear() == o1.getYear()) {
                return Integer.compare(o2.getMonth(), o1.getMonth());
            } else {
                return Integer.compare(o2.getYear(), o1.getYear());
            }
        } catch (MySpendTransactionListAdaptor$ParseException ignored) {
        }
        return 0;
    }

    /**
     * A null map leaves the previous header list in place.
     */
    private void updateHeaders(Map<MySpendTransactionHeader, List<OndotTransaction>> data) {
        if (data != null) {
            this.headers = new ArrayList<>(data.keySet());
        }
    }
}
