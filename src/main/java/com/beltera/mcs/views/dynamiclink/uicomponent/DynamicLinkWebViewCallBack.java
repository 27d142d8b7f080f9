/*
 * Receives the events DynamicLinkWebView forwards from its WebView clients: page start, page
 * finish with load progress, new-window requests, Enter key release and load errors.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.os.Message;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface DynamicLinkWebViewCallBack {
    void onPageStarted();

    void onPageFinished(int progress);

    void onCreateWindow(Message resultMsg);

    void onEnterKeyUp(View view);

    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
}
