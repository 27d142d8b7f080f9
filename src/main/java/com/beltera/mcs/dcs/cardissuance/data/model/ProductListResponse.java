/*
 * List of selectable cards, each with a name and an encoded image string.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class ProductListResponse extends BaseDcsResponse {
    private List<Card> responseDataList;

    public List<Card> getResponseDataList() {
        return responseDataList;
    }

    /**
     * Card is also the element type stored by CardBase64Image.
     */
    public static class Card {
        private String name;
        private String encodedImage;

        public String getName() {
            return name;
        }

        public String getEncodedImage() {
            return encodedImage;
        }
    }
}
