package com.beltera.mcs.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnTouchOutsideListener {
    /** Called when the screen is touched outside the visible view. */
    void onTouchOutside(View view, MotionEvent event);
}
