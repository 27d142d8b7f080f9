/*
 * Process-wide holder for a list of product cards, created lazily on the first getInstance call.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class CardBase64Image {
    private static CardBase64Image instance;

    private List<ProductListResponse.Card> card;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized CardBase64Image getInstance() {
        if (instance == null) {
            instance = new CardBase64Image();
        }
        return instance;
    }

    public List<ProductListResponse.Card> getCard() {
        return card;
    }
}
