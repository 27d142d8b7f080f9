/*
 * Single callback telling a screen that a loading step has completed.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

public interface CardActivityListener {
    void onLoadingComplete();
}
