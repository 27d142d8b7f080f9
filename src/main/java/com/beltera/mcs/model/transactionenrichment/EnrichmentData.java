package com.beltera.mcs.model.transactionenrichment;

/**
 * Enrichment of a transaction as the server sends it (parsed with Gson): the merchant's details.
 */
public class EnrichmentData {

    private Merchant merchant;

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }
}
