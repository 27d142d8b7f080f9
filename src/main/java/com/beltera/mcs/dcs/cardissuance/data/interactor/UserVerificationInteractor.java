/*
 * Resends a one-time password and verifies a user through the DcsApi singleton, passing results to
 * an OtpListener. Each success goes to its own callback. The error callbacks are crossed relative
 * to the method names. A resend failure is reported through onVerifyUserError, and a verification
 * failure through onOtpResendError. A NullPointerException raised while starting a call or while
 * calling the listener is discarded, and nothing is reported.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.OtpListener;
import com.beltera.mcs.dcs.cardissuance.data.model.ResendOtpResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.VerifyUserResponse;

import java.util.Map;

public class UserVerificationInteractor {

    /**
     * The params map is forwarded unchanged. A successful ResendOtpResponse reaches onOtpResent,
     * and errors reach onVerifyUserError.
     */
    public void resendOtp(Context context, Map<String, String> params, final OtpListener listener) {
       try{
           DcsApi.getInstance(context).resendOtp(params, new ApiCallback<ResendOtpResponse>() {
               @Override
               public void onResponse(ResendOtpResponse response) {
                   try{
                    listener.onOtpResent(response);
                    } catch (NullPointerException e){
                       }
               }

               @Override
               public void onError(ErrorType errorType, String extractUserMessage) {
                   try{
                       listener.onVerifyUserError(errorType, extractUserMessage);
                   } catch (NullPointerException e){}
               }
           });
        } catch (NullPointerException e){
           }
        }

    /**
     * The params map goes to the API's verifyUser. Success is delivered as a VerifyUserResponse
     * through onUserVerified, and errors through onOtpResendError.
     */
    public void verifyUser(Context context, Map<String, String> params, final OtpListener listener) {
        try {
            DcsApi.getInstance(context)
                .verifyUser(params, new ApiCallback<VerifyUserResponse>() {
                    @Override
                    public void onResponse(VerifyUserResponse response) {
                        try{
                            listener.onUserVerified(response);
                        } catch (NullPointerException e){
                        }
                    }

                    @Override
                    public void onError(ErrorType errorType, String extractUserMessage) {
                        try{
                            listener.onOtpResendError(errorType, extractUserMessage);
                        } catch (NullPointerException e){}
                    }
                });
        } catch (NullPointerException e){
        }
    }
}
