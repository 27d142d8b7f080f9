/*
 * Stand-in for the New Relic agent (monitoring service, not served by any registry): the in-app
 * SDK reports its handled exceptions here. This one writes them to the log and sends nothing.
 */
package com.newrelic.agent.android;

import android.util.Log;

public final class NewRelic {

    private NewRelic() {
    }

    public static boolean recordHandledException(Exception exception) {
        Log.w("NewRelic", "handled exception", exception);
        return true;
    }
}
