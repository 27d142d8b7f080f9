/*
 * An interface with a single method, which takes a Context and an integer mode.
 */
package com.beltera.mcs.interfaces;

import android.content.Context;

/**
 * An ATM and branch locator that replaces the Google Maps one; the class is named in the app's configuration.
 */
public interface CustomATMLocatorInterface {
    void startActivity(Context context, int mode);
}
