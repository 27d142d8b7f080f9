/*
 * Product details response; each entry holds a state status, card issuance policy and a
 * ProductDetails object.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class ProductDetailsResponse extends BaseDcsResponse {
    private List<ResponseDataList> responseDataList;

    public List<ResponseDataList> getResponseDataList() {
        return responseDataList;
    }

    /**
     * Its first two fields match InstantCardInfoResponse.ResponseDataList, yet the types are
     * unrelated and not interchangeable.
     */
    public static class ResponseDataList {
        private String stateStatus;
        private String cardIssuancePolicy;
        private ProductDetails productDetails;

        public String getStateStatus() {
            return stateStatus;
        }

        public String getCardIssuancePolicy() {
            return cardIssuancePolicy;
        }

        public ProductDetails getProductDetails() {
            return productDetails;
        }
    }
}
