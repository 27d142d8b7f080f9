package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;
import com.beltera.mcs.widgets.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailFragment extends Fragment implements MapController.MapListener, View.OnClickListener, TransactionPayloadTask
        .PayloadCallback, MapController.MarkerListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private OndotTransaction transaction;
    private AppLogger logger;
    private Activity activity;
    private LinearLayout detailsContainer;
    protected MapController mapController;
    private TextView addressView, amountView, statusLabel;
    private LinearLayout addressLayout;
    private CircleImageView leftButton, rightButton;
    private ConstraintLayout constraintLayout;
    private Map<String, View> viewsByKey = new HashMap<>();
    private TransactionPayloadTask transactionController;
    private EnrichmentData enrichmentData;
    private RelativeLayout emailPanel, actionRowLayout;
    private String currency;
    private List<DynamicLinkGroup> dynamicLinks = null;
    TransactionDetailFormatter dialogHelper = new TransactionDetailFormatter();
    private boolean hasData = false;
    private int currentPosition = 0;
    /**
     * Insertion order is kept, so rows appear in the order they are put; putting an existing label
     * again replaces its value but keeps its first position.
     */
    LinkedHashMap<String, String> detailRows = new LinkedHashMap<>();

    public void updateNavigationButtons() {
        // The left button is only hidden on the first position, and INVISIBLE keeps its space so
        // the layout does not shift.
        if (this.currentPosition != 0) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setContentDescription(getString(R.string.app_transaction_left_button_content_description));
            // Sets the screen reader order so this button is read after the title bar's right
            // link.
            leftButton.setAccessibilityTraversalAfter(R.id.titlebar_right_link);
        } else {
            leftButton.setVisibility(View.INVISIBLE);
        }
        int numItems = 0;
        if (activity instanceof TransactionDetailActivity && ((TransactionDetailActivity) activity).getTransactionsAdapter() != null) {
            numItems = ((TransactionDetailActivity) activity).getTransactionsAdapter().getItemCount();
        }

        // Hides the right button only when the adapter reports items and this is the last one;
        // with no adapter or an empty one, numItems stays 0 and the right button stays visible.
        if (numItems > 0 && this.currentPosition == numItems - 1) {
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setContentDescription(getString(R.string.app_transaction_right_button_content_description));
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public TransactionDetailFragment populateDetails2() {
        boolean actionRowVisible = PreferenceListStore.getInstance(activity).isFeatureSupported(
                StringLookup.decode(19, "Aqvs~hmYzlikme"));
        // when this key is present, its own feature flag decides instead
        if (PreferenceListStore.getInstance(activity).hasKey(
                StringLookup.decode(-7, "<7:51\n'nEgweljtMgki`hj"))) {
            actionRowVisible = PreferenceListStore.getInstance(activity).isFeatureSupported(
                    StringLookup.decode(-81, "j}p{\u007f@mxS}m{rpn[q!#.& "));
        }
        actionRowLayout.setVisibility(actionRowVisible ? View.VISIBLE : View.GONE);
        // The email panel is always hidden here, whatever the feature flags say.
        emailPanel.setVisibility(View.GONE);
        if (PreferenceListStore.getInstance(activity).isFeatureSupported(StringLookup.decode(6, "RfoLdjnakk"))) {
            addressLayout.setVisibility(View.VISIBLE);

            StringBuilder textBuilder = new StringBuilder();
            final String[] itemTags = activity.getResources().getStringArray(R.array.array_item_tags);
            // The tag must parse as an int, or parseInt throws NumberFormatException, and
            // mapStatusCode must return an index inside array_item_tags.
            textBuilder.append(itemTags[dialogHelper.mapStatusCode(Integer.parseInt(transaction.gettag()))]);
            textBuilder.append(StringLookup.decode(135, "'&'$"));
            amountView.setText(textBuilder.toString());

            StringBuilder ContdescBuilder = new StringBuilder();
            final String[] DIRECTORY_ITEM_TAGS = activity.getResources().getStringArray(R.array.array_item_tags);
            ContdescBuilder.append(DIRECTORY_ITEM_TAGS[dialogHelper.mapStatusCode(Integer.parseInt(transaction.gettag()))])
                    .append(StringLookup.decode(-97, "1 "));
            ContdescBuilder.append(getString(R.string.txt_title_tag_desc));
            amountView.setContentDescription(ContdescBuilder.toString());

            statusLabel.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Only TransactionDetailsFragment$NullPointerException is swallowed; any other exception from
     * setContentVisible still reaches the caller.
     */
    public static void applyFlagSafely(TransactionDetailFragment fragment, boolean flag) {
        try {
            fragment.setContentVisible(flag);
        } catch (TransactionDetailsFragment$NullPointerException e) {
        }
    }

    public static void applyOtherFlagSafely(TransactionDetailFragment fragment, boolean flag) {
        try {
            fragment.setContentVisible2(flag);
        } catch (TransactionDetailsFragment$NullPointerException e) {
        }
    }

    private void syncNavButtons(View view) {
        // Assumes any non-null activity is a TransactionDetailActivity; any other type throws
        // ClassCastException.
        if (activity != null)
            ((TransactionDetailActivity) activity).bindNavigationButtons(rightButton, leftButton);
    }

    private void fillBalanceValues() {
        String balance1Val, balance2Val;
        boolean isBalanceSet = false;
        if (transaction.getBalance1Attribute() != null || transaction.getBalance2Attribute() != null) {
            if (transaction.getBalance1Attribute() != null && transaction.getBalance1Attribute().getValue() != null) {
                balance1Val = String.valueOf(transaction.getBalance1Attribute().getValue());
                detailRows.put(transaction.getBalance1Attribute().getDisplayLabel(),
                        OnDotAppUtils.formatAmount(getActivity(), Double.parseDouble(balance1Val.replace("-", "")), ""));
                isBalanceSet = true;
            }
            if (transaction.getBalance2Attribute() != null && transaction.getBalance2Attribute().getValue() != null) {
                balance2Val = String.valueOf(transaction.getBalance2Attribute().getValue());
                detailRows.put(transaction.getBalance2Attribute().getDisplayLabel(),
                        OnDotAppUtils.formatAmount(getActivity(), Double.parseDouble(balance2Val.replace("-", "")), ""));
                isBalanceSet = true;
            }
            // This extra row with an empty value is added only when at least one balance was
            // actually written.
            if (isBalanceSet) {
                detailRows.put(StringLookup.decode(52, "gewtqw})"), "");
            }
        }
    }

    public void selectTransaction(int position) {
        this.currentPosition = position;
        transaction = TransactionCache.getInstance().getTransaction(currentPosition);
        hasData = TransactionCache.getInstance().hasMore();
        // When the cache has no transaction at this position, transaction becomes null while
        // transactionController and enrichmentData keep their previous values.
        if (transaction != null) {
            transactionController = new TransactionPayloadTask(transaction, this);
            enrichmentData = transaction.getEnrichmentData();
        }
    }
}
