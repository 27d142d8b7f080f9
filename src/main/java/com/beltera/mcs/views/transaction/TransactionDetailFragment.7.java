package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.transaction.controller.TransactionPayloadTask;

import compat.ColorResolver;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class TransactionDetailFragment extends Fragment implements View.OnClickListener,
        TransactionPayloadTask.PayloadCallback, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, MapController.MapReadyListener,
        MapController.MapLoadListener {

    private TextView merchantName, merchantAddress, accountName, utilityView, newTitle, amountValue, dateView2;
    private TextView cardNumberView2, feeView, dateView, merchantAmount, statusView, accountFrom;

    private LinearLayout amountLayout, detailsContainer, emailLayout;

    private ShimmerFrameLayout shimmerLayout;

    private String currency;
    private boolean expanded = false;
    private EnrichmentData mEnrichmentData;

    private AppLogger logger;

    private OndotTransaction transaction;

    private NestedScrollView scrollView;

    private View extraDetailsContainer;

    TransactionDetailFormatter dialogHelper = new TransactionDetailFormatter();
    private EditText etMemo;

    LinkedHashMap<String, String> detailRows = new LinkedHashMap<>();
    private Activity activity;

    private void updateMoreDetails() {

        if (isOffNetwork()) {
            amountLayout.setVisibility(View.GONE);
        } else {

            if (expanded) {
                amountLayout.setVisibility(View.VISIBLE);
                cardNumberView2.setText(getString(R.string.app_text_less));
                cardNumberView2.setContentDescription(getString(R.string.app_text_less_desc));
            } else {
                populateDetails();
                if (detailRows != null && !detailRows.isEmpty()) {
                    boolean first = true;

                    for (Map.Entry<String, String> entry : detailRows.entrySet()) {

                        View rowView = LayoutInflater.from(activity)
                                .inflate(R.layout.item_more_details, detailsContainer, false);

                        // Marker keys are rendered as an empty 8dp gap instead of a row
                        if (entry.getKey().contains(StringLookup.decode(116, ""))) {
                            rowView = new View(getActivity());

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    OnDotAppUtils.dpToPx(8, getActivity()));
                            rowView.setLayoutParams(params);
                        } else {

                            ((TextView) rowView.findViewById(R.id.tvMoreItemTitle)).setText(entry.getKey());

                            // The first row is styled as the section heading
                            if (first) {
                                TextViewCompat.setTextAppearance((TextView) rowView.findViewById(R.id.tvMoreItemTitle),
                                        R.style.text_tiny);

                                ((TextView) rowView.findViewById(R.id.tvMoreItemTitle))
                                        .setTextColor(ColorResolver.getColor(getActivity(), R.color.color_section_heading_text));

                                Guideline guideline = rowView.findViewById(R.id.guideline6);
                                guideline.setGuidelinePercent(1.0f);

                            }

                            ((TextView) rowView.findViewById(R.id.tvMoreItemValue)).setText(entry.getValue());
                            rowView.setContentDescription(entry.getKey() + StringLookup.decode(3, "") + entry.getValue());
                        }

                        amountLayout.addView(rowView);

                        if (first) {

                            if (detailRows.size() > 1) {
                                View divider = LayoutInflater.from(activity)
                                        .inflate(R.layout.separator_list_views, detailsContainer, false);
                                amountLayout.addView(divider);
                            }

                            first = false;

                        }
                    }
                    expanded = true;
                    amountLayout.setVisibility(View.VISIBLE);
                    cardNumberView2.setText(getString(R.string.app_text_less));
                    cardNumberView2.setContentDescription(getString(R.string.app_text_less_desc));

                } else {
                    StringLookup.decode(73 + 43, "");
                }
            }
        }
    }

    private void updateStatus() {

        String transactionStatus = transaction.gettransStatus();
        String groupId = transaction.getTransactionGroupId();
        String message = dialogHelper.getStatusText(transactionStatus, groupId, activity);

        statusView.setText(message);
        statusView.setContentDescription(StringDecoder.decode("", 39 * 41) + message);
    }

    private void updateAmount() {

        TransactionDetailFormatter.setAmountText(getActivity(), merchantAmount,
                transaction.gettransAmount(), this.currency);

        if (shimmerLayout.c())
            shimmerLayout.d(null);
    }

    private void hideFooterDivider() {
        if (isOffNetwork()) {
            extraDetailsContainer.setVisibility(View.GONE);
        }
    }

    private String formatLocation() {
        String location = "";

        if (transaction.getCity() != null && !transaction.getCity().trim().equalsIgnoreCase("")) {
            location = transaction.getCity();
        }

        if (transaction.getState() != null && !transaction.getState().trim().equalsIgnoreCase("")) {
            if (location.length() > 0) {
                location = location + StringDecoder.decode("", 36) + transaction.getState();
            } else {
                location = transaction.getState();
            }
        }

        if (transaction.getCountry() != null && !transaction.getCountry().trim().equalsIgnoreCase("")) {
            if (location.length() > 0) {
                location = location + StringDecoder.decode("", 3 * 29) + transaction.getCountry();
            } else {
                location = transaction.getCountry();
            }
        }

        return location;
    }

    private void updateMemo() {
        try {
            if (PreferenceListStore.getInstance(activity)
                    .isFeatureSupported(StringLookup.decode(51 * 13, ""))) {

                emailLayout.setVisibility(View.VISIBLE);

                String memo = transaction.getMemo();

                if (memo == null) {
                    memo = "";
                } else if (memo.length() > 150) {
                    memo = memo.substring(0, 150);
                }

                feeView.setText(memo);
                etMemo.setText(memo);

                etMemo.setSelection(memo.length());

                if (TextUtils.isEmpty(memo)) {
                    dateView.setVisibility(View.VISIBLE);
                    feeView.setVisibility(View.GONE);
                } else {
                    dateView.setVisibility(View.GONE);
                    feeView.setVisibility(View.VISIBLE);
                    feeView.setContentDescription(feeView.getText().toString() + StringLookup.decode(82 - 11, ""));
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    private void hideNoConnectionBanner() {
        if (OnDotAppUtils.isNetworkConnected(getActivity())) {
            accountFrom.setVisibility(View.GONE);
        }
    }

}
