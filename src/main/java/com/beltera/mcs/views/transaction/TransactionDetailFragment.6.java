package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.CofStatus;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.model.transactionenrichment.MerchantAddress;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;
import com.squareup.picasso.Picasso;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import textformat.MerchantNames;

/**
 * The transaction details screen implemented in a {@link Fragment}. Shows the merchant data of the
 * transaction and the user's card on file status for the merchant.
 */
public class TransactionDetailFragment extends Fragment implements MapController.MapListener,
        View.OnClickListener, TransactionPayloadTask.PayloadCallback, MapController.MarkerListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * The transaction
     */
    private OndotTransaction transaction;
    private EnrichmentData enrichmentData;
    private String currency;
    private LinearLayout emailLayout;
    private LinearLayout addressLayout;
    private TextView hoursView;
    private TextView emailView;
    private TextView addressLabel;
    private TextView cofLabel;
    private TextView cofFeedbackTitle;
    private TextView cardNumberView;
    private ImageView cofIconView;
    private TextView amountView3;
    private TextView feeView;
    private ImageView logoView;
    private TextView merchantName;
    private LinearLayout detailsContainer;
    private ViewGroup bottomContainer;
    private TextView isoMerchantName;
    private TextView enrichMerchantName;
    private TextView statusLabel;
    private TextView dateView2;
    private TextView dateView;
    private TextView amountLabel;
    private TextView cardNumberView2;
    private TextView addressView;
    private TextView merchantAmount;
    private View anchorView;
    private LinearLayout mapLayout;
    private ConstraintLayout constraintLayout;
    private ShimmerFrameLayout nameShimmerLayout;
    private ShimmerFrameLayout logoShimmerLayout;
    private Map<String, View> viewsByKey = new HashMap<>();
    private Activity activity;
    private List<DynamicLinkGroup> dynamicLinks = null;
    /**
     * Logger class for the application
     */
    private AppLogger logger;

    /**
     * Default no argument Fragment constructor
     */
    public TransactionDetailFragment() {
        Bundle b = new Bundle();
        this.setArguments(b);

        this.logger = new AppLogger();
    }

    /**
     * Hide the Map and related layouts
     */
    private void hideMapLayouts() {
        this.mapLayout.setVisibility(View.GONE);
        this.addressLayout.setVisibility(View.GONE);
    }

    /**
     * Update the UI to reflect the users consent record for the merchant associated with this transaction.
     * If there is no card on file status, no card on file type, an excluded status reason, or the
     * status is neither active nor in need of feedback, the entire layout is hidden. Otherwise the
     * status icon, title and card information are displayed.
     */
    private void updateCofStatus() {
        CofStatus cofStatus = transaction != null ? transaction.getCofStatus() : null;

        if (cofStatus == null) {
            anchorView.setVisibility(View.GONE);
            return;
        }

        String rawCofType = cofStatus.getCofType();
        CofType cofType = CofType.fromValue(rawCofType);
        boolean needCofFeedback = cofStatus.isNeedCofFeedback();
        boolean isActive = cofStatus.isActive();

        // No card on file type => hide
        if (cofType == CofType.NONE) {
            anchorView.setVisibility(View.GONE);
            return;
        }

        // Excluded status reason => hide
        if (cofStatus.getStatusReason() != null &&
                cofStatus.getStatusReason().equals(StringDecoder.decode("", (19 * 13)))) {
            anchorView.setVisibility(View.GONE);
            return;
        }

        // NOT needed => hide the entire UI
        if (!isActive && !needCofFeedback) {
            anchorView.setVisibility(View.GONE);
            return;
        }

        anchorView.setVisibility(View.VISIBLE);

        // Not active, but feedback is needed: ask the user
        if (!isActive) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_question);
            cofIconView.setImageResource(R.drawable.my_merchant_icon);
            cardNumberView.setVisibility(View.GONE);

            // Active with card on file
        } else if (cofType == CofType.CARD_ON_FILE) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_card_on_file);
            cofIconView.setImageResource(R.drawable.my_merchant_icon);
            cardNumberView.setVisibility(View.VISIBLE);

            // Active with recurring payment
        } else if (cofType == CofType.RECURRING_PAYMENT) {
            cofFeedbackTitle.setText(R.string.app_transaction_details_cof_recurring_payment);
            cofIconView.setImageResource(R.drawable.refresh_icon);
            cardNumberView.setVisibility(View.VISIBLE);
        }

        // Show card type and masked card number if present
        if (transaction.getCrdNoMask() != null) {
            String lastFour = transaction.getCrdNoMask().replace("", "").trim();

            if (transaction.getCardType() != null) {
                cardNumberView.setText(transaction.getCardType()
                        + getString(R.string.app_card_number_prefix_text) + lastFour);
            } else {
                cardNumberView.setText(getString(R.string.app_card_number_prefix_text) + lastFour);
            }
        }
    }

    /**
     * Update the content description for accessibility devices
     */
    private void updateContentDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(dateView2.getText().toString())
                .append(" ")
                .append(amountView3.getText().toString())
                .append(StringDecoder.decode("", 56))
                .append(merchantName.getText().toString())
                .append(StringDecoder.decode("", (15 * 17)))
                .append(merchantAmount.getText().toString());
        constraintLayout.setContentDescription(sb.toString());
    }

    /**
     * Update the address of the merchant from enrichment data, or from the fallback location text if
     * no enrichment address is found
     */
    private void updateAddress() {
        addressView.setVisibility(View.GONE);
        String address = "";
        MerchantAddress enrichmentAddress = null;

        if (transaction.getEnrichmentData() != null &&
                transaction.getEnrichmentData().getMerchant() != null &&
                transaction.getEnrichmentData().getMerchant().getAddress() != null) {

            enrichmentAddress = transaction.getEnrichmentData().getMerchant().getAddress();
            if (enrichmentAddress != null) {
                if (!TextUtils.isEmpty(enrichmentAddress.getStreetAddress())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(enrichmentAddress.getStreetAddress())
                            .append("\n");
                    address = sb.toString();
                }
                String state = "";
                if (enrichmentAddress.getState() != null) {
                    state = enrichmentAddress.getState();
                }
                String postalCode = "";
                if (enrichmentAddress.getPostalCode() != null) {
                    postalCode = enrichmentAddress.getPostalCode();
                }
                StringBuilder formattedAddr = new StringBuilder();
                formattedAddr.append(address);
                formattedAddr.append(normalizeText(enrichmentAddress.getCity()));
                StringBuilder transactionAddr = new StringBuilder();
                transactionAddr.append(state)
                        .append(" ")
                        .append(postalCode);
                formattedAddr.append(normalizeText(transactionAddr.toString()));
                address = formattedAddr.toString();

                if (enrichmentAddress.getCountry() != null) {
                    address += enrichmentAddress.getCountry();
                }
            }
        }

        String message;
        if (!TextUtils.isEmpty(address)) {
            addressView.setText(MerchantNames.format(address));
            addressView.setVisibility(View.VISIBLE);
        } else {
            message = formatLocation();
            if (!TextUtils.isEmpty(message)) {
                addressView.setText(MerchantNames.format(message));
                addressView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Show the merchant contact rows (phone, email, website and hours) that have data
     */
    private void updateContactInfo() {
        cofLabel.setVisibility(View.GONE);
        addressLabel.setVisibility(View.GONE);
        emailView.setVisibility(View.GONE);
        hoursView.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        if (enrichmentData != null && enrichmentData.getMerchant() != null) {
            if (OnDotAppUtils.isValidPhoneNumber(enrichmentData.getMerchant().getPhone())) {
                cofLabel.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
            }
            if (OnDotAppUtils.isValidEmail(enrichmentData.getMerchant().getEmail())) {
                addressLabel.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
            }
            if (enrichmentData.getMerchant().getUrl() != null) {
                if (Patterns.WEB_URL.matcher(enrichmentData.getMerchant().getUrl()).matches()) {
                    emailView.setVisibility(View.VISIBLE);
                    emailLayout.setVisibility(View.VISIBLE);
                }
            }

            if (enrichmentData.getMerchant().getHours() != null) {
                if (!TransactionDetailFormatter.buildHoursMap(getActivity(),
                        enrichmentData.getMerchant().getHours()).isEmpty()) {
                    hoursView.setVisibility(View.VISIBLE);
                    emailLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Load the merchant logo
     */
    private void loadMerchantLogo() {
        Drawable defaultDrawable = null;
        if (transaction != null) {
            if (transaction.getMerchantType() != null &&
                    transaction.gettranType() != null) {

                defaultDrawable = OnDotAppUtils.getMerchantTypeDrawable(getActivity(),
                        transaction.getMerchantType(),
                        transaction.gettranType());
            }
        }
        logoView.setImageDrawable(defaultDrawable);

        String url = null;
        if (transaction != null &&
                transaction.getEnrichmentData() != null &&
                transaction.getEnrichmentData().getMerchant() != null &&
                transaction.getEnrichmentData().getMerchant().getLogoURL() != null) {

            url = transaction.getEnrichmentData().getMerchant().getLogoURL();
        }

        if (!TextUtils.isEmpty(url)) {
            logoShimmerLayout.e();

            Picasso.get()
                    .load(url)
                    .h(defaultDrawable)
                    .into(logoView, new ShimmerCallback(this));
        } else {
            if (logoShimmerLayout.c()) {
                logoShimmerLayout.d(null);
                setContentVisible(false);
            }
        }
    }

    /**
     * Update the merchant name in the UI from the enrichment data if it exists or from the merchant
     * field of the transaction
     */
    private void updateMerchantName() {

        merchantName.setVisibility(View.GONE);
        enrichMerchantName.setVisibility(View.GONE);
        EnrichmentData enrichmentData = transaction.getEnrichmentData();
        if (enrichmentData != null && enrichmentData.getMerchant() != null
                && enrichmentData.getMerchant().getName() != null) {
            merchantName.setText(MerchantNames.format(enrichmentData.getMerchant().getName()));
            merchantName.setVisibility(View.VISIBLE);
            enrichMerchantName.setText(MerchantNames.format(enrichmentData.getMerchant().getName()));
            enrichMerchantName.setVisibility(View.VISIBLE);
        } else if (transaction.getTransMerchant() != null &&
                !transaction.getTransMerchant().equalsIgnoreCase("")) {
            merchantName.setText(MerchantNames.format(transaction.getTransMerchant()));
            merchantName.setVisibility(View.VISIBLE);
            enrichMerchantName.setText(MerchantNames.format(transaction.getTransMerchant()));
            enrichMerchantName.setVisibility(View.VISIBLE);
        }

        if (transaction.getTransMerchant() != null &&
                !transaction.getTransMerchant().equalsIgnoreCase("")) {
            isoMerchantName.setText(MerchantNames.format(transaction.getTransMerchant()));
        }

        if (nameShimmerLayout.c()) {
            nameShimmerLayout.d(null);
        }
    }

}
