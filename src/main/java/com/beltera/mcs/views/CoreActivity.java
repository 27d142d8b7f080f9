/*
 * Keeps an intent to be handled later, logs intent extras, and opens a dynamic link in one of two
 * web view screens. The pending intent is stored and read only through the static accessors.
 * openDynamicLinkWith copies the link's fields into extras of the screen it starts.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.os.Bundle;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.views.dynamiclink.CardHubWebViewActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkDetailWebView;

public class CoreActivity extends BaseActivity {

    private Intent pendingIntent;

    static void setPendingIntent(CoreActivity activity, Intent intent) {
        activity.pendingIntent = intent;
    }

    static Intent getPendingIntent(CoreActivity activity) {
        return activity.pendingIntent;
    }

    /**
     * A null intent, or one without extras, logs nothing. Otherwise each extra is logged as
     * key=value, tagged with the runtime class's simple name.
     */
    public void logIntentExtras(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                logger.logDebug(getClass().getSimpleName(), key + "=" + extras.get(key));
            }
        }
    }

    static void openDynamicLinkWith(BaseActivity activity, DynamicLink link, String linkUrl, boolean webControls) {
        // webControls chooses CardHubWebViewActivity; otherwise DynamicLinkDetailWebView is
        // started.
        Intent intent = new Intent(activity, webControls ? CardHubWebViewActivity.class : DynamicLinkDetailWebView.class);
        intent.putExtra(StringDecoder.decode("", -15), linkUrl);
        // A missing title bar text is sent as an empty string, so the receiving screen never reads
        // null for this extra.
        intent.putExtra(StringDecoder.decode("", 4), link.getTitleBarText() != null ? link.getTitleBarText() : "");
        intent.putExtra(StringDecoder.decode("", 2679), link.getWebViewData());
        intent.putExtra(StringDecoder.decode("", 33), link.getPostParams());
        intent.putExtra(StringDecoder.decode("", 1701), link.getLinkAction());
        activity.startActivity(intent);
    }
}
