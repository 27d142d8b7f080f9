package com.beltera.mcs.views.creditwellness;

import com.beltera.mcs.interfaces.RequestListener;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;

public interface CreditWellnessView extends RequestListener {
    void showLoading();
    void showCreditScore(CreditScoreStatus creditScore);
    void hideLoading();
}
