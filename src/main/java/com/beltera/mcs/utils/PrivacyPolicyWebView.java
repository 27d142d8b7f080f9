/*
 * Lazily creates one shared WebViewHelper whose base URL comes from StringLookup entry 110.
 * getInstance has no locking, so calls belong on one thread.
 */
package com.beltera.mcs.utils;

import com.beltera.mcs.StringLookup;

public class PrivacyPolicyWebView extends WebViewHelper {

    private static PrivacyPolicyWebView instance = null;

    private PrivacyPolicyWebView() {
        this.baseUrl = StringLookup.lookup(110, "");
    }

    public static PrivacyPolicyWebView getInstance() {
        if (instance == null) {
            instance = new PrivacyPolicyWebView();
        }
        return instance;
    }
}
