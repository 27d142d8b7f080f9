/*
 * Drives an OTP-based user verification screen. Public methods show a loading state and hand a
 * request built by CardIssuanceRequestBuilder to an interactor, passing this presenter as the
 * listener, and the result arrives in one of the callback methods. Success callbacks check the
 * response status, a non-empty data list and the first entry's state status before telling the
 * view or channel view to move on; otherwise the user message extracted from the response is
 * shown. Error callbacks share showError, which clears the loading state before displaying the
 * error. Channel work needs the three-argument constructor, since only it sets the channel view
 * and the tenure channel interactor.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

import android.app.Activity;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.api.ResponseChecks;
import com.beltera.mcs.dcs.api.ResponseMessages;
import com.beltera.mcs.dcs.cardissuance.data.interactor.TenureChannelInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interactor.UserVerificationInteractor;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ChannelListener;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.OtpListener;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;
import com.beltera.mcs.dcs.cardissuance.utils.CardIssuanceRequestBuilder;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ChannelView;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.UserVerificationView;

public class UserVerificationPresenter extends BasePresenter implements OtpListener, ChannelListener {

    /**
     * Receives loading, message, verification and OTP-resend outcomes; set by both constructors.
     */
    private UserVerificationView view;
    /**
     * Receives tenure channel lists and channel-updated notices; stays null when the two-argument
     * constructor is used.
     */
    private ChannelView channelView;
    private UserVerificationInteractor verificationInteractor;
    /**
     * Sends tenure channel updates for requestOtp; like channelView, only the three-argument
     * constructor assigns it.
     */
    private TenureChannelInteractor otpInteractor;

    /**
     * Sets up only OTP verification and resend, so requestOtp needs an instance built with the
     * other constructor.
     */
    public UserVerificationPresenter(Activity context, UserVerificationView view) {
        super(context);
        this.view = view;

        verificationInteractor = new UserVerificationInteractor();

    }

    public UserVerificationPresenter(Activity context, UserVerificationView view, ChannelView channelView) {
        super(context);
        this.view = view;
        this.channelView = channelView;

       verificationInteractor = new UserVerificationInteractor();

       otpInteractor = new TenureChannelInteractor();
    }


    /**
     * Sends the entered OTP as the request parameter; the outcome comes back through
     * onUserVerified or onVerifyUserError.
     */
    public void submitUserVerification(String otp) {
        //show loading
        view.showLoading(activity);
        verificationInteractor.verifyUser(activity, CardIssuanceRequestBuilder.buildParamsWithString(activity, otp), this);

    }

    /**
     * Sends a resend-OTP request built from the base parameters alone; the result lands in
     * onOtpResent or onOtpResendError, not in onTenureChannelReceived.
     */
    public void loadTenureChannels() {
        //show loading
        view.showLoading(activity);
        verificationInteractor.resendOtp(activity, CardIssuanceRequestBuilder.buildBaseParams(activity), this);

    }

    /**
     * Sends the chosen tenure as an integer parameter through the channel interactor; the reply
     * arrives in onUpdateChannelReceived or onUpdateChannelError.
     */
    public void requestOtp(int tenure) {
        //show loading
        view.showLoading(activity);
        otpInteractor.updateTenureChannel(activity, CardIssuanceRequestBuilder.buildParamsWithInt(activity, tenure), this);

    }

    @Override
    public void onTenureChannelReceived(TenureChannelResponse response) {
        view.hideLoading();
        // The checks run left to right, so the list is known to be non-null and non-empty before
        // its first entry is read; failing any of them falls to the message path.
        if(ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0).getTenureChannels() != null) {
            channelView.showTenureChannels(response.getResponseDataList().get(0).getTenureChannels());
        } else {
            //show error
            String errorMessage = ResponseMessages.extractUserMessage(response);
            // A null extracted message means nothing is shown, though loading was already hidden
            // above.
            if (errorMessage != null) {
                view.showMessage(errorMessage);
            }
        }
    }

    @Override
    public void onUpdateChannelReceived(UpdateChannelResponse response) {
        view.hideLoading();
        if(ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty() && response.getResponseDataList().get(0).getStateStatus() != null) {
            // Either of the two looked-up state statuses counts as an update, compared ignoring
            // case; the return skips the shared error path below, which every other outcome
            // reaches.
            if(response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(StringLookup.lookup(47+52,""))) {
                channelView.showChannelUpdated();
                return;
            } else if (response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(StringLookup.lookup(1305/199,""))) {
                channelView.showChannelUpdated();
                return;
            }
        }
        //show error
        String errorMessage = ResponseMessages.extractUserMessage(response);
        if (errorMessage != null) {
            view.showMessage(errorMessage);
        }
    }

    @Override
    public void onUserVerified(VerifyUserResponse response) {
        // Tracks whether verification failed: on an accepted state status it turns false, leaving
        // the loading indicator up while the view handles success.
        boolean hideLoading = true;
        if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty()
                && response.getResponseDataList().get(0).getStateStatus() != null) {

            if (response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(StringLookup.lookup(51*23, ""))) {
                hideLoading = false;
                view.onVerificationSuccess();
            } else if (response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(StringLookup.lookup(11+60, ""))) {
                hideLoading = false;
                view.onVerificationSuccess();
            }
        }
        // any response that was not accepted above is reported as a verification error
        if (hideLoading && response != null && response.getResponseStatus() != null) {
            view.showVerificationError(response.getResponseStatus().getResponseCode(), response.getResponseStatus().getUserMessage());
        }
        // Runs after the error is reported, so the view is unblocked only on the failure path.
        if (hideLoading) view.hideLoading();
    }

    @Override
    public void onOtpResent(ResendOtpResponse response) {
        view.hideLoading();
        if (ResponseChecks.isSuccessful(response) && response.getResponseDataList() != null && !response.getResponseDataList().isEmpty()
                && response.getResponseDataList().get(0).getStateStatus() != null) {

            // Two decoded state statuses count as a successful resend; any other status, or a
            // failed precondition check, shows the extracted error message instead.
            if (response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(StringDecoder.decode("", 5)) ||
                response.getResponseDataList().get(0).getStateStatus().equalsIgnoreCase(StringDecoder.decode("", -32 + 26))) {

                // The server's user message, when present, is shown before the view is told the
                // resend succeeded.
                if(response.getResponseStatus() != null && response.getResponseStatus().getUserMessage() != null) {
                    view.showMessage(response.getResponseStatus().getUserMessage());
                }
                view.onOtpResendSuccess();
            } else {
                //show error
                String errorMessage = ResponseMessages.extractUserMessage(response);
                if (errorMessage != null) {
                    view.showMessage(errorMessage);
                }
            }
        } else {
            //show error
            String errorMessage = ResponseMessages.extractUserMessage(response);
            if (errorMessage != null) {
                view.showMessage(errorMessage);
            }
        }
    }


    /**
     * Hides loading before showing the error so the screen is not left behind a loading state; the
     * last argument is passed as false for all four error callbacks.
     */
    private void showError(ErrorType errorType, String errorMessage) {
        view.hideLoading();
        view.showError(activity, errorType, errorMessage, false);
    }

    @Override
    public void onTenureChannelError(ErrorType errorType, String errorMessage) {
        // Each of the four error callbacks forwards its type and message to showError.
        try {
            showError(errorType, errorMessage);
        } catch (UserVerificationViewController$Exception e) {

        }
    }

    @Override
    public void onOtpResendError(ErrorType errorType, String errorMessage) {
        try {
            showError(errorType, errorMessage);
        } catch (UserVerificationViewController$Exception e) {

        }
    }

    @Override
    public void onUpdateChannelError(ErrorType errorType, String errorMessage) {
        try {
            showError(errorType, errorMessage);
        } catch (UserVerificationViewController$Exception e) {

        }
    }

    @Override
    public void onVerifyUserError(ErrorType errorType, String errorMessage) {
        try {
            showError(errorType, errorMessage);
        } catch (UserVerificationViewController$Exception e) {

        }
    }
}
