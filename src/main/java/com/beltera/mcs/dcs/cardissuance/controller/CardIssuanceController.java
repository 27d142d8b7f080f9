/*
 * Drives the card-issuance journey on Android. Each request method stores the current Activity and
 * asks an interactor to load data, passing this controller as the callback, since it implements
 * both CardDetailsListener and ChannelListener. Each success callback checks the response with
 * ResponseChecks and then does one of three things: moves forward through progressView.navigate or
 * DcsJourneyNavigator, opens an info or verification screen, or dismisses progress and shows a
 * toast. Every error callback goes through showError, which closes progress and loading before
 * showing a DCS error. Several calls share three pieces of state: the last Activity, the selected
 * tenure channel and the card-issuance policy.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.beltera.mcs.IndexedStringDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseChecks;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.cardissuance.data.interactor.TenureChannelInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interactor.CardIssuanceInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.CardDetailsListener;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ChannelListener;
import com.beltera.mcs.dcs.cardissuance.data.model.AddCardResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.CreditDecisioningResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DuplicateCardCheckResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductDetailsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.RequestCardFormData;
import com.beltera.mcs.dcs.cardissuance.data.model.RiskAssessmentResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannel;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.model.VerificationMethodTypeResponse;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.utils.CardIssuanceRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.activity.info.DcsInfoActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.journey.DcsJourneyNavigator;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.ConfirmDOBActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.ConfirmSSNActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.VerificationChannelSelectionActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.userverification.VerificationTokenActivity;
import com.beltera.mcs.dcs.cardissuance.views.constants.DcsUiConstants;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceManagerListener;

import java.io.Serializable;
import java.util.List;

public class CardIssuanceController implements CardDetailsListener, ChannelListener {

    /**
     * Both interactors are built in the constructor. Card and verification-method requests go to
     * cardIssuanceInteractor, while loading and updating tenure channels go to
     * verificationInteractor.
     */
    private final CardIssuanceInteractor cardIssuanceInteractor;
    private final TenureChannelInteractor verificationInteractor;

    /**
     * dcsMessageView shows toasts and errors. progressView either moves the journey forward or
     * dismisses its progress indicator.
     */
    private CardIssuanceListener dcsMessageView;
    private CardIssuanceManagerListener progressView;
    /**
     * Each request method overwrites this field, and the callbacks read it when they respond. A
     * callback therefore acts on whichever Activity was stored most recently.
     */
    private Activity activity;
    /**
     * This is set only when exactly one tenure channel comes back. onUpdateChannelReceived later
     * passes it to VerificationTokenActivity.
     */
    private TenureChannel selectedTenureChannel;
    /**
     * Stays null until applyCardIssuancePolicy matches a known value. An unmatched or missing
     * policy leaves the previous value, which navigateForPolicy then receives.
     */
    private DcsUiConstants.CARD_ISSUANCE_POLICY cardIssuancePolicy;

    /*
     * CARD REQUEST
     * */
    public void requestProductDetails(Activity activity) {
        // Product details are requested with base params. This controller is passed as the
        // listener, so onProductDetailsReceived or onProductDetailsError handles the result.
        this.activity = activity;
        cardIssuanceInteractor.loadProductDetails(this.activity, CardIssuanceRequestBuilder.buildBaseParams(this.activity), CardIssuanceController.this);
    }

    public void requestCreditCheck(Activity activity) {
        this.activity = activity;
        // The credit check also uses base params. Its response goes to handleDecisionResponse
        // through onCreditCheckReceived.
        cardIssuanceInteractor.loadCreditCheck(this.activity, CardIssuanceRequestBuilder.buildBaseParams(this.activity), CardIssuanceController.this);
    }

    public void requestCreditDecisioning(Activity activity) {
        // If the interactor throws a DcsJourneyNoUiController.IOException, it is swallowed here,
        // and the caller gets no signal.
        try {
            this.activity = activity;
            // No request params are built here, unlike the product-details and credit-check
            // requests.
            cardIssuanceInteractor.loadCreditDecisioning(this.activity, CardIssuanceController.this);
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }

    }

    public void requestRiskAssessment(Activity activity) {
        try {
            this.activity = activity;
            cardIssuanceInteractor.loadRiskAssessment(this.activity, CardIssuanceController.this);
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }
    }

    public void requestDuplicateCardCheck(Activity activity) {
        this.activity = activity;
        // The duplicate-card check and addCard use subscriber params rather than base params.
        cardIssuanceInteractor.checkDuplicateCard(this.activity, CardIssuanceRequestBuilder.buildSubscriberParams(this.activity), CardIssuanceController.this);
    }

    public void requestAddCard(Activity activity) {
        this.activity = activity;
        cardIssuanceInteractor.addCard(this.activity, CardIssuanceRequestBuilder.buildSubscriberParams(this.activity), CardIssuanceController.this);
    }

    /**
     * Starts the card request by validating the stored form address and device location. Any
     * missing input ends loading and shows a customer-info error.
     */
    public void startCardRequest(Activity dcsRequestActivity) {
        this.activity = dcsRequestActivity;

        // A null form means nothing was stored in DcsManager. That falls to the outer else branch,
        // which ends loading and shows the same customer-info error.
        final RequestCardFormData requestCardData = DcsManager.getInstance().getRequestCardFormData();
        if (requestCardData != null) {
            String address = requestCardData.getAddress1();
            final String address2 = requestCardData.getAddress2();

            // The second address line is appended with one space only when it is non-empty. For
            // example, "A" and "B" become "A B", while "A" and "" stay "A".
            if (!TextUtils.isEmpty(address2)) {
                address = address + " " + address2;
            }

            final Location location = DcsManager.getInstance().getLocation();

            // Validation needs all three of a non-null location, a non-empty zip and a non-empty
            // combined address. If any one is missing, the flow ends here.
            if (location != null && !TextUtils.isEmpty(requestCardData.getZip()) && !TextUtils.isEmpty(address)) {
                validateLocation(CardIssuanceRequestBuilder.buildLocationValidationRequest(location, requestCardData.getZip(), address));
            } else {
                CardIssuanceManager.getInstance().dismissLoadingAndFinish();
                // The error text is a decoded prefix joined to the localized resource string. The
                // final true argument differs from the false that showError passes.
                dcsMessageView.showDcsError(dcsRequestActivity, ErrorType.CUSTOMER_INFO, StringDecoder.decode("", 4) + dcsRequestActivity.getString(R.string.dcs_customer_info_error_msg), true);
            }
        } else {
            CardIssuanceManager.getInstance().dismissLoadingAndFinish();
            dcsMessageView.showDcsError(this.activity, ErrorType.CUSTOMER_INFO, StringDecoder.decode("", 4) + this.activity.getString(R.string.dcs_customer_info_error_msg), true);
        }
    }

    /*
     * VERIFICATION
     * */

    public void validateLocation(ValidateLocationRequest request) {
        try {
            // Uses the already stored activity, so startCardRequest has to set it first. A direct
            // call uses whatever Activity the last request stored.
            cardIssuanceInteractor.validateLocation(this.activity, request, CardIssuanceController.this);
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }
    }

    public void requestVerificationChannels(Activity activity) {
        try {
            this.activity = activity;
            // Verification channels are requested with device params. The result comes back
            // through onVerificationMethodReceived.
            cardIssuanceInteractor.loadVerificationChannels(this.activity, CardIssuanceRequestBuilder.buildDeviceParams(this.activity), CardIssuanceController.this);
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }

    }

    /*
     * INTERNAL HELPERS
     * */

    /**
     * Handles decision (credit / risk) responses and navigates to next screen or error
     * @param response RiskAssessmentResponse or CreditCheckResponse
     */
    private void handleDecisionResponse(BaseDcsResponse response) {
        // There are three outcomes. Data plus acceptance navigates forward and keeps loading. Data
        // without acceptance opens the info screen and ends loading. No data dismisses progress,
        // shows a toast and ends loading.
        boolean dismissLoading;
        if (hasResponseData(response)) {
            // ensure the decision says "accept" before navigating
            boolean accepted = isAcceptedResponse(response);
            if (accepted) {
                progressView.navigate(this.activity, null);
                dismissLoading = false;
            } else {
                // generic info screen
                launchInfoScreen();
                dismissLoading = true;
            }
        } else {
            progressView.dismissProgress(activity);
            showResponseToast(response);
            dismissLoading = true;
        }
        // Loading is finished only when the journey did not move forward through progressView.
        hideLoading(dismissLoading);
    }

    /**
     * Returns true if the decision indicates a positive/acceptable outcome
     */
    private boolean isAcceptedResponse(BaseDcsResponse response) {
        try {
            // Reads list.get(0) without checking size. It relies on handleDecisionResponse having
            // called hasResponseData first to confirm a non-empty list. Any other response type
            // falls through to false.
            if (response instanceof CreditCheckResponse) {
                final List<CreditCheckResponse.Content> list = ((CreditCheckResponse) response).getResponseDataList();
                return list.get(0).isAccept();
            } else if (response instanceof RiskAssessmentResponse) {
                final List<RiskAssessmentResponse.Content> list = ((RiskAssessmentResponse) response).getResponseDataList();
                return list.get(0).isAccept();
            }
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }

        return false;
    }

    /**
     * Launches a generic info screen for journeys that were not accepted
     */
    private void launchInfoScreen() {
        // Starts DcsInfoActivity with one fixed extra, then lets DcsJourneyNavigator move on from
        // the current activity. The same start-then-navigateNext order is used for every screen
        // this controller opens.
        final Intent i = new Intent(this.activity, DcsInfoActivity.class);
        i.putExtra(StringDecoder.decode("", 245), StringDecoder.decode("", 2115));
        activity.startActivity(i);
        DcsJourneyNavigator.navigateNext(this.activity);
    }

    private void showResponseToast(BaseDcsResponse response) {
        // When no user message can be extracted, no toast appears. The callers have already
        // dismissed progress either way.
        final String messageToShow = ResponseMessages.extractUserMessage(response);
        if (null != messageToShow)
            dcsMessageView.showDcsToast(activity, messageToShow, false);
    }

    private boolean hasResponseData(BaseDcsResponse response) {
        try {
            // in case of success with a non-empty response data list
            if (ResponseChecks.isSuccessful(response)) {
                if (response instanceof CreditCheckResponse) {
                    final List<CreditCheckResponse.Content> list = ((CreditCheckResponse) response).getResponseDataList();
                    if (list != null && !list.isEmpty()) {
                        return true;
                    }
                } else if (response instanceof RiskAssessmentResponse) {
                    final List<RiskAssessmentResponse.Content> list = ((RiskAssessmentResponse) response).getResponseDataList();
                    if (list != null && !list.isEmpty()) {
                        return true;
                    }
                }
            }
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }
        return false;
    }

    /**
     * Wraps showError so that a DcsJourneyNoUiController.IOException thrown while showing the
     * error is dropped. Most error callbacks use this wrapper.
     */
    private void showErrorSafely(ErrorType type, final String rawMessage) {
        try {
            showError(type, rawMessage);
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }
    }

    private void showError(ErrorType errorType, final String rawMessage) {
        // Progress is dismissed first, then loading is finished, and only then is the error shown,
        // with false as the final flag.
        progressView.dismissProgress(activity);
        CardIssuanceManager.getInstance().dismissLoadingAndFinish();
        dcsMessageView.showDcsError(activity, errorType, rawMessage, false);
    }

    /**
     * Passing false keeps loading visible. Callers do this after progressView.navigate, leaving
     * the next step to close it.
     */
    private void hideLoading(boolean dismissLoading) {
        if (dismissLoading) {
            CardIssuanceManager.getInstance().dismissLoadingAndFinish();
        }
    }

    /**
     * @param activity            current activity
     * @param dcsMessageListener  caller to handle DCS messages/errors
     * @param dcsCallbackListener caller to handle DCS Data calls
     */
    public CardIssuanceController(Activity activity, CardIssuanceListener dcsMessageListener, CardIssuanceManagerListener dcsCallbackListener) {
        // The constructor's Activity is only the starting value, since each request method
        // replaces it.
        this.activity = activity;
        dcsMessageView = dcsMessageListener;
        progressView = dcsCallbackListener;
        cardIssuanceInteractor = new CardIssuanceInteractor();
        verificationInteractor = new TenureChannelInteractor();
    }

    // region Card Details
    @Override
    public void onCardDetailsError(ErrorType errorType, String rawMessage) {
        showErrorSafely(errorType, rawMessage);
    }

    @Override
    public void onProductDetailsError(ErrorType errorType, String rawMessage) {
        showErrorSafely(errorType, rawMessage);
    }

    @Override
    public void onProductDetailsReceived(ProductDetailsResponse response) {
        // Proceeds only when the response is successful, its list is non-empty and the first entry
        // has a non-null state status. The policy itself is optional.
        if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0).getStateStatus() != null) {
            if (response.getResponseDataList().get(0).getCardIssuancePolicy() != null) {
                // A null policy skips this step, so cardIssuancePolicy keeps its earlier value,
                // possibly null.
                applyCardIssuancePolicy(response.getResponseDataList().get(0).getCardIssuancePolicy());
            }

            // The first entry is stored before navigation, so the next screen can read it from
            // DcsManager.
            DcsManager.getInstance().storeProductDetails(response.getResponseDataList().get(0));
            DcsJourneyNavigator.navigateForPolicy(this.activity, cardIssuancePolicy);
        } else {
            progressView.dismissProgress(activity);
            showResponseToast(response);
        }

        // Unlike the decision handlers, this always ends loading, whether or not navigation
        // happened.
        hideLoading(true);
    }

    @Override
    public void onCreditCheckReceived(CreditCheckResponse response) {
        try {
            handleDecisionResponse(response);
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }
    }

    @Override
    public void onCreditCheckError(ErrorType errorType, String rawMessage) {
        showErrorSafely(errorType, rawMessage);
    }

    @Override
    public void onCreditDecisionReceived(CreditDecisioningResponse response) {
        boolean dismissLoading;
        // Approved navigates forward and keeps loading. Declined opens the info screen with the
        // policy text. Any other status, including null (which TextUtils.equals handles), opens it
        // with a different pair of extras.
        if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty()) {

            final String decisionStatus = response.getResponseDataList().get(0).getDecisionStatus();
            final String policyContentText = response.getResponseDataList().get(0).getPolicyContentText();

            if (TextUtils.equals(decisionStatus, CreditDecisioningResponse.APPROVED)) {
                progressView.navigate(this.activity, null);
                dismissLoading = false;
            } else {
                if (TextUtils.equals(decisionStatus, CreditDecisioningResponse.DECLINED)) {
                    final Intent i = new Intent(activity, DcsInfoActivity.class);
                    // The key decoded from index 5 carries a fixed value here but carries
                    // policyContentText in the other branch. Keep each branch's key and value
                    // pairs together when editing.
                    i.putExtra(StringDecoder.decode("", 5), StringDecoder.decode("", 143));
                    i.putExtra(StringDecoder.decode("", 2205), policyContentText);
                    activity.startActivity(i);
                    DcsJourneyNavigator.navigateNext(activity);
                } else {
                    // Any status other than approved or declined reaches this branch.
                    final Intent i = new Intent(activity, DcsInfoActivity.class);
                    i.putExtra(StringDecoder.decode("", 777), StringDecoder.decode("", 3));
                    i.putExtra(StringDecoder.decode("", 5), policyContentText);
                    activity.startActivity(i);
                    DcsJourneyNavigator.navigateNext(activity);
                }
                // Both non-approved branches have already opened a screen, so loading is ended.
                dismissLoading = true;
            }
        } else {
            progressView.dismissProgress(activity);
            showResponseToast(response);
            dismissLoading = true;
        }
        hideLoading(dismissLoading);
    }

    @Override
    public void onCreditDecisionError(ErrorType errorType, String rawMessage) {
        showErrorSafely(errorType, rawMessage);
    }

    @Override
    public void onRiskAssessed(RiskAssessmentResponse response) {
        try {
            handleDecisionResponse(response);
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }
    }

    @Override
    public void onRiskAssessmentError(ErrorType errorType, String rawMessage) {
        showErrorSafely(errorType, rawMessage);
    }

    @Override
    public void onDuplicateCardChecked(DuplicateCardCheckResponse response) {
        boolean dismissLoading;
        // A successful check means no duplicate blocks the flow, so the journey navigates forward
        // and loading stays visible.
        if (ResponseChecks.isSuccessful(response)) {
            progressView.navigate(this.activity, null);
            dismissLoading = false;
        } else {
            // The null checks let a null response or status reach the toast branch safely. For
            // example, response code 101 opens the info screen, while any other failure code shows
            // a toast.
            if (null != response && null != response.getResponseStatus() && response.getResponseStatus().getResponseCode() == 101) {
                final Intent i = new Intent(activity, DcsInfoActivity.class);
                i.putExtra(IndexedStringDecoder.decode(14, ""), IndexedStringDecoder.decode(125, ""));
                activity.startActivity(i);
                DcsJourneyNavigator.navigateNext(activity);
            } else {
                progressView.dismissProgress(this.activity);
                showResponseToast(response);
            }
            // Both failure branches end loading, whichever screen or toast was shown.
            dismissLoading = true;
        }
        hideLoading(dismissLoading);
    }


    @Override
    public void onDuplicateCheckError(ErrorType errorType, String rawMessage) {
        showErrorSafely(errorType, rawMessage);
    }

    @Override
    public void onAddCardError(ErrorType errorType, String rawMessage) {
        showErrorSafely(errorType, rawMessage);
    }

    @Override
    public void onCardAdded(final AddCardResponse response) {
        // dismissLoading starts false, so only the full success path keeps loading visible after
        // navigating.
        boolean dismissLoading = false;
        if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty()) {
            // Success needs a non-null first entry with a non-empty cardReferenceIds list whose
            // first id is also non-null. Each failed check at any level ends with the same toast
            // path.
            if (response.getResponseDataList().get(0) != null && response.getResponseDataList().get(0).getCardReferenceIds() != null && !response.getResponseDataList().get(0).getCardReferenceIds().isEmpty()) {
                if (response.getResponseDataList().get(0).getCardReferenceIds().get(0) != null) {
                    progressView.navigate(this.activity, null);
                } else {
                    progressView.dismissProgress(activity);
                    showResponseToast(response);
                    dismissLoading = true;
                }
            } else {
                progressView.dismissProgress(activity);
                showResponseToast(response);
                dismissLoading = true;
            }
        } else {
            progressView.dismissProgress(activity);
            showResponseToast(response);
            dismissLoading = true;
        }
        hideLoading(dismissLoading);
    }
    // endregion

    // region Validate Location
    @Override
    public void onLocationValidated(DcsResponse response) {
        try {
            // Success navigates forward and leaves loading open. Failure dismisses progress, shows
            // a toast and finishes loading.
            if (ResponseChecks.isSuccessful(response)) {
                progressView.navigate(activity, null);
            } else {
                progressView.dismissProgress(activity);
                showResponseToast(response);
                hideLoading(true);
            }
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }
    }
    // endregion

    // region Verification Channels
    @Override
    public void onVerificationError(ErrorType errorType, String rawMessage) {
        try {
            // Calls showError inside its own try block, which has the same effect as
            // showErrorSafely.
            showError(errorType, rawMessage);
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }
    }

    @Override
    public void onVerificationMethodReceived(VerificationMethodTypeResponse response) {
        // Defaults to true, so an unmatched verification method still ends loading even though no
        // screen opens.
        boolean dismissLoading = true;
        if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0) != null) {
            // i stays null on the tenure-channel path and when no method matches, so nothing is
            // started below.
            Intent i = null;
            // The verification method is compared case-insensitively against three decoded values.
            // The first value chains into a tenure channel load, keeping loading visible until
            // onTenureChannelReceived runs.
            if (response.getResponseDataList().get(0).getVerificationMethod().equalsIgnoreCase(IndexedStringDecoder.decode(177, ""))) {
                verificationInteractor.loadTenureChannel(this.activity, CardIssuanceRequestBuilder.buildRequestSignature(this.activity), CardIssuanceController.this);
                dismissLoading = false;
            } else if (response.getResponseDataList().get(0).getVerificationMethod().equalsIgnoreCase(IndexedStringDecoder.decode(-46, ""))) {
                // The second value opens the SSN confirmation screen, and the third opens the DOB
                // screen.
                i = new Intent(activity, ConfirmSSNActivity.class);
            } else if (response.getResponseDataList().get(0).getVerificationMethod().equalsIgnoreCase(IndexedStringDecoder.decode(-8, ""))) {
                i = new Intent(activity, ConfirmDOBActivity.class);
            }
            if (null != i) {
                activity.startActivity(i);
                DcsJourneyNavigator.navigateNext(activity);
            }
        } else {
            progressView.dismissProgress(activity);
            showResponseToast(response);
        }
        hideLoading(dismissLoading);
    }
    // endregion

    // region Tenure Channel

    @Override
    public void onTenureChannelError(ErrorType errorType, String rawMessage) {
        showErrorSafely(errorType, rawMessage);
    }

    @Override
    public void onTenureChannelReceived(TenureChannelResponse response) {
        try {
            boolean dismissLoading = true;
            // Branches on channel count. With three channels, the user picks one on the selection
            // screen. With exactly one, it is stored and an update is sent without asking. An
            // empty list opens nothing and ends loading.
            if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0).getTenureChannels() != null) {
                List<TenureChannel> list = response.getResponseDataList().get(0).getTenureChannels();
                if (list != null) {
                    if (list.size() > 1) {
                        final Intent i = new Intent(this.activity, VerificationChannelSelectionActivity.class);
                        // The cast to Serializable only works if the concrete List class returned
                        // is serializable. Otherwise a ClassCastException is thrown here.
                        i.putExtra(StringDecoder.decode("", 92), (Serializable) list);
                        activity.startActivity(i);
                        DcsJourneyNavigator.navigateNext(this.activity);
                    } else if (list.size() == 1) {
                        selectedTenureChannel = list.get(0);
                        // The update request carries the chosen channel's id, and the reply
                        // arrives in onUpdateChannelReceived. Loading stays visible until then.
                        verificationInteractor.updateTenureChannel(this.activity, CardIssuanceRequestBuilder.buildParamsWithString(this.activity, selectedTenureChannel.getId()), CardIssuanceController.this);
                        dismissLoading = false;
                    }
                }
            } else {
                progressView.dismissProgress(this.activity);
                showResponseToast(response);
            }
            hideLoading(dismissLoading);
        } catch (DcsJourneyNoUiController.IOException ignored) {
        }
    }

    @Override
    public void onUpdateChannelReceived(UpdateChannelResponse response) {
        // Loading is finished before the status is checked, so it ends on both the success path
        // and the toast path.
        CardIssuanceManager.getInstance().dismissLoadingAndFinish();
        // Proceeds only when the first entry's state status equals one of two decoded values,
        // compared case-insensitively.
        if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0).getStateStatus() != null && (response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(StringDecoder.decode("", -12)) || response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(StringDecoder.decode("", 6)))) {
            final Intent i = new Intent(activity, VerificationTokenActivity.class);
            // Passes the channel stored in onTenureChannelReceived on to the token screen.
            i.putExtra(StringDecoder.decode("", -22), selectedTenureChannel);
            activity.startActivity(i);
            DcsJourneyNavigator.navigateNext(activity);
        } else {
            progressView.dismissProgress(activity);
            showResponseToast(response);
        }
    }

    @Override
    public void onUpdateChannelError(ErrorType errorType, String rawMessage) {
        showErrorSafely(errorType, rawMessage);
    }

    // endregion
    private void applyCardIssuancePolicy(String cardIssuancePolicy) {
        // Maps two decoded values, compared case-insensitively, to SECONDARY and PRIMARY. Any
        // other value leaves the field unchanged.
        if (null != cardIssuancePolicy) {
            if (IndexedStringDecoder.decode(4, "").equalsIgnoreCase(cardIssuancePolicy)) {
                this.cardIssuancePolicy = DcsUiConstants.CARD_ISSUANCE_POLICY.SECONDARY;
            } else if (IndexedStringDecoder.decode(5, "").equalsIgnoreCase(cardIssuancePolicy)) {
                this.cardIssuancePolicy = DcsUiConstants.CARD_ISSUANCE_POLICY.PRIMARY;
            }
        }
    }

}
