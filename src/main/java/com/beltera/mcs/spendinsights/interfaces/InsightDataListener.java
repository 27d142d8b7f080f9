/*
 * Hands loaded data to a listener by loader id. The list's element type is unchecked, so receivers
 * cast it themselves.
 */
package com.beltera.mcs.spendinsights.interfaces;

import java.util.List;

/** Receives the accounts (0), cards (1) or click-to-call numbers (3) read by the insight loaders. */
public interface InsightDataListener {
    void onDataLoaded(int loaderId, List<?> data);
}
