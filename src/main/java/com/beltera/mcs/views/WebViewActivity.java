/*
 * Shows a web page in a WebView inside a vertical layout, with an agree button under it when the
 * intent carries a status extra. The address and the title come from the first key in each
 * fallback list that holds a String, so callers using different key names all work. The agree
 * button returns every incoming extra to the caller with RESULT_OK. createIntent puts the URL,
 * title and four extra values under the keys this screen reads.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;

import java.io.Serializable;

public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = StringDecoder.decode("", 107);
    public static final String EXTRA_TITLE = StringDecoder.decode("", 1369);

    /**
     * Order is priority: firstString returns the value of the first key here that holds a String.
     */
    private static final String[] URL_KEYS = {
            EXTRA_URL, StringDecoder.decode("", 2365),
            StringLookup.decode(3465, ""), StringLookup.decode(165, ""),
            StringDecoder.decode("", 3), StringDecoder.decode("", 60),
            StringDecoder.decode("", 94), StringDecoder.decode("", 4)};

    /** The last is also a terms page's address key. */
    private static final String[] TITLE_KEYS = {
            EXTRA_TITLE, StringLookup.decode(6, ""), StringDecoder.decode("", -11),
            StringDecoder.decode("", 671), StringDecoder.decode("", 3)};

    private static final String KEY_SOURCE = StringLookup.lookup(155, "");
    private static final String KEY_CHANNEL = StringLookup.lookup(16, "");
    private static final String KEY_STATUS = StringLookup.lookup(1539, "");
    private static final String KEY_CAMPAIGN = StringLookup.lookup(2475, "");

    private WebView webView;

    @Override
    public void setupContent() {
        // An empty bundle stands in for missing extras, so every lookup below returns null rather
        // than failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        webView = new WebView(this);
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 makes the page take all the space the agree button does not
        // use.
        content.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Any non-null status adds the button. createIntent always writes this key, so a null
        // status there means no button.
        if (extras.get(KEY_STATUS) != null) {
            Button agree = new Button(this);
            agree.setText(R.string.eula_label_agree);
            agree.setOnClickListener(v -> {
                // All the original extras are echoed back, so the caller can read its own values
                // from the result.
                setResult(RESULT_OK, new Intent().putExtras(extras));
                finish();
            });
            content.addView(agree, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        replaceContent(content);
        // The title is null when none of the title keys holds a String.
        configureTitleBar(true, false, true, firstString(extras, TITLE_KEYS));
        String url = firstString(extras, URL_KEYS);
        // With no URL the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private static String firstString(Bundle extras, String[] keys) {
        for (String key : keys) {
            Object value = extras.get(key);
            // Values that are not Strings, such as a Serializable status, are skipped and the
            // search moves on to the next key.
            if (value instanceof String) {
                return (String) value;
            }
        }
        return null;
    }

    public static Intent createIntent(Context context, String url, String title, String source,
                                      String campaign, Serializable status, String channel) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_CAMPAIGN, campaign);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_CHANNEL, channel);
        return intent;
    }
}
