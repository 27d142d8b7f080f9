/*
 * Robolectric shadow that replaces BaseMcsFragment.populateDynamicLinks so HomeCardPagerTest can
 * see which link key and channel value a card row requests. The activity and callback arguments
 * are ignored, so no callback ever fires.
 */
package com.beltera.mcs.views.fragment;

import android.app.Activity;

import com.beltera.mcs.views.dynamiclink.DynamicLinkCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test side: records the link name and card that reach BaseMcsFragment.populateDynamicLinks, whose first line
 * parses an emptied literal (Integer.parseInt("")) and so asks the server for nothing.
 */
@Implements(BaseMcsFragment.class)
public class ShadowDynamicLinkRequest {
    static String name;
    static String card;

    @Implementation
    protected void populateDynamicLinks(Activity activity, String key, String channel, DynamicLinkCallback callback) {
        // The channel argument is kept as the card, where the test expects the card id; a later
        // call overwrites both fields.
        name = key;
        card = channel;
    }
}
