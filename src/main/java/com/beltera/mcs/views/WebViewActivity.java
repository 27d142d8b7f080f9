package com.beltera.mcs.views;

import com.beltera.mcs.StringDecoder;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page or a downloaded HTML file, under the given title.
 */
public class WebViewActivity extends BaseActivity {

    /** The extras of the page's URL and title, under the calls ContactUs opens this screen with. */
    public static final String EXTRA_URL = StringDecoder.decode("", 107);
    public static final String EXTRA_TITLE = StringDecoder.decode("", 1369);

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

    /** Opens the page under the title, carrying the card free cash enrolment it belongs to. */
    public static android.content.Intent createIntent(android.content.Context context, String url, String title, String source,
                                                      String campaign, java.io.Serializable status, String channel) {
        android.content.Intent intent = new android.content.Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra("source", source);
        intent.putExtra("campaign", campaign);
        intent.putExtra("status", status);
        intent.putExtra("channel", channel);
        return intent;
    }
}
