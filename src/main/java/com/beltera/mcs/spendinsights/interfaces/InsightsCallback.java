/*
 * Single-method callback interface that signals a change with no data passed.
 */
package com.beltera.mcs.spendinsights.interfaces;

public interface InsightsCallback {
    void onChanged();
}
