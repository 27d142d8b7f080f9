/*
 * Process-wide shared instance for payment screens that holds a reload-history flag, a currency
 * symbol and a payment pay screen name. shouldReloadHistory and isNavigateToPaymentPay act as
 * setters: each stores its argument and returns nothing.
 */
package com.beltera.mcs.model.paymentpayoff;

public class PaymentProfileModel {

    private static PaymentProfileModel instance;

    private boolean reloadHistory;

    private PaymentProfileModel() {
    }

    public static synchronized PaymentProfileModel getInstance() {
        if (instance == null) {
            instance = new PaymentProfileModel();
        }
        return instance;
    }

    public void shouldReloadHistory(boolean reloadHistory) {
        this.reloadHistory = reloadHistory;
    }

    private String currencySymbol;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    private String paymentPayScreen;

    public void isNavigateToPaymentPay(String screen) {
        this.paymentPayScreen = screen;
    }
}
