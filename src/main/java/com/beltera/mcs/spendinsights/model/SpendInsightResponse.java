/*
 * Top-level Jackson-bound insights payload that wraps a list of response entries, with a helper
 * that picks the first entry for callers that use only one.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpendInsightResponse {
    private List<SpendInsightsResponseDataList> responseDataList;

    public List<SpendInsightsResponseDataList> getResponseDataList() {
        return responseDataList;
    }

    public void setResponseDataList(List<SpendInsightsResponseDataList> responseDataList) {
        this.responseDataList = responseDataList;
    }

    /**
     * Returns the first entry only when the list is non-null, non-empty and its first element is
     * non-null; otherwise it returns kept, so a caller passing its current value keeps it after an
     * empty response.
     */
    public SpendInsightsResponseDataList firstEntryOr(SpendInsightsResponseDataList kept) {
        return responseDataList != null && !responseDataList.isEmpty() && responseDataList.get(0) != null
                ? responseDataList.get(0) : kept;
    }
}
