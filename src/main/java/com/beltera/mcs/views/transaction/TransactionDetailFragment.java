package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;
import com.beltera.mcs.widgets.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Fragment that shows the details of a single transaction: detail rows and the
// transaction's type, merchant and date views.
public class TransactionDetailFragment extends Fragment implements MapController.MapLoadListener, View.OnClickListener, TransactionPayloadTask.PayloadCallback, MapController.MapReadyListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private OndotTransaction transaction;
    private LinearLayout dateLayout;
    private AppLogger logger;
    private Activity activity;
    private ViewGroup contentContainer;
    private ViewGroup bottomContainer;
    private LinearLayout addressLayout;
    private FloatingActionButton directionsButton;
    private CircleImageView logoCircle;
    private ImageView logoView;
    private TextView dateView;
    private TextView dateView2;
    private TextView amountView;
    private TextView amountView2;
    private TextView addressView;
    private TextView addressView2;
    private NestedScrollView scrollView;

    private RelativeLayout emailPanel;
    private LinearLayout emailLayout;
    private TextView emailView;
    private LinearLayout cardNumberLayout;
    private TextView cardNumberView;
    private TextView cardNumberView2;
    private LinearLayout detailsContainer;
    private LinearLayout contentLayout;
    private ConstraintLayout constraintLayout;
    private View extraDetailsContainer;
    private CircleImageView logoCircle2;
    private RelativeLayout footerLayout;
    private TextView feeView;
    private boolean hasData = false;
    private int currentPosition = 0;

    private TextView amountView3;
    private TextView cofFeedbackTitle;
    private RelativeLayout cofLayout;
    private NestedScrollView contentScrollView;
    private TextView atmSurchargeTitle2;
    private LinearLayout actionsLayout;
    private TextView atmSurchargeTitle;

    private TextView atmSurchargeValue;
    private ImageView expandIcon;
    private TextView amountLabel;
    private TextView amountValue;
    private TextView merchantAmount;

    private TextView hoursView;
    private RelativeLayout actionRowLayout;
    private ImageView cofIconView;
    private LinearLayout amountLayout;
    private TextView merchantName;
    private TextView cofLabel;

    private TextView enrichMerchantName;
    private ShimmerFrameLayout shimmerMerchantLayout;
    private ShimmerFrameLayout shimmerMerchantCategory;
    private ShimmerFrameLayout shimmerLayout;
    private ShimmerFrameLayout logoShimmerLayout;
    private TextView tvTransactionCategory;
    private Map<String, View> viewsByKey = new HashMap<>();
    private Map<String, String> valuesByKey = new HashMap<>();
    private List<DynamicLinkGroup> dynamicLinks = null;
    private View anchorView;
    private PopupWindow dropdownPopup;
    private boolean expanded = false;
    private TextView cardNumber;
    private TextView accountFrom;
    private TextView ratingView;
    private TextView categoryView;
    private EnrichmentData enrichmentData;
    private LinearLayout addressPanel;
    private TextView isoMerchantName;
    private ConstraintLayout additionalDetails;
    private TextView hoursPlaces;
    private ImageView feedbackArrowIcon;
    private ShimmerFrameLayout nameShimmerLayout;
    private EditText inputField;
    private ProgressBar progressBar;
    private ConstraintLayout headerLayout;
    private LinearLayout merchantLayout;
    boolean accurateFlag;


    TransactionDetailFormatter dialogHelper = new TransactionDetailFormatter();
    private String currency;
    private TransactionPayloadTask transactionController;
    protected MapController mapController;

    public static ShimmerFrameLayout getShimmerLayout(TransactionDetailFragment f) {
        return f.logoShimmerLayout;
    }

    public static TransactionPayloadTask getTransactionController(TransactionDetailFragment f) {
        return f.transactionController;
    }

    private void updateHeaderImages(View rootView) {
        if (activity != null) {
            ((TransactionDetailActivity) activity).loadLogoImages(logoCircle2, logoCircle);
        }
    }

    LinkedHashMap<String, String> detailRows = new LinkedHashMap<>();
    // Dynamic detail rows
    private void buildDetailRows() {

        boolean rowAdded = false;
        String tranType = transaction.gettranType();
        // Add merchant terminal id row if not null
        if (tranType != null) {
            if (!tranType.equalsIgnoreCase("" + StringDecoder.decode("", 34 - 28)) && !TextUtils.isEmpty(transaction.getTerminalId())) {
                detailRows.put(getString(R.string.title_merchant_terminal_id), "" + transaction.getTerminalId());
                rowAdded = true;
            }
        }
        //Add merchant store no row if not null
        if (enrichmentData != null && enrichmentData.getMerchant() != null) {
            if (!TextUtils.isEmpty(enrichmentData.getMerchant().getStoreNumber())) {
                detailRows.put(getString(R.string.title_merchant_store_no), enrichmentData.getMerchant().getStoreNumber());
                rowAdded = true;
            }
            if (rowAdded) {
                //Adding an empty row
                detailRows.put(StringDecoder.decode("", 25 * 61), "");
            }
        }
    }
    /*
    Sets the content visible
     */
    private void setContentVisible(boolean visible) {
        try {
            accurateFlag = visible;
            if (visible) {
                contentScrollView.setVisibility(View.VISIBLE);
            } else {
                contentScrollView.setVisibility(View.GONE);
            }
        } catch (NullPointerException n) {
            // Ignored
        }
    }

    //Sets the currency value
    private String getCurrency() {
        currency = getResources().getString(R.string.default_currency);
        if (transaction != null && transaction.gettranCurrency() != null && transaction.gettranCurrency().length() > 0) {
            currency = transaction.gettranCurrency();
        }
        return currency;
    }

    /**
     * Updates the transaction type and subtype display.
     *
     * Behavior:
     * - Sets dateView2 with the transaction type and subtype, separated by a space
     * - Clears the text for off-network transactions
     * - Hides shimmer if active
     */
    private void updateTransactionType(boolean hasLogoUrl) {
        String storeType = "";
        if (!TextUtils.isEmpty(transaction.getTransactionTypeDisplay())) {
            if(!transaction.gettranType().equalsIgnoreCase(""+ StringLookup.decode(15*5, "")))
            {
                dateView2.setText(transaction.getTransactionTypeDisplay());
                storeType = transaction.getTransactionTypeDisplay();
            }
        }

        //If there is a subtype
        if (!TextUtils.isEmpty(transaction.getTransactionSubTypeDisplay())) {
            String spaceSeperator = " ";
            storeType = storeType +spaceSeperator+ transaction.getTransactionSubTypeDisplay();

        }
        if(isOffNetwork())
        {
            storeType="";
        }
        dateView2.setText(storeType.trim());

        // Hide shimmer if it's active
        if (shimmerMerchantCategory.c()) {
            shimmerMerchantCategory.d(null);
        }
    }

    /**
     * Updates the merchant type display with proper capitalization.
     *
     * Behavior:
     * - Sets amountView3 with merchant displayable type
     * - Capitalizes the first letter of multi-word types
     * - Hides shimmer if active
     */
    private void updateMerchantType(boolean hasLogoUrl) {
        // Update merchant displayable type if available
        if (transaction == null) return;
        if (transaction.getMerchantDisplayableType() != null) {
            String value = "";
            if (transaction.getMerchantDisplayableType().contains(" ")) {
                value = value + transaction.getMerchantDisplayableType().substring(0, 1).toUpperCase() + transaction.getMerchantDisplayableType().substring(1).toLowerCase();
            } else {
                value = capitalizeWords(transaction.getMerchantDisplayableType());
            }
            amountView3.setText(capitalizeWords(value));
        }
        if (transaction.getMerchantType() != null && (transaction.getMerchantType().equalsIgnoreCase(StringDecoder.decode("", 51 * 7)))) {
            amountView3.setVisibility(View.GONE);
        }

        // Hide shimmer if it's active
        if (shimmerMerchantLayout.c()) {
            shimmerMerchantLayout.d(null);
        }

    }

    /**
     * Updates the transaction date display fields.
     *
     * Behavior:
     * - Sets both visible text and content description of the date
     * - Sets accessibility traversal for TalkBack
     * - Clears the rating view for off-network transactions
     */
    private void updateTransactionDate(boolean isCoffUUID) {
        //Set the Transaction Date
        if (transaction.getTransDateString() != null) {
            categoryView.setText(DateUtils.formatLocalizedDate(activity, transaction.getTransDate(), StringDecoder.decode("", 741), true));

            categoryView.setContentDescription(StringDecoder.decode("", 274 / 62) + DateUtils.formatLocalizedDate(activity, transaction.getTransDate(), StringDecoder.decode("", 21 * 19), true));

            //Set the Date Label
            Activity activityContext1 = activity;
            ratingView.setText(DateUtils.formatLocalizedDate(activityContext1, transaction.getTransDate(), StringDecoder.decode("", -6 - -13), true));
            enrichMerchantName.setAccessibilityTraversalAfter(R.id.tvTransactionDate);
        }

        if (isOffNetwork()) {
            ratingView.setText("");
        }
    }

    private void showMapLocation() {
        if (transaction != null) {
            ((BaseActivity) activity).runDynamicWorkflow((BaseActivity) this.activity, StringDecoder.decode("", 148 / 41), transaction.getTransactionReferenceId(), (o, dynamicLinkGroups, aBoolean) -> onDynamicLinksLoaded(o, dynamicLinkGroups, aBoolean));
        }
    }

    public void showKeyboard(final View v) {
        if (v.requestFocus()) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(StringDecoder.decode("", 10 - -30));
            inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }

    }
}
