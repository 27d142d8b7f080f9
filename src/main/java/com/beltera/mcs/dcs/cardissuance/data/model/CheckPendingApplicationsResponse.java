/*
 * Pending-application check result; each entry holds the menu option strings for starting a
 * journey.
 */
package com.beltera.mcs.dcs.cardissuance.data.model;

import java.util.List;

public class CheckPendingApplicationsResponse extends BaseDcsResponse {
    /**
     * The getter returns this list itself, not a copy, so caller changes affect the response.
     */
    private List<PendingApplicationInfo> responseDataList;

    public List<PendingApplicationInfo> getResponseDataList() {
        return responseDataList;
    }

    public static class PendingApplicationInfo {
        private List<String> journeyStartMenuOptionList;

        public List<String> getJourneyStartMenuOptionList() {
            return journeyStartMenuOptionList;
        }
    }
}
