/*
 * A Jackson-bound spend insight for one month: a year, month number and name, a category, a
 * per-card id, spend totals, pending-transaction totals and a breakdown by merchant type. Unknown
 * JSON properties are ignored. AggregatedInsights holds a list of these, and SpendInsightsCallback
 * passes one to requestMonthTransactions.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthlyInsight {
    private String insightsId;
    /**
     * year is an Integer and stays null when absent. monthNumber is an int and defaults to 0, so a
     * missing month number cannot be told apart from one set to 0.
     */
    private Integer year;
    private int monthNumber;
    private String month;
    private String category;
    /**
     * This is an int, so it reads as 0 when the JSON has no per-card id.
     */
    private int perCardId;
    private Insights insights;
    /**
     * Pending totals use their own type and stay null when the JSON has none.
     */
    private PendingTransactionInsights pendingTransactionInsights;
    /**
     * This is null, not an empty list, when the JSON has no breakdown, so iterate only after a
     * null check.
     */
    private List<MerchantTypeInsight> merchantTypeInsights;
    /**
     * defaultValue and futureMonth are primitives, so they default to false when absent.
     */
    private boolean defaultValue;
    private boolean futureMonth;

    public String getInsightsId() {
        return insightsId;
    }

    public void setInsightsId(String insightsId) {
        this.insightsId = insightsId;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public int getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(int monthNumber) {
        this.monthNumber = monthNumber;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getPerCardId() {
        return perCardId;
    }

    public void setPerCardId(int perCardId) {
        this.perCardId = perCardId;
    }

    public Insights getInsights() {
        return insights;
    }

    public void setInsights(Insights insights) {
        this.insights = insights;
    }

    public PendingTransactionInsights getPendingTransactionInsights() {
        return pendingTransactionInsights;
    }

    public void setPendingTransactionInsights(PendingTransactionInsights pendingTransactionInsights) {
        this.pendingTransactionInsights = pendingTransactionInsights;
    }

    public List<MerchantTypeInsight> getMerchantTypeInsights() {
        return merchantTypeInsights;
    }

    public void setMerchantTypeInsights(List<MerchantTypeInsight> merchantTypeInsights) {
        this.merchantTypeInsights = merchantTypeInsights;
    }

    public boolean isDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isFutureMonth() {
        return futureMonth;
    }

    public void setFutureMonth(boolean futureMonth) {
        this.futureMonth = futureMonth;
    }
}
