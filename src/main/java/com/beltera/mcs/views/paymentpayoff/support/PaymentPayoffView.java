/*
 * Screen callbacks that let the payoff workflow handler show and hide a loading indicator.
 */
package com.beltera.mcs.views.paymentpayoff.support;

import com.beltera.mcs.interfaces.AppStateListener;

public interface PaymentPayoffView extends AppStateListener {
  void showLoading();
  void hideLoading();
}
