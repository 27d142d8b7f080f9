/*
 * Two no-argument callbacks that mark when loading starts and when it ends.
 */
package com.beltera.mcs.views.dynamiclink;

public interface DynamicLinkViewHandler {
    void onLoadingStart();

    void onLoadingEnd();
}
