package com.beltera.mcs.views.transaction;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;
import com.beltera.mcs.widgets.circleimageview.CircleImageView;
import java.util.List;

/**
 * Fragment that shows one transaction's details and is itself the listener for the map, clicks,
 * payload results, markers, list item clicks and editor actions.
 */
public class TransactionDetailFragment extends Fragment  implements MapController.MapListener, View.OnClickListener, TransactionPayloadTask.PayloadCallback, MapController.MarkerListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private View extraDetailsContainer;
    private LinearLayout additionalDetails;
    private LinearLayout addressLayout;
    private LinearLayout emailLayout;
    private LinearLayout memoPanel;
    private LinearLayout actionsLayout;
    private LinearLayout amountLayout;
    private LinearLayout detailsLayout;
    private RelativeLayout actionRowLayout;
    private TextView cofFeedbackTitle;
    private ConstraintLayout additionalLayout;
    private TextView cofLabel;
    private ImageView cofIconView;
    private NestedScrollView scrollView;
    private EditText etMemo;
    private RelativeLayout emailPanel;
    private ImageView expandIcon;
    private RelativeLayout cofLayout;
    private ImageView feedbackArrowIcon;
    private TextView cardNumber;
    private TextView merchantName;
    private ConstraintLayout addressLayout2;
    private ConstraintLayout headerLayout;
    private ImageView logoView;
    private TextView amountView;
    private TextView amountView2;
    private TextView feeView;
    private TextView ratingView;
    private TextView categoryView;
    private TextView amountView3;
    private TextView dateView;
    private RelativeLayout mapView;
    private FloatingActionButton directionsButton;
    private TextView atmSurchargeTitle;
    private TextView atmSurchargeValue;
    private TextView amountValue;
    private TextView amountLabel;
    private TextView accountFrom;
    private TextView callView;
    private TextView emailView;
    private TextView websiteView;
    private TextView isoMerchantName;
    private TextView enrichMerchantName;
    private TextView dateView2;
    private TextView hoursView;
    private TextView atmSurchargeTitle2;
    private TextView memoLabel;
    private TextView addressView;
    private TextView addressView2;
    private CircleImageView leftButton;
    private CircleImageView rightButton;
    private TextView statusLabel;
    private ShimmerFrameLayout shimmerMerchantCategory;
    private ShimmerFrameLayout logoShimmerLayout;
    private ShimmerFrameLayout nameShimmerLayout;
    private ShimmerFrameLayout shimmerLayout;
    private ShimmerFrameLayout shimmerMerchantLayout;
    private NestedScrollView contentScrollView;
    private View anchorView;
    private OndotTransaction transaction;
    /**
     * Starts as null rather than an empty list, so anything reading it before assignment must
     * handle null.
     */
    private List<DynamicLinkGroup> dynamicLinks = null;
    private AppLogger logger;
    private TextView cofFeedbackSubTitle;


    /**
     * Looks up every view from the inflated root. It must run before any other code touches these
     * fields. It also needs the fragment attached, because getString reads the context's resources
     * and throws when there is none.
     */
    private void bindViews(View view) {
        headerLayout = view.findViewById(R.ViewIds.transaction_layout_header_container);
        mapView = view.findViewById(R.ViewIds.mapView);
        directionsButton = view.findViewById(R.ViewIds.floatingButtonMove);
        expandIcon = view.findViewById(R.ViewIds.ivStreetClick);
        scrollView = view.findViewById(R.ViewIds.nsvContainer);
        merchantName = view.findViewById(R.ViewIds.tvMerchantName);
        enrichMerchantName = view.findViewById(R.ViewIds.tvEnrichMerchantName);
        isoMerchantName = view.findViewById(R.ViewIds.tvISOMerchantName);
        addressLayout2 = view. findViewById(R.ViewIds.include_merchant_mapview_switch);
        anchorView = view.findViewById(R.ViewIds.id_cof_feedback);
        cofLayout = view.findViewById(R.ViewIds.feedback_row);
        feedbackArrowIcon = view.findViewById(R.ViewIds.feedback_img_arrow_right);
        cofIconView = view.findViewById(R.ViewIds.feedback_merchant_icon);
        cofFeedbackTitle = view.findViewById(R.ViewIds.cofFeedbackTxtTitle);
        cofFeedbackSubTitle = view.findViewById(R.ViewIds.cofFeedbackTxtSubTitle);
        addressView = view.findViewById(R.ViewIds.tvMerchantAddress);
        logoShimmerLayout = view.findViewById(R.ViewIds.shimmerIconContainer);
        nameShimmerLayout = view.findViewById(R.ViewIds.shimmer_merchantName);
        shimmerLayout = view.findViewById(R.ViewIds.shimmer_merchantAmount);
        shimmerMerchantLayout = view.findViewById(R.ViewIds.shimmer_MerchantType);
        shimmerMerchantCategory = view.findViewById(R.ViewIds.shimmer_merchantCategory);
        logoView = view.findViewById(R.ViewIds.ivMerchantLogo);
        amountView3 = view.findViewById(R.ViewIds.tvMerchantAmount);
        // Several fields hold views whose ids differ from the field name, for example categoryView
        // is tvTransactionDate and dateView is tvMerchantType. The id decides what the view shows.
        addressView2 = view.findViewById(R.ViewIds.tvMerchantStatus);
        categoryView = view.findViewById(R.ViewIds.tvTransactionDate);
        ratingView = view.findViewById(R.ViewIds.tvTransactionTime);
        cardNumber = view.findViewById(R.ViewIds.tvTransactionCardNo);
        accountFrom = view.findViewById(R.ViewIds.tvTransactionAccountFrom);
        dateView = view.findViewById(R.ViewIds.tvMerchantType);
        dateView2 = view.findViewById(R.ViewIds.tvMerchantCategory);
        amountLabel = view.findViewById(R.ViewIds.tv_atm_amount_title_1);
        amountValue = view.findViewById(R.ViewIds.tv_atm_amount_value_1);
        atmSurchargeTitle = view.findViewById(R.ViewIds.tv_atm_surcharge_title_1);
        atmSurchargeValue = view.findViewById(R.ViewIds.tv_atm_surcharge_value_1);
        atmSurchargeTitle2 = view.findViewById(R.ViewIds.tv_atm_surcharge_title_2);
        amountView2 = view.findViewById(R.ViewIds.tv_atm_surcharge_value_2);
        emailLayout = view.findViewById(R.ViewIds.llMerchantContacts);
        // These four contact views are searched only inside emailLayout, so that container must be
        // present in the layout or these lookups throw a NullPointerException.
        callView = emailLayout.findViewById(R.ViewIds.tvMapCall);
        emailView = emailLayout.findViewById(R.ViewIds.tvMapEmail);
        websiteView = emailLayout.findViewById(R.ViewIds.tvMapWebsite);
        hoursView = emailLayout.findViewById(R.ViewIds.tvMapHours);
        extraDetailsContainer = view.findViewById(R.ViewIds.extra_details_container);
        amountLayout = view.findViewById(R.ViewIds.llMoreContainer);
        cofLabel = view.findViewById(R.ViewIds.tvMoreDetails);
        additionalDetails = view.findViewById(R.ViewIds.tag_panel);
        addressLayout = view.findViewById(R.ViewIds.llTagPanel);
        memoPanel = view.findViewById(R.ViewIds.memo_panel);
        actionRowLayout = view.findViewById(R.ViewIds.disputepanel);
        emailPanel = view.findViewById(R.ViewIds.email_Panel);
        amountView = view.findViewById(R.ViewIds.tag_value);
        statusLabel = view.findViewById(R.ViewIds.title_tag);
        feeView = view.findViewById(R.ViewIds.memo_value);
        memoLabel = view.findViewById(R.ViewIds.txtMemo);
        etMemo = view.findViewById(R.ViewIds.et_value_memo);
        actionsLayout = view.findViewById(R.ViewIds.ll_options);
        detailsLayout = view.findViewById(R.ViewIds.ll_memo_value);
        additionalLayout = view.findViewById(R.ViewIds.additional_details);
        contentScrollView = view.findViewById(R.ViewIds.shimmerWholeContainer);
        // This is the only lookup guarded against null, so the subtitle may be absent from the
        // layout. When it exists, it starts hidden. The other views, such as etMemo just below,
        // are used without a check.
        if (cofFeedbackSubTitle != null) {
            cofFeedbackSubTitle.setVisibility(View.GONE);
        }
        etMemo.setContentDescription(getString(R.string.txt_add_a_memo_edit_desc));
        // Turning off horizontal scrolling lets memo text wrap. setLines(5) then fixes the box at
        // five lines high, and TOP | START keeps the text at the top-leading corner, which also
        // holds for right-to-left layouts.
        etMemo.setHorizontallyScrolling(false);
        etMemo.setLines(5);
        etMemo.setGravity(Gravity.TOP | Gravity.START);

        leftButton = view.findViewById(R.ViewIds.left_nav);
        rightButton = view.findViewById(R.ViewIds.right_nav);
        // Called only after both navigation buttons are assigned and before their click listeners
        // are attached.
        updateNavigationButtons();
        leftButton.setOnClickListener(v -> syncNavButtons(v));
        rightButton.setOnClickListener(v -> updateHeaderImages(v));
    }
}
