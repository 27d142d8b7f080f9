package com.beltera.mcs.views.dynamiclink;

/**
 * Lets the screen show and hide its loading indicator while a link action runs.
 */
public interface DynamicLinkViewHandler {
    void onLoadingStart();

    void onLoadingEnd();
}
