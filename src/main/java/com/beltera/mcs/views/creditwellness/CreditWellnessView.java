/*
 * View contract the credit wellness presenter drives: a loading indicator around requests and
 * display of a fetched credit score.
 */
package com.beltera.mcs.views.creditwellness;

import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;

public interface CreditWellnessView extends AppStateListener {
    void showLoading();
    void showCreditScore(CreditScoreStatus creditScore);
    void hideLoading();
}
