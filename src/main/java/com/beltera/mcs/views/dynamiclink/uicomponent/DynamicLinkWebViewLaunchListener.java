package com.beltera.mcs.views.dynamiclink.uicomponent;

import com.beltera.mcs.views.dynamiclink.DynamicLink;

/**
 * Opens a link's web view on the current screen, for links that arrive outside a click (e.g. from a push message).
 */
public interface DynamicLinkWebViewLaunchListener {
    void onLaunchWebView(DynamicLink dynamicLink);
}
