/*
 * A callback with three events: selecting a month together with a load flag, turning select-all on
 * or off, and picking one merchant-type insight.
 */
package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;

public interface SpendCategoryListener {
    /** Called when a month is selected; the flag tells whether its transactions still have to be loaded. */
    void onNoSpendOverride(boolean loadTransactions, MonthlyInsight monthlyInsight);

    void setSelectAllEnabledOverride(boolean enabled);

    void onMerchantSelected(MerchantTypeInsight merchantTypeInsight);
}
