/*
 * Callback that receives either the chosen PrimeSpotManager.PRIME_SPOT value or a cancellation.
 */
package com.beltera.mcs.views.primespot;

public interface PrimeSpotCallback {
    void onSpotSelected(PrimeSpotManager.PRIME_SPOT spot);
    void onCancel();
}
