/*
 * A Jackson-bound spend insight for one merchant type. It holds its own id, a type code, the id of
 * a monthly insight, totals in a nested Insights object, and display data: a name and two colour
 * ints.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MerchantTypeInsight {
    private String insightsId;
    private String typeCode;
    private String monthlyInsightId;
    /**
     * This stays null until it is set or present in the JSON, so code that reads totals through it
     * must check for null first.
     */
    private Insights insights;
    /**
     * Both colour values default to 0 when absent, because they are primitives. They are display
     * data only and take no part in any total.
     */
    private int merchantColor;
    private int merchantSecondaryColor;
    /**
     * The name stays null unless it is set or present in the JSON, and nothing here derives it
     * from typeCode.
     */
    private String merchantName;

    public String getInsightsId() {
        return insightsId;
    }

    public void setInsightsId(String insightsId) {
        this.insightsId = insightsId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getMonthlyInsightId() {
        return monthlyInsightId;
    }

    public void setMonthlyInsightId(String monthlyInsightId) {
        this.monthlyInsightId = monthlyInsightId;
    }

    public Insights getInsights() {
        return insights;
    }

    public void setInsights(Insights insights) {
        this.insights = insights;
    }

    public int getMerchantColor() {
        return merchantColor;
    }

    public void setMerchantColor(int merchantColor) {
        this.merchantColor = merchantColor;
    }

    public int getMerchantSecondaryColor() {
        return merchantSecondaryColor;
    }

    public void setMerchantSecondaryColor(int merchantSecondaryColor) {
        this.merchantSecondaryColor = merchantSecondaryColor;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
