package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkGroup;
import com.beltera.mcs.views.dynamiclink.uicomponent.LinkViewFactory;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailFragment extends Fragment implements MapController.MapLoadListener,
        View.OnClickListener, TransactionPayloadTask.PayloadCallback, MapController.MapReadyListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    /**
     * Keyed by the name of a static-section enum constant; the value is the view shown for that
     * section.
     */
    private Map<String, View> viewsByKey = new HashMap<>(); // Key (DetailViewType) ,view
    /**
     * Same keys as viewsByKey; the value is the name of the section, compared against section a
     * when placing the view.
     */
    private Map<String, String> valuesByKey = new HashMap<>(); // Key (DetailViewType) ,view Section (Details View Section type)
    private List<DynamicLinkGroup> dynamicLinks = null; // Dynamic links of the transaction

    private OndotTransaction transaction;
    protected MapController mapController;

    private TextView accountFrom;
    private TextView merchantName;
    private TextView cardNumber;
    private TextView enrichMerchantName;
    private TextView addressLabel;
    private TextView amountLabel;
    private ImageView streetViewButton2;
    private TextView amountValue;
    private LinearLayout detailsContainer;
    private ViewGroup contentContainer;
    private TextView atmSurchargeTitle;
    private TextView atmSurchargeValue;
    private TextView atmSurchargeTitle2;
    private TextView amountView2;
    private TextView cardNumberView2, cardNumberView;
    private ViewGroup bottomContainer;
    private String currency;
    private TextView cofLabel;
    private Activity activity;
    private TextView taSmsCode;
    private ConstraintLayout additionalDetails;
    private LinearLayout dateLayout;
    private LinearLayout amountLayout;
    private AppLogger logger;
    private ShimmerFrameLayout shimmerLayout;


    /**
     * Works as a toggle: it collapses the amount section and restores the "more" label, or
     * otherwise expands through updateMoreDetails.
     */
    private void setupMoreLink() {
        if (amountLayout.getVisibility() == View.VISIBLE) {
            amountLayout.setVisibility(View.GONE);
            cardNumberView2.setText(getString(R.string.app_text_more));
            cardNumberView2.setContentDescription(getString(R.string.app_text_more_desc));
        } else {
            updateMoreDetails();
        }
    }


    private void refreshMap() {

        // The controller may not exist yet, so a refresh before it is created does nothing.
        if (mapController != null) {
            mapController.refresh();
        }
    }

    /**
     * Switches between map and street view. The button shows the thumbnail of the other mode, and
     * the FAB is hidden on entering street view. Any other view type is left unchanged.
     */
    private void updateMapView() {
        switch (mapController.getMapViewType()) {
            case STREET_VIEW:
                mapController.setMapViewType(MapController.MapViewType.MAP);
                streetViewButton2.setImageResource(R.drawable.streetview_thumb);
                break;
            case MAP:
                mapController.setMapViewType(MapController.MapViewType.STREET_VIEW);
                streetViewButton2.setImageResource(R.drawable.img_holder_map);
                setFabVisible(false);
                break;
            default:
                break;
        }
    }


    private boolean bindTransactionAmount() {
        boolean isSurchargeOrFeeVisible = false;
        DynamicAttribute amountAttribute = transaction.getTransactionAmountAttribute();
        if (amountAttribute != null) {
            amountLabel.setText(getTransactionTypeLabel());

            String amt = "0";

            // A null or empty value is shown as 0. The minus sign is removed so the amount is
            // always shown without a sign.
            if (transaction.getTransactionAmountAttribute().getValue() != null &&
                    transaction.getTransactionAmountAttribute().getValue().toString().length() > 0) {
                amt = transaction.getTransactionAmountAttribute().getValue().toString();
                amt = amt.replace("-", "");
            }

            // Double.parseDouble throws NumberFormatException if the value, once the minus sign is
            // removed, is not numeric.
            amountValue.setText(OnDotAppUtils.formatAmount(getActivity(), Double.parseDouble(amt), currency));
            amountLabel.setVisibility(View.VISIBLE);
            amountValue.setVisibility(View.VISIBLE);
            isSurchargeOrFeeVisible = true;
        }
        return isSurchargeOrFeeVisible;

    }

    private void bindFeeAndSurcharge() {

        bindTransactionAmount();
        if (transaction.getFeeAttribute() != null) {
            if (transaction.getFeeAttribute().getValue() != null && transaction.getFeeAttribute().getValue().toString().length() > 0) {

                atmSurchargeTitle.setText(transaction.getFeeAttribute().getDisplayLabel());
                atmSurchargeValue.setText(OnDotAppUtils.formatAmount(getActivity(), Double.parseDouble(transaction.getFeeAttribute().getValue().toString().replace("-", "")), currency));
                atmSurchargeTitle.setVisibility(View.VISIBLE);
                atmSurchargeValue.setVisibility(View.VISIBLE);

                // The U call is made only when a fee is shown and there is no surcharge row. It is
                // applied to the title and then to the value, each with a fresh clone of the
                // current constraints.
                if (transaction.getSurchangeAttribute() == null) {
                    ConstraintSet set = new ConstraintSet();
                    set.clone(additionalDetails);
                    set.U(R.id.tv_atm_surcharge_title_1, 0.0F);

                    set.applyTo(additionalDetails);
                    set = new ConstraintSet();
                    set.clone(additionalDetails);
                    set.U(R.id.tv_atm_surcharge_value_1, 0.0F);
                    set.applyTo(additionalDetails);

                }
            }
        }
        if (transaction.getSurchangeAttribute() != null) {
            if (transaction.getSurchangeAttribute().getValue() != null && transaction.getSurchangeAttribute().getValue().toString().length() > 0) {

                atmSurchargeTitle2.setText(transaction.getSurchangeAttribute().getDisplayLabel());
                amountView2.setText(OnDotAppUtils.formatAmount(getActivity(), Double.parseDouble(transaction.getSurchangeAttribute().getValue().toString().replace("-", "")), currency));
                atmSurchargeTitle2.setVisibility(View.VISIBLE);
                amountView2.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Loads the detail views when the stored preference value is present and the host is a BaseActivity
     */
    public void checkAndLoadDetails() {

        SharedPreferences preferences = activity.getSharedPreferences(
                StringLookup.decode(104, "/%%)-!>=57\r810&\b7764;2++"), Context.MODE_PRIVATE);
        String token = preferences.getString(StringLookup.decode(5, "a\u007fiidch@d`dEc~"), "");

        // The default of "" counts as absent. The BaseActivity check guards the casts done in
        // loadDetailViews.
        if (!TextUtils.isEmpty(token) &&
                activity instanceof BaseActivity) {
            loadDetailViews();
        }
    }

    /**
     * Load transaction details and views
     */
    public void loadDetailViews() {

        // Groups are fetched when none are cached yet, or when the cached list is empty and a
        // transaction is present.
        if (dynamicLinks == null || (dynamicLinks.isEmpty() && transaction != null)) {

            dynamicLinks = ((BaseActivity) activity).getDynamicLinkGroups(StringLookup.decode(3, "Omkmt"), StringLookup.decode(6, "VFOLU_^L@\\QRFZ[[IS]M[RPN"), transaction.getTransactionReferenceId());

        }
        // The limit decides which dynamic groups go into the content container and which go into
        // the bottom container.
        int minAttributesInDynamicSection = TransactionDetailUIHelper.getInstance().getMinAttributesInDynamicSection(dynamicLinks);
        if (dynamicLinks != null && !dynamicLinks.isEmpty()) {

            // Both containers are cleared first so that calling this again rebuilds the sections
            // instead of adding them a second time.
            contentContainer.removeAllViews();
            bottomContainer.removeAllViews();

            for (DynamicLinkGroup dynamicLinkGroup : dynamicLinks) {
                // static detail view
                if (dynamicLinkGroup != null) {

                    if (!dynamicLinkGroup.isDynamic()) {

                        String section = dynamicLinkGroup.getSection();
                        String keyStr = TransactionDetailUIHelper.TRANSACTION_DETAIL_STATIC_SECTIONS.fromValue(section).name();
                        View statictView = viewsByKey.get(keyStr);

                        if (statictView != null && valuesByKey.get(keyStr) != null) {

                            // A view can have only one parent, and addView throws if it still has
                            // one, so the static view is detached first.
                            if (statictView.getParent() != null) {
                                ((ViewGroup) statictView.getParent()).removeView(statictView);
                            }
                            // Static views marked with section a go into the content container;
                            // every other value sends them to the bottom container.
                            if (valuesByKey.get(keyStr).equalsIgnoreCase(TransactionDetailUIHelper.TRANSACTION_DETAILS_VIEW_SECTION.a.name())) {
                                contentContainer.addView(statictView);

                            } else {
                                bottomContainer.addView(statictView);
                            }
                        }

                    } // dynamic link group
                    else {
                        // groups ordered below the limit go to the content container, the rest to the bottom container
                        if (dynamicLinkGroup.getOrder() < minAttributesInDynamicSection) {

                            LinearLayout linearLayout = (LinearLayout) contentContainer;
                            LinkViewFactory.getInstance().addSection(((BaseActivity) activity), dynamicLinkGroup.getOrder(), true,
                                    false, linearLayout, dynamicLinkGroup, ((BaseActivity) activity).cardHubView);

                        } else {
                            // Bottom-container positions are shifted past the limit; for example,
                            // a limit of 3 and an order of 5 give position 1.
                            LinkViewFactory.getInstance().addSection(((BaseActivity) activity), dynamicLinkGroup.getOrder() - minAttributesInDynamicSection - 1, true,
                                    false, (LinearLayout) bottomContainer, dynamicLinkGroup, ((BaseActivity) activity).cardHubView);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context activity) {

        // If this throws NullPointerException, the exception is swallowed and activity keeps its
        // previous value, which may be null.
        try {
            super.onAttach(activity);
            this.activity = getActivity();

        } catch (NullPointerException e) {
        }
    }


}
