package com.beltera.mcs.dcs.cardissuance.views.interfaces;

/**
 * Told when the loading of the next journey step has ended.
 */
public interface CardActivityListener {
    void onLoadingComplete();
}
