/*
 * Callback that receives a DynamicLink once it is ready.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import com.beltera.mcs.views.dynamiclink.DynamicLink;

public interface DynamicLinkListener {
    void onDynamicLinkReady(DynamicLink dynamicLink);

}
