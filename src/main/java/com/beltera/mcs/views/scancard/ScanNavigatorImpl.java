/*
 * Starts ScanActivity with request code 1012 and reads the returned intent into a CardScanResult
 * for the callback.
 */
package com.beltera.mcs.views.scancard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.views.BaseActivity;

public class ScanNavigatorImpl implements ScanNavigator {
    @Override
    public void launch(Context context) {
        try {
            Intent intent = new Intent(context, ScanActivity.class);

            // A BaseActivity host launches through its result helper and must also implement
            // ActivityResultHelper.ResultListener, or the cast throws ClassCastException. Any
            // other context must be an Activity.
            if (context instanceof BaseActivity)
            {
                BaseActivity activity = (BaseActivity)context;
            
                activity.getDcsHelper().launch(
                    intent, 
                    1012, 
                    (ActivityResultHelper.ResultListener)context);
            }
            else
            {
                Activity activity = (Activity)context;
                activity.startActivityForResult(intent, 1012);
            }
        } 
        catch (DyScan$ParseException e) { }
    }

    @Override
    public void handleActivityResult(int resultCode, Intent data, ScanResultCallback dcsCallback) {
        // The first argument is compared with the launch request code 1012, so other codes or a
        // null intent produce no callback.
        if (resultCode == 1012 && data != null) {
            CardScanResult scanResult = new CardScanResult();

            scanResult.setCardNumber(data.getStringExtra(StringDecoder.decode("", -48)));
            scanResult.setExpiryDate(data.getStringExtra(StringDecoder.decode("", 1075)));

            dcsCallback.onScanResult(scanResult);
        }
    }
}
