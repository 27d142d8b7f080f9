/*
 * Delivers a loaded set of insights in one call: the selected card, the full card list, per-card
 * insights and aggregated insights, together with an isAggregated flag.
 */
package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.PerCardInsight;

import java.util.List;

public interface LandingInsightListener {
    void onInsightsLoaded(boolean isAggregated, OndotCard selectedCard, List<OndotCard> cards,
                          List<PerCardInsight> perCardInsights, AggregatedInsights aggregatedInsights);
}
