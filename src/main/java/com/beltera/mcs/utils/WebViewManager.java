/*
 * Hands out WebViews from one of two reusable holders, PrivacyPolicyWebView or SessionSettings,
 * chosen by a type string. The manager is a lazily created singleton. A holder is cleared before
 * loading whenever it last held a different URL.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.webkit.WebView;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

public class WebViewManager {

    static WebViewManager instance;
    AppLogger logger = new AppLogger();
    public static WebViewManager getInstance()
    {
        if(instance == null)
        {
            instance = new WebViewManager();
        }
        return instance;
    }
    public WebView createWebView(Activity activity, String webViewType, String currentUrl,boolean reset) {

        WebView webView = null;
        // Types are matched case-insensitively; a type that matches neither looked-up name leaves
        // webView null, and null is returned.
        if(webViewType.equalsIgnoreCase(StringLookup.lookup(1599, "")))
        {
            // The URL comparison ignores case, and a holder with a null current URL is not
            // cleared.
            if(PrivacyPolicyWebView.getInstance().getCurrentUrl()!=null && !PrivacyPolicyWebView.getInstance().getCurrentUrl().equalsIgnoreCase(currentUrl)) {
                PrivacyPolicyWebView.getInstance().clearWebView();
            }
            try {
                webView = PrivacyPolicyWebView.getInstance().load(activity, currentUrl,reset);
            }
            catch (Exception ex){
                // Load failures are logged and reported as null rather than propagated.
                logger.logDebug(StringLookup.lookup(175, ""), ex.getMessage(), ex);
                return null;
            }
        }
        else
        if(webViewType.equalsIgnoreCase(StringLookup.lookup(-107, ""))) {
            if(SessionSettings.getInstance().getCurrentUrl()!=null && !SessionSettings.getInstance().getCurrentUrl().equalsIgnoreCase(currentUrl)) {
                SessionSettings.getInstance().clearWebView();
            }
            try {
                webView = SessionSettings.getInstance().load(activity, currentUrl,reset);
            }
            catch (Exception ex){
                logger.logDebug(StringLookup.lookup(7, ""), ex.getMessage(), ex);
                return null;
            }
        }

        return webView;
    }
}
