/*
 * Handles push provisioning for a card: it asks PushProvisioningInteractor for a card reference id
 * and later sends the wallet provisioning result back, showing progress while each asynchronous
 * request runs. As the DcsResponseListener, it receives the outcomes and tells the
 * CardUpdateListener view to hide progress and show success, an error or the reference id.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interactor.PushProvisioningInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.DcsResponseListener;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.GetCardRefIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.PushProvisioningSendResultRequest;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardUpdateListener;

public class PushProvisioningPresenter extends BasePresenter implements DcsResponseListener {

    private CardUpdateListener view;

    private PushProvisioningInteractor interactor;

    public PushProvisioningPresenter(Activity activity, CardUpdateListener view) {
        super(activity);

        this.view = view;

        this.interactor = new PushProvisioningInteractor();
    }

    //region -- Public Methods --
    public void requestCardRefId(String notebookId) {
        // Progress is shown before the request starts, so the response callbacks are expected to
        // hide it.
        try {
            view.showProgress(activity);
            interactor.loadCardRefId(activity, notebookId, this);
        } catch (PushProvisioningViewController$Exception ignored) {}
    }

    public void sendProvisioningResult(String resultCode, String results, String userWalletId,
                                       String walletType, String provisioningToken,
                                       String paymentNetworkType) {
        view.showProgress(activity);

        // Each wallet and result field is copied into the request as given, including null values.
        PushProvisioningSendResultRequest request = new PushProvisioningSendResultRequest();

        request.setPaymentNetworkType(paymentNetworkType);
        request.setWalletType(walletType);
        request.setUserWalletId(userWalletId);
        request.setResults(results);

        request.setResultCode(resultCode);

        // The provisioning token is set only when present; a null token leaves the request's
        // default value in place.
        if (provisioningToken != null)
            request.setProvisioningToken(provisioningToken);

        interactor.sendProvisioningResult(activity, request, this);
    }
    //endregion

    //region Overrides

    @Override
    public void onDcsResponse(DcsResponse result) {
        // The response content is ignored; any DcsResponse counts as success.
        try {
            view.hideProgress();
            view.showSuccess();
        } catch (PushProvisioningViewController$Exception ignored) {}
    }

    @Override
    public void onDcsResponseError(ErrorType type, String message) {
        try {
            view.hideProgress();
            view.showError(activity, type, message, false);
        } catch (PushProvisioningViewController$Exception ignored) {}
    }

    public void onCardRefIdResponse(GetCardRefIdResponse result) {
        // Any exception, such as a null result, an empty data list or a failure in the view calls,
        // falls back to showing a null reference id. A failure thrown by hideProgress therefore
        // skips hiding the progress indicator.
        try {
            view.hideProgress();
            view.showCardReferenceId(result.getResponseDataList().get(0).getCardReferenceId());
        } catch (Exception ignored) {
            view.showCardReferenceId(null);
        }
    }

    public void onRequestError(ErrorType type, String message) {
        // Same handling as onDcsResponseError: progress is hidden and the error is shown without a
        // retry flag.
        try {
            view.hideProgress();
            view.showError(activity, type, message, false);
        } catch (PushProvisioningViewController$Exception ignored) {}
    }

    //endregion
}
