/*
 * Shows a dual-card offer (digital and physical card logos, credit limit, APR and description) and
 * sends the user's accept or decline choice to an InstantCardInfoPresenter. initViews creates the
 * presenter, inflates the layout into the base activity, reads the intent extra and the shared
 * product data, and wires the click handlers; onCreate then fills the product fields from that
 * data. Accepting, or confirming the decline dialog, shows the loading view and calls
 * requestCardInfo with true or false. The presenter's answer comes back through showCardInfo,
 * which finishes, starts the issuance journey, or only hides the loading view, and
 * onLoadingComplete closes the journey.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.useracceptance.dualcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

public class UserAcceptanceDualCardActivity extends DcsBaseActivity
        implements InstantCardInfoView, View.OnClickListener, CardActivityListener
{
    /**
     * Created in initViews with this activity as both arguments; onClick and the decline dialog
     * use it, so clicks must not arrive before initViews has run.
     */
    private InstantCardInfoPresenter controller;
    /**
     * Read in loadIntentData and passed to showCloseButton together with the SHOW discard-popup
     * option.
     */
    private String intentExtra;
    /**
     * Comes from the DcsManager singleton, not from the intent, and stays null until
     * loadIntentData runs.
     */
    private ProductDetailsResponse.ResponseDataList productData;

    /**
     * Made visible only by showProductDetails, once product details exist.
     */
    private LinearLayout acceptLayout;

    private TextView creditLimitView;
    private TextView aprView;
    private ScrollView descriptionView;

    private void loadIntentData()
    {
        Intent i = getIntent();
        // The extra key is built at runtime by StringDecoder from an encoded literal and an
        // integer argument.
        intentExtra = i.getStringExtra(StringDecoder.decode("wftbmgU\u007feybj",933/226));

        productData = DcsManager.getInstance().getProductData();
    }

    @Override
    public void initViews()
    {
        controller=new InstantCardInfoPresenter(this,this);

        //inflate view content layout into base Activity.
        LayoutInflater inflater = (LayoutInflater)this.getSystemService
                (StringLookup.decode(25*51, "7=$1*t^kmbigsm{"));
        // Inflated with a null parent, so the root view carries no parent layout params until
        // replaceContent places it.
        View view = inflater.inflate(R.layout.activity_issuance_dual_card, null);

        // Must run before showCloseButton below, which reads intentExtra.
        loadIntentData();

        //call base activity method to replace this content view layout with the base one.
        this.replaceContent(view);
        showCloseButton(intentExtra, DCS_DISCARD_POPUP.SHOW);
        showTopRightButton(true);

        Button acceptButton = findViewById(R.id.buttonAccept);
        Button declineButton = findViewById(R.id.buttonDecline);

        TextView learn_more = findViewById(R.id.learn_more);
        creditLimitView = findViewById(R.id.credit);
        aprView = findViewById(R.id.apr);

        descriptionView = findViewById(R.id.inssuance_description_view);

        ImageView dual_card_digital_card_logo = findViewById(R.id.card_issuer_logo_digital);
        ImageView dual_card_physical_card_logo = findViewById(R.id.card_issuer_logo_physical);

        acceptLayout = findViewById(R.id.layout_accept);

        // Both card images get their logo through the same CardLogoUtils call.
        CardLogoUtils.loadCardLogo(this,dual_card_digital_card_logo);
        CardLogoUtils.loadCardLogo(this,dual_card_physical_card_logo);

        //add listeners:
        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
        learn_more.setOnClickListener(this);
    }

    private void showProductDetails(ProductDetailsResponse.ResponseDataList data)
    {
        // With no data or no product details, the fields keep their layout values and the
        // description and accept areas are not made visible.
        if(data!=null)
            if(data.getProductDetails()!=null)
            {
                creditLimitView.setText(data.getProductDetails().getCreditLimit());
                aprView.setText(data.getProductDetails().getApr());
                descriptionView.setVisibility(View.VISIBLE);
                acceptLayout.setVisibility(View.VISIBLE);
            }
    }

    @Override
    public void onClick(View view) {
        // The loading view shown here is dismissed later in showCardInfo, unless the journey
        // starts.
        if(view.getId() == R.id.buttonAccept)
        {
            showDcsLoadingView(this);
            controller.requestCardInfo(true);
        }
        else if(view.getId() == R.id.buttonDecline)//if decline
        {
            //alert pop up user
            showDeclineDialog();
        }
        else if(view.getId() == R.id.learn_more)
        {
            DcsDialogUtils.showInstantIssuanceInfoDialog(this);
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
                    try {
                        // The loading view is shown before the request, as on accept;
                        // requestCardInfo(false) marks the choice as a decline.
                        showDcsLoadingView(UserAcceptanceDualCardActivity.this);
                        controller.requestCardInfo(false);
                    } catch (UserAcceptanceDualCardActivity$ParseException ignored) {

                    }

                }

                @Override
                public void onNegativeButtonClick() {

                }
            }, getString(R.string.dcs_instant_issuance_decline_popup_title),
                    getString(R.string.dcs_instant_issuance_decline_dual_card_popup_msg), null,
                    getString(R.string.dcs_decline_text), getString(R.string.app_global_cancel_text));
        } catch (UserAcceptanceDualCardActivity$ParseException ignored) {

        }
    }

    @Override
    public void showUpdateError(ErrorType errorType, String errorMsg) {

    }

    @Override
    public void showCardInfo(InstantCardInfoResponse.ResponseDataList responseDataList) {
        // Stays true unless the journey starts, so the loading view is dismissed both for a null
        // status and for a matching status.
        boolean isFinish=true;
        if(responseDataList.getStateStatus()!=null) {
            // The status is compared case-insensitively with a constant built by StringLookup; a
            // match ends the activity.
            if (responseDataList.getStateStatus().equalsIgnoreCase(StringLookup.decode(84, "\u0010\u0010\u0018\u001e\u001d\u001d"))) {
                finish();
            }
            else {
                // The loading view is shown while CardIssuanceManager starts the journey, with
                // this activity as context and as the CardActivityListener whose onLoadingComplete
                // closes it.
                showDcsLoadingView(this);
                CardIssuanceManager.getInstance().startJourney(this, this);
                isFinish=false;
            }

        }

        if(isFinish)
            dismissDcsLoadingView();
    }

    @Override
    public void setButtonEnabled(boolean b)
    {

    }

    @Override
    public void onLoadingComplete()
    {
        // Reached through CardActivityListener after startJourney; closeJourney from the base
        // activity ends the flow.
        closeJourney();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // productData is only set by loadIntentData, which initViews calls; if super.onCreate
            // has not led to initViews, productData is null here and the offer stays hidden.
            showProductDetails(productData);
        } catch (UserAcceptanceDualCardActivity$ParseException ignored) {

        }
    }

    public void onJourneyStarted() {

    }
}
