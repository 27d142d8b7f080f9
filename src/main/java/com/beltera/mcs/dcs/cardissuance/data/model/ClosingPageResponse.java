/*
 * Closing page content: a status plus entries holding a page title, header title and body text,
 * all strings.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class ClosingPageResponse extends BaseDcsResponse {
    /**
     * Returned as stored, not copied; null when never filled in.
     */
    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content {
        private String pageTitle;
        private String headerTitle;
        private String bodyText;

        public String getPageTitle() {
            return pageTitle;
        }

        public String getHeaderTitle() {
            return headerTitle;
        }

        public String getBodyText() {
            return bodyText;
        }
    }
}
