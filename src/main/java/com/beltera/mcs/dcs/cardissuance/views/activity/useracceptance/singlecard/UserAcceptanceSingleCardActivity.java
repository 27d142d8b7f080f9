/*
 * Shows a single-card offer and passes the user's accept or decline choice to an
 * InstantCardInfoPresenter, with one card logo instead of two. initViews creates the presenter,
 * inflates the single-card layout into the base activity, loads the intent extra and the product
 * data, and wires the three click targets; onCreate then fills the credit limit, APR and logo.
 * Accepting, or confirming the decline dialog, shows the loading view and calls requestCardInfo
 * with true or false. showCardInfo then uses the returned state status to finish, to start the
 * issuance journey, or only to hide the loading view.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.singlecard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.InstantCardInfoPresenter;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardActivityListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.InstantCardInfoView;
import com.beltera.mcs.dcs.cardissuance.views.utils.CardLogoUtils;
import com.beltera.mcs.dcs.cardissuance.views.utils.DcsDialogUtils;
import com.beltera.mcs.interfaces.DialogCallback;

public class UserAcceptanceSingleCardActivity extends DcsBaseActivity
        implements InstantCardInfoView, View.OnClickListener, CardActivityListener {
    /**
     * Built in initViews with this activity as both arguments; the click and dialog handlers call
     * it.
     */
    private InstantCardInfoPresenter controller;
    /**
     * Passed to showCloseButton to configure the close button along with the discard popup.
     */
    private String intentExtra;
    /**
     * Taken from the DcsManager singleton in loadIntentData; it is null before that runs.
     */
    private ProductDetailsResponse.ResponseDataList productData;
    /**
     * Becomes visible only when showProductDetails finds product details.
     */
    private LinearLayout acceptLayout;

    private void loadIntentData() {
        Intent i = getIntent();
        // The key is decoded at runtime by StringDecoder from a literal and an integer argument.
        intentExtra = i.getStringExtra(StringDecoder.decode("wftbmgU\u007feybj",
                555 / 130));

        productData = DcsManager.getInstance().getProductData();
    }

    @Override
    public void initViews() {

        // Must exist before any click, since onClick and the decline dialog call requestCardInfo
        // on it.
        controller = new InstantCardInfoPresenter(this, this);


        //inflate view content layout into base Activity.
        LayoutInflater inflater = (LayoutInflater)this.getSystemService
                (StringDecoder.decode("ywnwlnDusxsaugq", 21));
        // Inflated without a parent; replaceContent then puts it in place of the base activity's
        // content.
        View view = inflater.inflate(R.layout.activity_issuance_single_card, null);

        // Sets intentExtra before showCloseButton reads it below.
        loadIntentData();

        //call base activity method to replace this content view layout with the base one.
        this.replaceContent(view);
        showCloseButton(intentExtra, DCS_DISCARD_POPUP.SHOW);
        showTopRightButton(true);

        Button acceptButton = findViewById(R.id.buttonAccept);
        Button declineButton = findViewById(R.id.buttonDecline);
        TextView learn_more = findViewById(R.id.learn_more);
        // Only the accept layout is kept in a field; the credit, APR and logo views are looked up
        // when the details are shown.
        acceptLayout= findViewById(R.id.layout_accept);

        //add listeners:
        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        learn_more.setOnClickListener(this);
    }

    private void showProductDetails(ProductDetailsResponse.ResponseDataList data)
    {
        // data is dereferenced without a null check, so it must be non-null; without product
        // details the accept area and fields stay as laid out.
        if(data.getProductDetails()!=null) {
            acceptLayout.setVisibility(View.VISIBLE);

            // Looked up here rather than in initViews, so the content view set by replaceContent
            // must already be in place.
            TextView credit_limit_field = findViewById(R.id.credit);
            TextView apr_field = findViewById(R.id.apr);

            credit_limit_field.setText(data.getProductDetails().getCreditLimit());
            apr_field.setText(data.getProductDetails().getApr());

            ImageView card_issuer_logo = findViewById(R.id.card_issuer_logo);
            // The single logo is loaded through the same CardLogoUtils call the dual-card screen
            // uses for each of its logos.
            CardLogoUtils.loadCardLogo(this, card_issuer_logo);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.buttonAccept)
            {
                showDcsLoadingView(this);
                // true marks acceptance; the loading view shown just before stays up until
                // showCardInfo decides.
                controller.requestCardInfo(true);
            } else if (view.getId() == R.id.buttonDecline)//if decline
            {
                //alert pop up user
                showDeclineDialog();
            } else if (view.getId() == R.id.learn_more)
            {
                DcsDialogUtils.showInstantIssuanceInfoDialog(this);
            }
        } catch (UserAcceptanceSingleCardActivity$ArrayOutOfBoundsException ignored) {

        }
    }

    /**
     * Asks the user to confirm declining the card offer.
     */
    public void showDeclineDialog() {

        try {
            showAlertDialog(new DialogCallback() {
                @Override
                public void onNeutralButtonClick() {

                }

                @Override
                public void onPositiveButtonClick() {
                    // Confirming the decline shows the loading view and sends false, so the
                    // presenter receives a decline.
                    showDcsLoadingView(UserAcceptanceSingleCardActivity.this);
                    controller.requestCardInfo(false);
                }

                @Override
                public void onNegativeButtonClick() {

                }
            }, getString(R.string.dcs_instant_issuance_decline_popup_title),
                    getString(R.string.dcs_instant_issuance_decline_single_card_popup_msg), null,
                    getString(R.string.dcs_decline_text), getString(R.string.app_global_cancel_text));
        } catch (UserAcceptanceSingleCardActivity$ArrayOutOfBoundsException ignored) {

        }
    }

    @Override
    public void showUpdateError(ErrorType errorType, String errorMsg) {

    }

    @Override
    public void showCardInfo(InstantCardInfoResponse.ResponseDataList responseDataList) {
        // Stays true unless the journey starts, so a null status or a matching status both dismiss
        // the loading view.
        boolean isFinish = true;
        if (responseDataList.getStateStatus() != null) {
            // Case-insensitive match against a constant built by StringLookup; on a match the
            // activity finishes.
            if (responseDataList.getStateStatus().equalsIgnoreCase(StringLookup.decode(16, "TT\\ZQQ"))) {
                finish();
            } else {
                // The loading view is not shown again here; the one from the click stays up while
                // the journey starts, with this activity as its listener.
                CardIssuanceManager.getInstance().startJourney(this, this);
                isFinish = false;
            }

        }
        if (isFinish)
            dismissDcsLoadingView();
    }

    @Override
    public void setButtonEnabled(boolean b) {

    }

    @Override
    public void onLoadingComplete() {
        // Runs when the journey started above reports that loading is complete, and closes the
        // journey.
        closeJourney();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // productData is assigned only through initViews, so this relies on initViews having
            // run during super.onCreate.
            showProductDetails(productData);
        } catch (UserAcceptanceSingleCardActivity$ArrayOutOfBoundsException ignored) {

        }
    }

    public void onJourneyStarted() {

    }
}
