/*
 * Fetches and updates terms and conditions through the DcsApi singleton and reports to a
 * TermsUpdateListener. The fetch uses requestTerms and the update uses updateTerms, each keyed by
 * an integer. The listener has separate callbacks for a refreshed fetch, a fetch error, a
 * completed update and a failed update. Any Exception while starting a request or inside those
 * callbacks is discarded.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.ApiCallback;
import com.beltera.mcs.dcs.api.DcsApi;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.TermsUpdateListener;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.TermsUpdateResponse;

public class TermsAndConditionsInteractor {

    /**
     * The reference number is passed to requestTerms. A successful TermsResponse is reported
     * through onTermsRefreshed and a failure through onTermsUpdateError.
     */
    public void loadTermsAndConditions(Context context,
            int referenceNumber, final TermsUpdateListener listener) {

            try{
                DcsApi.getInstance(context).requestTerms(
                        referenceNumber, new ApiCallback<TermsResponse>() {
                    @Override
                    public void onResponse(TermsResponse response) {
                        try{
                            listener.onTermsRefreshed(response);
                        }
                        catch(Exception ne){}
                    }

                    @Override
                    public void onError(ErrorType errorType,
                            String extractUserMessage) {
                        try{
                            listener.onTermsUpdateError(errorType, extractUserMessage);
                        }
                        catch(Exception ne){}
                    }
                });
            }
            catch (Exception e){}
    }

    /**
     * preferenceNumber is the only input forwarded to updateTerms. Success arrives as a
     * TermsUpdateResponse, and failure goes to onTermsUpdateFailed rather than the fetch error
     * callback.
     */
    public void updateTermsAndConditions(Context context,
                                         int preferenceNumber, final TermsUpdateListener listener) {

        try{
            DcsApi.getInstance(context).updateTerms(preferenceNumber, new ApiCallback<TermsUpdateResponse>() {
                @Override
                public void onResponse(TermsUpdateResponse response) {
                    try{
                        listener.onTermsUpdated(response);
                    }
                    catch(Exception ne){}
                }

                @Override
                public void onError(ErrorType errorType,
                                    String extractUserMessage) {
                    try{
                        listener.onTermsUpdateFailed(errorType, extractUserMessage);
                    }
                    catch(Exception ne){}
                }
            });
        }
        catch (Exception e){}
    }
}
