/*
 * Serializes insight model objects to JSON strings with Gson. Two static overloads, one for
 * pending-transaction insights and one for plain insights, each build a fresh Gson and return null
 * when the named exception is caught.
 */
package com.beltera.mcs.spendinsights.database.convertors;

import com.google.gson.Gson;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.PendingTransactionInsights;

public class InsightsConvertor {

    public static String toJson(PendingTransactionInsights pendingTransactionInsights) {
        try {
            return new Gson().toJson(pendingTransactionInsights);
        }catch(InsightsTypeConverter$ArrayOutOfBoundsException e)
        {
            return null;
        }
    }

    public static String toJson(Insights insights) {
        try {
            return new Gson().toJson(insights);
        }catch(InsightsTypeConverter$ArrayOutOfBoundsException e)
        {
            return null;
        }
    }
}
