/*
 * Jackson-bound pairing of an int card reference id with that card's month-by-month insights;
 * unknown JSON properties are ignored.
 */
package com.beltera.mcs.spendinsights.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PerCardInsight {
    private int cardReferenceId;
    /**
     * Stays null when the JSON lacks the field, so callers must check it before iterating.
     */
    private List<MonthlyInsight> monthlyInsights;

    public int getCardReferenceId() {
        return cardReferenceId;
    }

    public void setCardReferenceId(int cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    public List<MonthlyInsight> getMonthlyInsights() {
        return monthlyInsights;
    }

    public void setMonthlyInsights(List<MonthlyInsight> monthlyInsights) {
        this.monthlyInsights = monthlyInsights;
    }
}
