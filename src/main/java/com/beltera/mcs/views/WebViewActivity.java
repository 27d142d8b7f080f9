package com.beltera.mcs.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page or a downloaded HTML file, under the given title.
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @Override
    public void setupContent() {
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        replaceContent(webView);
        configureTitleBar(true, false, true, getIntent().getStringExtra(EXTRA_TITLE));
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
