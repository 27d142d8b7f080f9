/*
 * Back steps through web history first; only with no earlier page does the parent finish with
 * RESULT_OK.
 */
package com.beltera.mcs.views.dynamiclink;

public class CardHubWebViewActivity extends DynamicLinkDetailWebView {

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
