/*
 * A callback interface whose one method takes no arguments and returns nothing.
 */
package com.beltera.mcs.spendinsights.interfaces;

public interface DisallowInterceptListener {
    void onDisallowIntercept();
}
