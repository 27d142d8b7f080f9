/*
 * Base response extended with a list of Content entries, each holding one stateStatus string, read
 * through getters only.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class VerifyUserResponse extends BaseDcsResponse {
    private List<Content> responseDataList;

    public List<Content> getResponseDataList() {
        return responseDataList;
    }

    public static class Content {
        private String stateStatus;

        public String getStateStatus() {
            return stateStatus;
        }
    }
}
