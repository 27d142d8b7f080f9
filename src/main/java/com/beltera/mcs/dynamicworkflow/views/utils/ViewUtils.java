/*
 * Shared helper, reached through a lazily created singleton, for formatting a label with a smaller
 * subtitle and for WebView setup.
 */
package com.beltera.mcs.dynamicworkflow.views.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ViewUtils {

    public enum formatterType {
        LABEL_WITH_SUBTITLE
    }

    private static ViewUtils instance;

    /**
     * Synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized ViewUtils getInstance() {
        if (instance == null) {
            instance = new ViewUtils();
        }
        return instance;
    }

    public CharSequence formatLabel(Context context, formatterType type, String label, String subTitle) {
        // A null label becomes an empty string, so the result is never null.
        SpannableStringBuilder text = new SpannableStringBuilder(label != null ? label : "");
        if (type == formatterType.LABEL_WITH_SUBTITLE && !TextUtils.isEmpty(subTitle)) {
            int start = text.length();
            text.append("  ").append(subTitle);
            // Example: label "Card" with subtitle "Debit" gives "Card  Debit". The span runs from
            // index 4 to 11, drawing the two spaces and the subtitle at 0.8 of normal size.
            text.setSpan(new RelativeSizeSpan(0.8f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Changes the given WebView's own settings in place and returns that same instance.
     */
    public WebView configureWebView(WebView webView, String cachePath) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(cachePath);
        return webView;
    }

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient();
    }
}
