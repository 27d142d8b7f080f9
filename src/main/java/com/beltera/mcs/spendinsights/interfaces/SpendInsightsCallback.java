/*
 * Requests transactions for one month, or centroids for a list of location requests within a month
 * number, each with a load flag.
 */
package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.spendinsights.model.CentroidRequest;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;

import java.util.List;

public interface SpendInsightsCallback {
    void requestMonthTransactions(boolean load, MonthlyInsight monthlyInsight);

    void requestCentroids(boolean load, List<CentroidRequest> centroidRequests, int monthNumber);
}
