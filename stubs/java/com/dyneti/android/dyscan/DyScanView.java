// Stand-in for the camera view of the DyScan card-scanning SDK, which is not on Maven Central: it keeps
// the listener, the card orientation and whether it is scanning; no camera frames are read.
package com.dyneti.android.dyscan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DyScanView extends FrameLayout {

    public interface DyScanResultListener {
        void onSuccess(CreditCard card);

        void onFailure(int errorCode);
    }

    private DyScanResultListener resultListener;
    private boolean vertical;
    private boolean permissionsGranted;
    private boolean scanning;

    public DyScanView(Context context) {
        super(context);
    }

    public DyScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultListener(DyScanResultListener listener) {
        this.resultListener = listener;
    }

    public void onPermissionsGranted() {
        permissionsGranted = true;
        scanning = true;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void onResume() {
        scanning = permissionsGranted;
    }

    public void onPause() {
        scanning = false;
    }

    public void onDestroy() {
        scanning = false;
        resultListener = null;
    }

    public void deliverResult(CreditCard card) {
        if (scanning && resultListener != null) {
            resultListener.onSuccess(card);
        }
    }
}
