/*
 * Jackson-bound single response entry that carries the insights aggregated across cards and the
 * per-card breakdown; the activities pass both fields straight to their listeners.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpendInsightsResponseDataList {
    /**
     * Both fields stay null on a new instance or when absent from the JSON, so listeners can
     * receive nulls if no usable entry has arrived.
     */
    private AggregatedInsights aggregatedInsights;
    private List<PerCardInsight> perCardInsights;

    public AggregatedInsights getAggregatedInsights() {
        return aggregatedInsights;
    }

    public void setAggregatedInsights(AggregatedInsights aggregatedInsights) {
        this.aggregatedInsights = aggregatedInsights;
    }

    public List<PerCardInsight> getPerCardInsights() {
        return perCardInsights;
    }

    public void setPerCardInsights(List<PerCardInsight> perCardInsights) {
        this.perCardInsights = perCardInsights;
    }
}
