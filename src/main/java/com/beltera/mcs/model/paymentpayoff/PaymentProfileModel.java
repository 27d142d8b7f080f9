package com.beltera.mcs.model.paymentpayoff;

/**
 * The payment state shared by the payment screens, one per process.
 */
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

    /** Marks whether the payment history must be fetched again when it is next shown. */
    public void shouldReloadHistory(boolean reloadHistory) {
        this.reloadHistory = reloadHistory;
    }

    private String currencySymbol;

    /** The currency symbol of the card's payment amounts. */
    public String getCurrencySymbol() {
        return currencySymbol;
    }

    private String paymentPayScreen;

    /** Keeps the name of the payment screen that the funding account list leads back to. */
    public void isNavigateToPaymentPay(String screen) {
        this.paymentPayScreen = screen;
    }
}
