/*
 * Receiver for parsed scan results, implemented by ScanController for the navigator.
 */
package com.beltera.mcs.views.scancard;

public interface ScanResultCallback {
    void onScanResult(CardScanResult result);
}
