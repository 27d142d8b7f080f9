package com.beltera.mcs.views.dynamiclink;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.BaseActivity;

/**
 * Shows the page of a dynamic link (its URL, posted with the link's params when it has some) under a title bar;
 * back closes the screen.
 */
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
        webView.addJavascriptInterface(new DynamicLinkJavaScriptInterface(webView, this), StringLookup.lookup(3, "bjatham"));
        replaceContent(webView);
        String url = intent.getStringExtra(StringDecoder.decode("", -15));
        byte[] postParams = intent.getByteArrayExtra(StringDecoder.decode("", 33));
        if (postParams != null && postParams.length > 0) {
            webView.postUrl(url, postParams);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
