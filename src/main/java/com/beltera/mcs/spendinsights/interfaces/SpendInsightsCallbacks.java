/*
 * Result callbacks for transactions, cluster transactions and a location cluster, each tagged with
 * a month number and a card id. Every method has an empty default, so implementers override only
 * the ones they need.
 */
package com.beltera.mcs.spendinsights.interfaces;

import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.model.LocationCluster;

import java.util.List;

public interface SpendInsightsCallbacks {
    default void onTransactionsLoaded(List<OndotTransaction> transactions, int monthNumber, String cardId) {
    }

    default void onClusterTransactionsLoaded(List<OndotTransaction> transactions, int monthNumber, String cardId) {
    }

    default void onClusterLoaded(LocationCluster cluster, int monthNumber, String cardId) {
    }
}
