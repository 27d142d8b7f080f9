/*
 * A callback fired when a monthly insight is chosen, carrying that month and a load flag.
 */
package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.spendinsights.model.MonthlyInsight;

public interface InsightSelectionListener {
    /** Called when a month is picked; the flag tells whether its transactions still have to be loaded. */
    void onMonthSelected(boolean loadTransactions, MonthlyInsight insight);
}
