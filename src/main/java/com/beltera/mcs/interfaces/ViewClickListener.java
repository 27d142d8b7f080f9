/*
 * Receives a click on an Android View.
 */
package com.beltera.mcs.interfaces;

import android.view.View;

public interface ViewClickListener {
    public void onClick(View v);
}
