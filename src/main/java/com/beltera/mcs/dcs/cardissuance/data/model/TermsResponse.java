/*
 * Base response extended with a list of Content entries, each holding a single content string. The
 * fields are read through getters, and the class declares no setters.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class TermsResponse extends BaseDcsResponse {
    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
