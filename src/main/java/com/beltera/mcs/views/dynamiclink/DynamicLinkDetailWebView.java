/*
 * Shows a web page in a full-screen WebView, reading title, URL, POST body and inline HTML from
 * intent extras whose keys come from StringDecoder.decode. JavaScript and DOM storage are on, and
 * a DynamicLinkJavaScriptInterface is exposed to page scripts.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.BaseActivity;

public class DynamicLinkDetailWebView extends BaseActivity {
    protected WebView webView;

    @Override
    public void setupContent() {
        Intent intent = getIntent();
        configureTitleBar(true, false, true, intent.getStringExtra(StringDecoder.decode("", 4)));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Registered before any load call, since an added interface only reaches pages loaded
        // afterwards.
        webView.addJavascriptInterface(new DynamicLinkJavaScriptInterface(webView, this), StringLookup.lookup(3, "bjatham"));
        replaceContent(webView);
        String url = intent.getStringExtra(StringDecoder.decode("", -15));
        byte[] postParams = intent.getByteArrayExtra(StringDecoder.decode("", 33));
        String webViewData = intent.getStringExtra(StringDecoder.decode("", 2679));
        // Inline HTML wins, with the URL as base so relative links resolve; otherwise a non-empty
        // body is POSTed; otherwise the URL is fetched with GET.
        if (!TextUtils.isEmpty(webViewData)) {
            webView.loadDataWithBaseURL(url, webViewData, "text/html", "UTF-8", null);
        } else if (postParams != null && postParams.length > 0) {
            webView.postUrl(url, postParams);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Always finishes with RESULT_OK without stepping through web history.
        setResult(RESULT_OK);
        finish();
    }
}
