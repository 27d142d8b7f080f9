/*
 * Session start response whose data entries carry the application reference id and whether that
 * application is new.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class AppReferenceIdResponse extends BaseDcsResponse {
    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content {
        private String applicationReferenceId;
        /**
         * A primitive, so it reads false whenever the value was not filled in.
         */
        private boolean newApplication;

        public String getApplicationReferenceId() {
            return applicationReferenceId;
        }

        public boolean isNewApplication() {
            return newApplication;
        }
    }
}
