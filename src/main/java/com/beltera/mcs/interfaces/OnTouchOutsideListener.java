/*
 * Receives a view together with the MotionEvent reported for it.
 */
package com.beltera.mcs.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnTouchOutsideListener {
    void onTouchOutside(View view, MotionEvent event);
}
