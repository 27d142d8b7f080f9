package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailFragment extends Fragment implements MapController.MapListener, View.OnClickListener, TransactionPayloadTask.PayloadCallback, MapController.MarkerListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private TextView tvMerchantName;
    private TextView tvAmount;
    private TextView tvTransactionDate;
    private TextView tvTransactionType;
    private TextView tvMerchantType;
    // Displays the saved memo text
    private TextView tvMemo;
    private TextView tvStatus;
    private TextView tvCurrency;
    private TextView tvPaymentMethod;
    private TextView tvCardNumber;
    private TextView tvAccountNumber;
    // Shown while no memo has been entered
    private TextView tvAddMemo;
    private TextView tvAddressLine1;
    private TextView tvAddressLine2;
    // Memo input
    private EditText etMemo;
    // Panel holding the memo input
    private LinearLayout memoEditPanel;
    // Reference to the currently displayed transaction object
    private OndotTransaction transaction;
    // Contains enrichment data if available; null if no enrichment
    private EnrichmentData enrichmentData;
    private String newSearchValue;
    private Activity activity;
    private LinearLayout detailsContainer;
    private ViewGroup contentContainer;
    private ViewGroup bottomContainer;
    private ConstraintLayout constraintLayout;
    protected MapController mapController;
    // Panel showing the saved memo
    private LinearLayout memoDisplayPanel;
    private ImageView ivMerchantLogo;
    private NestedScrollView scrollView;
    private TransactionPayloadTask transactionController;
    private TextView tvMapCall;
    private TextView tvMapEmail;
    boolean accurateFlag;
    private TextView tvMapWebsite;
    private TextView tvMapHours;
    private TextView tvMoreDetails;
    private PopupWindow dropdownPopup;
    private TextView tvAccurateYes;
    private TextView tvAccurateNo;
    private TextView tvRating;
    private TextView tvCategory;
    private Map<String, View> viewsByKey = new HashMap<>();
    private Map<String, String> valuesByKey = new HashMap<>();
    private List<DynamicLinkGroup> dynamicLinks = null;
    private boolean hasData = false;
    private int currentPosition = 0;
    private AppLogger logger;

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.ivStreetClick) {
                openStreetView();
            } else if (view.getId() == R.id.tvMoreDetails) {
                showMoreDetails();
            } else if (view.getId() == R.id.tvMapCall) {
                dialMerchantPhone();
            } else if (view.getId() == R.id.tvMapEmail) {
                emailMerchant();
            } else if (view.getId() == R.id.tvMapWebsite) {
                openMerchantUrl();
            } else if (view.getId() == R.id.tvMapHours) {
                showMerchantHours();
            } else if (view.getId() == R.id.tvAccurateYes) {
                submitAccuracyFeedback(true);
            } else if (view.getId() == R.id.tvAccurateNo) {
                submitAccuracyFeedback(false);
            } else if (view.getId() == R.id.floatingButtonMove) {
                moveMapToMerchant();
            } else if (view.getId() == R.id.tag_panel) {
                openTagPanel();
            } else if (view.getId() == R.id.memo_panel) {
                memoEditPanel.setVisibility(View.VISIBLE);
                memoDisplayPanel.setVisibility(View.GONE);
                showKeyboard(etMemo);
            } else if (view.getId() == R.id.feedback_img_arrow_right || view.getId() == R.id.feedback_row) {
                openFeedback();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return inflater.inflate(R.layout.mcs_transaction_details_fragment_layout, container, false);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.getMapView().onDestroy();
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            memoEditPanel.setVisibility(View.GONE);
            memoDisplayPanel.setVisibility(View.VISIBLE);
            String memo = etMemo.getText().toString();
            if (TextUtils.isEmpty(memo)) {
                tvAddMemo.setVisibility(View.VISIBLE);
            } else {
                tvAddMemo.setVisibility(View.GONE);
            }
            tvMemo.setText(memo);
            tvMemo.setVisibility(View.VISIBLE);
            if (getActivity() instanceof TransactionDetailActivity) {
                ((TransactionDetailActivity) getActivity()).saveMemo(memo);
            }
            hideKeyboard(getActivity());
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (getActivity() instanceof TransactionDetailActivity) {
                // The last entry maps to option 0, the others are shifted by one
                if (position == 3) {
                    ((TransactionDetailActivity) getActivity()).onPopupItemSelected(0);
                } else {
                    ((TransactionDetailActivity) getActivity()).onPopupItemSelected(position + 1);
                }
                dropdownPopup.dismiss();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.getMapView().onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.getMapView().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MapController mapController = this.mapController;
        if (mapController != null) {
            mapController.getMapView().onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = getView();
        if (rootView == null) {
            logger.logMessage(StringDecoder.decode("", -40 - -4), StringDecoder.decode("", 47 + 30));
            return;
        }
        if (getArguments() == null) {
            logger.logMessage(StringDecoder.decode("", 49 - -31), StringDecoder.decode("", 13 + 22));
            return;
        }
        this.detailsContainer = view.findViewById(R.id.llDetailsContainer);
        this.contentContainer = view.findViewById(R.id.dynamic_top_section);
        this.bottomContainer = view.findViewById(R.id.dynamic_bottom_section);
        TransactionDetailUIHelper.getInstance().setupDynamicSections(activity, contentContainer, bottomContainer, viewsByKey, valuesByKey);

        if (getArguments().containsKey(StringDecoder.decode("", 63 * 7))) {
            currentPosition = getArguments().getInt(StringDecoder.decode("", 55 * 31));
            transaction = TransactionCache.getInstance().getTransaction(currentPosition);
            hasData = TransactionCache.getInstance().useTransactionId();

            if (transaction != null) {
                transactionController = new TransactionPayloadTask(transaction, this);
                enrichmentData = transaction.getEnrichmentData();
            }
        }
        if (transaction != null) {
            // Compare by transaction id or by reference id, depending on the cache mode
            boolean isCurrentTransaction = hasData
                    ? TransactionsCurrentValue.getSharedInstance().getCurrentTransactionId()
                    .equalsIgnoreCase(transaction.getTransactionId())
                    : TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId()
                    .equalsIgnoreCase(transaction.getTransactionReferenceId());
            if (isCurrentTransaction) {
                PreferenceListStore prefList = PreferenceListStore.getInstance(getActivity());
                // Accurate data screen should be fetched only when real time
                // enrichment data is not present.
                if (prefList.isFeatureSupported(StringDecoder.decode("", 633 / 141)) && enrichmentData == null) {
                    accurateFlag = true;
                }
            }
        }
        showMapLocation();

        bindViews(getView());
        bindClickListeners();
        getCurrency();
        loadMerchantLogo();
        setContentVisible(accurateFlag);
        updateCofStatus();
        updateMerchantName();
        checkAndLoadDetails();
        updateAmount();
        updateAddress();

        updateTransactionType(accurateFlag);
        updateMerchantType(accurateFlag);
        updateStatus();
        updateTransactionDate(accurateFlag);
        bindFeeAndSurcharge();
        updateCardNumber(accurateFlag);
        updateAccountMask(accurateFlag);
        hideNoConnectionBanner();
        updateContactInfo();
        setUpMapController();
        hideMapLayouts();
        updateMemo();
        populateDetails2();
        updateContentDescription();
        hideFooterDivider();
    }
}
