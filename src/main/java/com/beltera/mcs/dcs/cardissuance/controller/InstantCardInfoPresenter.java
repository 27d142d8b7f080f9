/*
 * Fetches instant card information through InstantIssuanceInteractor and, as its
 * InstantCardListener, turns the results into view updates. A successful update response picks a
 * card issuance policy, stores the first card record in DcsManager and passes the policy to
 * DcsJourneyNavigator to move the user on. Each callback reads only the first element of the
 * response data list and treats a missing list, an empty list or a null first element like an
 * unsuccessful response. The activity field can be replaced by start, and later callbacks use
 * whichever activity was stored last.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseChecks;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.cardissuance.data.interactor.InstantIssuanceInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.InstantCardListener;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.utils.CardIssuanceRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.activity.journey.DcsJourneyNavigator;
import com.beltera.mcs.dcs.cardissuance.views.constants.DcsUiConstants;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.InstantCardInfoView;

public class InstantCardInfoPresenter extends BasePresenter implements InstantCardListener {

    private InstantCardInfoView view;

    private InstantIssuanceInteractor interactor;

    public InstantCardInfoPresenter(Activity activity, InstantCardInfoView view) {
        super(activity);

        this.view = view;
        this.interactor = new InstantIssuanceInteractor();
    }

    //region -- Public methods --

    public void requestCardInfo(boolean forceRequest) {
        // forceRequest is passed into the base request parameters as a flag.
        interactor.loadInstantCardInfo(activity,
                CardIssuanceRequestBuilder.buildBaseParamsWithFlag(
                        activity, forceRequest), this);
    }

    public void start(Activity activity) {
        // Replaces the stored activity, so later callbacks and navigation use this one rather than
        // the constructor's.
        this.activity = activity;

        interactor.requestInstantCardInfo(this.activity,
                CardIssuanceRequestBuilder.buildCredentialParams(activity), this);
    }

    //endregion

    //region -- Overriden methods --

    @Override
    public void onInstantCardInfoLoaded(InstantCardInfoResponse result) {
        // Progress is hidden only when the response is unusable; on success, the card info is
        // shown and progress is left as it is.
        boolean hasError;

        if (!ResponseChecks.isSuccessful(result) || result.getResponseDataList() == null
                || result.getResponseDataList().isEmpty() ||
                result.getResponseDataList().get(0) == null) {
            hasError = true;
            String message = ResponseMessages.extractUserMessage(result);
            if (message != null)
                view.showMessage(message);
        } else {
            hasError = false;

            view.showCardInfo(result.getResponseDataList().get(0));
        }

        if (hasError)
            view.hideProgress();
    }

    @Override
    public void onInstantCardInfoUpdated(InstantCardInfoResponse result) {
        boolean enableButton = false;
        // policy stays null unless the returned policy string matches one of the two looked-up
        // names, ignoring case, which maps it to SECONDARY or PRIMARY.
        DcsUiConstants.CARD_ISSUANCE_POLICY policy = null;

        //Enable/disable the button based on whether the policy returned by the response is
        //valid/expected
        if (ResponseChecks.isSuccessful(result) && result.getResponseDataList() != null &&
                !result.getResponseDataList().isEmpty() &&
                result.getResponseDataList().get(0) != null) {

            if (result.getResponseDataList().get(0).getCardIssuancePolicy() != null) {
                if (StringLookup.lookup(3, "")
                        .equalsIgnoreCase(result.getResponseDataList().get(0).getCardIssuancePolicy()))
                    policy = DcsUiConstants.CARD_ISSUANCE_POLICY.SECONDARY;
                else if (StringLookup.lookup(14, "")
                        .equalsIgnoreCase(result.getResponseDataList().get(0).getCardIssuancePolicy()))
                    policy = DcsUiConstants.CARD_ISSUANCE_POLICY.PRIMARY;

                // The button is enabled only for a recognised policy; an unknown or null policy
                // leaves it disabled.
                if (policy != null)
                    enableButton = true;
            }

            // Card info is stored before navigation. The navigator is called even when policy is
            // null, as long as the response itself is usable.
            DcsManager.getInstance().setCardInfo(result.getResponseDataList().get(0));

            //Navigate to the appropriate screen based on the policy value
            DcsJourneyNavigator.navigate(activity, policy);
        } else {
            String message = ResponseMessages.extractUserMessage(result);
            if (message != null)
                 view.showMessage(message);
        }

        // Runs on every path, so a failed response always ends with the button disabled.
        view.setButtonEnabled(enableButton);
    }

    @Override
    public void onInstantCardInfoError(ErrorType type, String message) {
        // A load error disables the button without hiding progress.
        view.setButtonEnabled(false);
        view.showError(activity, type, message, false);
    }

    @Override
    public void onInstantCardUpdateError(ErrorType type, String message) {
        // An update error hides progress and reports the error to the view twice: through
        // showUpdateError and through the general showError.
        view.hideProgress();
        view.showUpdateError(type, message);
        view.showError(activity, type, message, false);
    }

    //endregion

}
