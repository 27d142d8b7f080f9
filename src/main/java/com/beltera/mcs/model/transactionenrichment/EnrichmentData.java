/*
 * Wraps a single Merchant, which can be read and replaced through its getter and setter.
 */
package com.beltera.mcs.model.transactionenrichment;

public class EnrichmentData {

    private Merchant merchant;

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }
}
