/*
 * Caller-supplied receiver to which ScanController forwards each scan result.
 */
package com.beltera.mcs.views.scancard;

public interface ScanResultHandler {
    void onScanResult(CardScanResult result);
}
