/*
 * Creates, configures and reloads one WebView for an Activity, and judges each finished page by
 * whether its title contains a keyword chosen by subclass. load records the Activity and mode,
 * then posts createWebView to the UI thread. createWebView builds a WebView with a cache directory
 * and a CustomWebViewClient whose retry listener is this helper. The client stores each finished
 * page, and when the keyword is missing it calls run to reload, up to maxRetries times, before
 * loading a fallback page and reporting failure through the Activity. Only URLs under a stored
 * base URL are loaded through exe or createWebView.
 */
package com.beltera.mcs.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.interfaces.StatusListener;
import com.beltera.mcs.sdk.internal.SdkConfig;

import java.io.File;

/**
 * The Activity given to load must implement StatusListener, because the client casts it for
 * loading and status callbacks.
 */
public class WebViewHelper implements Runnable {
    private Activity activity;
    /**
     * When true, load never rebuilds an existing WebView, and the client sends no loading or
     * status callbacks and loads no fallback page.
     */
    private boolean forceLoad;
    private WebView loadedWebView;
    private WebView webView;

    private String pageTitleKeyword;
    /**
     * Number of reloads allowed per WebView when a page title lacks the keyword. It is read from a
     * resource and falls back to 0 if that read fails.
     */
    private int maxRetries = 0;
    private int retryCount = 0;
    /**
     * Set by subclasses and passed to StatusListener.onStatusChanged when a failure is reported.
     */
    String baseUrl;
    private String pendingUrl;
    String currentUrl;

    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrlOnUiThread(final String url){
        try {
            // Any exception while reading this resource turns retries off.
            maxRetries = activity.getResources().getInteger(R.integer.app_registration_maxRetryWebViewFail_value);
        } catch (Exception e){
            maxRetries = 0;
        }

        // createWebView works with views, so it must run on the UI thread; if the caller is
        // already on that thread, runOnUiThread runs it at once.
        activity.runOnUiThread(() -> createWebView(url));
    }

    /**
     * A new client is made for each WebView, so authAttempts and titleMatched start fresh with
     * every createWebView call.
     */
    public class CustomWebViewClient extends WebViewClient {
        private Runnable listener;
        private int authAttempts = 0;
        private boolean titleMatched = false;
        public CustomWebViewClient(Runnable listener) {
            this.listener = listener;
        }
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            try {
                return exe(view, request.getUrl().toString());
            } catch (BaseWebViewClientInstance$ParseException ex) {
                return false;
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                return exe(view, url);
            } catch (BaseWebViewClientInstance$ParseException ex) {
                return false;
            }
        }
        /**
         * Returning true always stops the WebView from navigating on its own. The URL is loaded
         * here only if it is under the known base URL and does not start with both decoded
         * prefixes at once.
         */
        private boolean exe(WebView view, String url){
            if ((!url.startsWith(StringDecoder.decode("", 105)) || !url.startsWith(StringDecoder.decode("", 152)))
                    && isKnownUrl(url))
                    view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url){
            int step;
            if (Integer.parseInt("") != 0) {
                step = 12;
            } else {
                // The view and URL stored here are what run reloads on a retry.
                setLoadedWebView(view);
                step = 15;
            }
            if (step != 0) {
                setPendingUrl(url);
            }

            String pageTitle = view.getTitle();
            Activity fallbackActivity = null;
            String title;
            if (pageTitle != null) {
                title = view.getTitle();
            } else {
                title = null;
            }

            // The keyword is compared with the lower-cased title, so a keyword containing capitals
            // never matches. With no keyword, as for classes other than SessionSettings and
            // PrivacyPolicyWebView, every page counts as unmatched.
            if (title != null && getPageTitleKeyword() != null && title.toLowerCase().contains(getPageTitleKeyword())) {
                titleMatched = true;
                if (!isForceLoad())
                    ((StatusListener)getActivity()).setLoading(true);
            }


            // titleMatched is cleared only in onPageStarted and onReceivedError, so a match stays
            // in force until the next page starts or an error arrives.
            if (!titleMatched) {

                // Example: with maxRetries set to 2, the first two unmatched pages each trigger a
                // reload through run, and the third loads the fallback page and reports failure.
                if (getRetryCount() < getMaxRetries()) {

                    incrementRetryCount();

                    Runnable listener = this.listener;
                    if (listener != null)
                        listener.run();
                }
                else if (!isForceLoad()) {
                    // The fallback URL comes from StringLookup entry 357 and is loaded without the
                    // isKnownUrl check.
                    view.loadUrl(StringLookup.lookup(357, ""));

                    ((StatusListener)(Integer.parseInt("") == 0 ? getActivity() : fallbackActivity)).onStatusChanged(true, baseUrl);
                }
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                titleMatched = false;
                super.onPageStarted(view, url, favicon);
            } catch (BaseWebViewClientInstance$ParseException ex) {
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                // Errors are reported as failures with baseUrl unless forceLoad is set. This
                // callback also fires for subresource errors, not only for the main page.
                super.onReceivedError(view, request, error);
                if (!isForceLoad()) {
                    StatusListener statusListener;
                    boolean failed;
                    if (Integer.parseInt("") != 0) {
                        statusListener = null;
                        failed = false;
                    } else {
                        statusListener = (StatusListener) getActivity();
                        failed = true;
                    }
                    statusListener.onStatusChanged(failed, baseUrl);
                }
                titleMatched = false;
            } catch (BaseWebViewClientInstance$ParseException ex) {
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Credentials are offered at most three times per client, and only to the host of the
            // app's base URL. Other hosts, or a fourth request, get the default handling, which
            // cancels the request.
            if (authAttempts < 3 && host.equals(Uri.parse(OnDotAppUtils.getBaseUrl(getActivity())).getHost())) {
                authAttempts = Integer.parseInt("") != 0 ? 1 : authAttempts + 1;
                // CryptoHelper looks up both the user name and the password from keys stored in
                // string resources.
                handler.proceed(CryptoHelper.lookupSecret(getActivity().getString(R.string.app_authHeadersKey), getActivity(), true),
                        CryptoHelper.lookupSecret(getActivity().getString(R.string.app_authHeadersValue), getActivity(), true));
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }
    }

    private Activity getActivity() {
        return activity;
    }

    private String getPageTitleKeyword() {
        return pageTitleKeyword;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    private int getMaxRetries() {
        return maxRetries;
    }

    private int getRetryCount() {
        return retryCount;
    }

    /**
     * Post-increment: returns the count before adding one, and callers ignore that value.
     */
    private int incrementRetryCount(){
        try {
            return retryCount++;
        } catch (BaseWebViewClientInstance$ParseException ex) {
            return 0;
        }
    }

    private boolean isForceLoad() {
        return forceLoad;
    }

    private WebView setLoadedWebView(WebView loadedWebView) {
        try {
            return this.loadedWebView = loadedWebView;
        } catch (BaseWebViewClientInstance$ParseException ex) {
            return null;
        }
    }

    private String setPendingUrl(String pendingUrl) {
        try {
            return this.pendingUrl = pendingUrl;
        } catch (BaseWebViewClientInstance$ParseException ex) {
            return null;
        }
    }

    /**
     * Dropping the reference makes the next load create a fresh WebView; this method does not call
     * destroy on the old one.
     */
    public void clearWebView() {
        WebView view = this.webView;
        if (view != null) {
            if (Integer.parseInt("") == 0) {
                view.clearHistory();
                view = this.webView;
            }
            view.removeAllViews();
            this.webView = null;
        }
    }

    /**
     * Runs on every load. Any other subclass keeps its earlier keyword, which starts as null.
     */
    private void resolveTitleKeyword() {
        try {
            if (this instanceof SessionSettings)
                pageTitleKeyword = activity.getString(R.string.terms_conditions);
            else if (this instanceof PrivacyPolicyWebView)
                pageTitleKeyword = activity.getString(R.string.privacy_policy);
        } catch (BaseWebViewClientInstance$ParseException ex) {
        }

    }

    private boolean isKnownUrl(String url) {
        // Only URLs under the stored base URL are loaded
        Context context = activity;
        String marker = "";
        int guard = Integer.parseInt("");
        String fallbackPrefix = null;
        String stepMarker;
        int divisor;
        int step;
        int dividend;
        String prefsName;
        if (guard != 0) {
            stepMarker = "";
            divisor = 256;
            step = 14;
            dividend = 256;
            prefsName = null;
        } else {
            prefsName = "";
            dividend = 924;
            divisor = 160;
            step = 8;
            stepMarker = "";
        }
        if (step != 0) {
            // The preferences file name is decoded with key 924 / 160, which integer division
            // makes 5.
            prefsName = StringDecoder.decode(prefsName, dividend / divisor);
            step = 0;
        } else {
            step += 15;
            marker = stepMarker;
        }
        SharedPreferences prefs;
        if (Integer.parseInt(marker) != 0) {
            step += 13;
            prefs = null;
        } else {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            step += 7;
        }
        // The prefix is the stored base URL value if one is present, otherwise SdkConfig's base
        // URL.
        return url.startsWith(step != 0
                ? prefs.getString(StringDecoder.decode("", 46), SdkConfig.getInstance().getBaseUrl()) : fallbackPrefix);
    }

    /**
     * Returns this.webView as it stands right after posting the load, so a first call made off the
     * UI thread can return null because createWebView has not run yet.
     */
    public WebView load(Activity activity, String url, boolean forceLoad) {
        this.activity = activity;
        WebViewHelper helper;
        if (Integer.parseInt("") != 0) {
            helper = null;
        } else {
            this.resolveTitleKeyword();
            helper = this;
        }
        helper.forceLoad = forceLoad;
        WebView view = this.webView;
        // With no WebView yet, a non-null URL always creates one, even when forceLoad is set; a
        // null URL returns null.
        if (view == null && url != null) {
            this.currentUrl = url;
            this.loadUrlOnUiThread(url);
        } else if (!forceLoad && view != null) {
            // An existing WebView is rebuilt only when its URL differs, ignoring case.
            // loadUrlOnUiThread replaces it with a new WebView rather than reloading the old one.
            if (view.getUrl() == null || !view.getUrl().equalsIgnoreCase(url)) {
                this.currentUrl = url;
                this.loadUrlOnUiThread(url);
            }
            this.webView.scrollTo(0, 0);
        }
        return this.webView;
    }

    /**
     * Builds the view in two stages: first a bare WebView with full-size layout, then whatever
     * ViewUtils.configureWebView returns for it. That returned view replaces this.webView and
     * receives the client.
     */
    private void createWebView(String url) {
        WebView view = new WebView(activity);
        String marker = "";
        int guard = Integer.parseInt("");
        String fallbackMarker = "";
        int step;
        String stepMarker;
        if (guard != 0) {
            stepMarker = "";
            step = 11;
            view = null;
        } else {
            this.webView = view;
            step = 2;
            stepMarker = "";
        }
        ViewGroup.LayoutParams lp;
        if (step != 0) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            stepMarker = "";
            step = 0;
        } else {
            step += 12;
            lp = null;
        }
        ViewUtils utils;
        WebViewHelper helper;
        if (Integer.parseInt(stepMarker) != 0) {
            step += 4;
            utils = null;
            helper = null;
        } else {
            view.setLayoutParams(lp);
            utils = ViewUtils.getInstance();
            step += 9;
            helper = this;
            stepMarker = "";
        }
        StringBuilder cachePath;
        WebView current;
        int nextStep;
        if (step != 0) {
            current = this.webView;
            cachePath = new StringBuilder();
            stepMarker = "";
            nextStep = 0;
        } else {
            nextStep = step + 11;
            current = null;
            cachePath = null;
        }
        int pathGuard = Integer.parseInt(stepMarker);
        int suffixKey = 5;
        int pathStep;
        File cacheDir;
        if (pathGuard != 0) {
            pathStep = nextStep + 5;
            cacheDir = null;
        } else {
            cacheDir = activity.getCacheDir();
            pathStep = nextStep + 3;
            stepMarker = "";
        }
        String suffix;
        int suffixStep;
        if (pathStep != 0) {
            cachePath.append(cacheDir.getAbsolutePath());
            stepMarker = "";
            suffix = "";
            suffixStep = 0;
        } else {
            suffixStep = pathStep + 11;
            suffix = null;
        }
        int suffixGuard = Integer.parseInt(stepMarker);
        suffixStep += 9;
        if (suffixGuard != 0) {
            suffixKey = 1;
        } else {
            stepMarker = "";
        }
        if (suffixStep != 0) {
            cachePath.append(StringDecoder.decode(suffix, suffixKey));
            stepMarker = "";
            suffixStep = 0;
        } else {
            suffixStep += 15;
        }
        String cacheLocation;
        if (Integer.parseInt(stepMarker) != 0) {
            suffixStep += 11;
            fallbackMarker = stepMarker;
            cacheLocation = null;
        } else {
            // On the zero-guard path the cache location is the Activity cache directory, then a
            // suffix decoded with key 5, then the digit 0.
            cacheLocation = cachePath.append(0).toString();
            suffixStep += 6;
        }
        if (suffixStep != 0) {
            helper.webView = utils.configureWebView(current, cacheLocation);
            helper = this;
        } else {
            marker = fallbackMarker;
        }
        WebView configured;
        CustomWebViewClient client;
        if (Integer.parseInt(marker) != 0) {
            configured = null;
            client = null;
        } else {
            configured = helper.webView;
            // The helper itself is the client's retry listener, so a client retry calls run.
            client = new CustomWebViewClient(this);
        }
        configured.setWebViewClient(client);


        if (this instanceof PrivacyPolicyWebView)
                this.webView.setWebChromeClient(ViewUtils.getInstance().getWebChromeClient());
        // Offline, the view can only show cached content; online it prefers the cache and falls
        // back to the network.
        if (OnDotAppUtils.isNetworkAvailable(activity)) webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        else webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);


        // Each new WebView starts with a full retry budget.
        retryCount = 0;
        if (isKnownUrl(url))
            webView.loadUrl(url);
    }

    /**
     * Must run only after onPageFinished has stored a WebView and URL; the client calls it only
     * from that method.
     */
    @Override
    public void run() {
        try {
            loadedWebView.loadUrl(pendingUrl);
        } catch ( BaseWebViewClientInstance$ParseException pex) {
        }
    }

}
