/*
 * Callback interface that delivers a string, loaded DynamicLinkGroup lists and a flag.
 */
package com.beltera.mcs.views.dynamiclink;

import java.util.List;

public interface DynamicLinkCallback {
    void onLinksLoaded(String str, List<DynamicLinkGroup> list, boolean flag);
}
