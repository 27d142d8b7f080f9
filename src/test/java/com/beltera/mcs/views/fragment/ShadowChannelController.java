/*
 * Robolectric shadow that replaces ChannelController.handleAction for HomeCardPagerTest. It keeps
 * the latest action name and parameter map in package-visible static fields, which the test reads
 * after confirming the switch.
 */
package com.beltera.mcs.views.fragment;

import com.beltera.mcs.controller.ChannelController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Test side: records the request that reaches ChannelController.handleAction, which picks its ApiClient method by
 * hidden action names (StringDecoder.decode("", 4), ...) and so sends nothing further.
 */
@Implements(ChannelController.class)
public class ShadowChannelController {
    static String action;
    static Map<String, Object> params;

    @Implementation
    protected void handleAction(String actionName, Map<String, Object> parameters) {
        // Each call overwrites the previous one, so only the last request is visible, and the map
        // is kept by reference, not copied.
        action = actionName;
        params = parameters;
    }
}
