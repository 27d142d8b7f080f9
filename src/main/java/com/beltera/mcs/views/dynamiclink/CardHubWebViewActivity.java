package com.beltera.mcs.views.dynamiclink;

/**
 * The link web screen with web controls: back first steps back through the pages of the link.
 */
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
