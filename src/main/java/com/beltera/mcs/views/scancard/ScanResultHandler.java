package com.beltera.mcs.views.scancard;

public interface ScanResultHandler {
    void onScanResult(LinkActionHandler result);
}
