/*
 * One-method callback that hands a DynamicLink to whatever implements it.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import com.beltera.mcs.views.dynamiclink.DynamicLink;

public interface DynamicLinkWebViewLaunchListener {
    void onLaunchWebView(DynamicLink dynamicLink);
}
