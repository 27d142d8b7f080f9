/*
 * Mutable holder for a spend trend chart. It keeps the monthly insights behind the chart, a list
 * of x-axis label strings, a list of y-axis float values, the highest total spend and a
 * default-data flag.
 */
package com.beltera.mcs.spendinsights.model;

import java.util.ArrayList;
import java.util.List;

public class TrendGraphData {
    /**
     * The three lists start empty rather than null, so getters are safe before any setter runs; a
     * setter replaces the whole list instead of copying into it.
     */
    private List<MonthlyInsight> monthlyInsights = new ArrayList<>();
    private List<String> xAxisLabelValues = new ArrayList<>();
    private List<Float> yAxisGraphValues = new ArrayList<>();
    private float highestTotalSpend;
    private boolean isDefaultValue;

    public List<MonthlyInsight> getMonthlyInsights() {
        return monthlyInsights;
    }

    public void setMonthlyInsights(List<MonthlyInsight> monthlyInsights) {
        this.monthlyInsights = monthlyInsights;
    }

    /**
     * Returns the live list, so callers that add to it change this object's state directly.
     */
    public List<String> getXAxisLabelValues() {
        return xAxisLabelValues;
    }

    public void setXAxisLabelValues(List<String> xAxisLabelValues) {
        this.xAxisLabelValues = xAxisLabelValues;
    }

    public List<Float> getYAxisGraphValues() {
        return yAxisGraphValues;
    }

    public void setYAxisGraphValues(List<Float> yAxisGraphValues) {
        this.yAxisGraphValues = yAxisGraphValues;
    }

    public float getHighestTotalSpend() {
        return highestTotalSpend;
    }

    public void setHighestTotalSpend(float highestTotalSpend) {
        this.highestTotalSpend = highestTotalSpend;
    }

    /**
     * The getter is isDefaultValue() while the setter is setIsDefaultValue(), so renaming either
     * one means updating callers of both.
     */
    public boolean isDefaultValue() {
        return isDefaultValue;
    }

    public void setIsDefaultValue(boolean isDefaultValue) {
        this.isDefaultValue = isDefaultValue;
    }
}
