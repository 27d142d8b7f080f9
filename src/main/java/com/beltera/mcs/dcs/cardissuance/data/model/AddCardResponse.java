/*
 * Result of adding a card: the base status plus data entries, each listing card reference ids.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class AddCardResponse extends BaseDcsResponse {
    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content {
        private List<String> cardReferenceIds;

        public List<String> getCardReferenceIds() {
            return cardReferenceIds;
        }
    }
}
