/*
 * Signature response model: the base response plus a list of Content entries. Each entry holds a
 * title, a message and a list of SignatureItem values, and all of them are exposed through getters
 * only.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class SignatureResponse extends BaseDcsResponse {
    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content {
        private String title;
        private String message;
        private List<SignatureItem> items;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public List<SignatureItem> getItems() {
            return items;
        }
    }
}
