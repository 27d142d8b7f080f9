/*
 * Launches the card scanner and turns its activity result into a scan result callback.
 */
package com.beltera.mcs.views.scancard;

import android.content.Context;
import android.content.Intent;

public interface ScanNavigator {
    void launch(Context context);
    void handleActivityResult(int resultCode, Intent data, ScanResultCallback dcsCallback);
}
