/*
 * Static event hook that ignores its event argument and makes only a StringLookup call, behind an
 * integer parse check.
 */
package com.beltera.mcs.views.dynamiclink;

import com.beltera.mcs.StringLookup;

public class DynamicLinkLogger {
    public static void logEvent(String event) {
        if (Integer.parseInt("") == 0) {
            StringLookup.lookup(-40, "");
        }
    }
}
