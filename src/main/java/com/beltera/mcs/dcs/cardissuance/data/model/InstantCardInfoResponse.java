/*
 * Instant card info: each entry holds the issuance policy, user details and state status returned
 * by the server.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class InstantCardInfoResponse extends BaseDcsResponse {
    private List<ResponseDataList> responseDataList;

    public List<ResponseDataList> getResponseDataList() {
        return responseDataList;
    }

    /**
     * Shares the name ResponseDataList with the type in ProductDetailsResponse but is a separate
     * class, so one cannot stand in for the other.
     */
    public static class ResponseDataList {
        private String cardIssuancePolicy;
        private UserDetails userDetails;
        private String stateStatus;

        public String getCardIssuancePolicy() {
            return cardIssuancePolicy;
        }

        public UserDetails getUserDetails() {
            return userDetails;
        }

        public String getStateStatus() {
            return stateStatus;
        }
    }
}
