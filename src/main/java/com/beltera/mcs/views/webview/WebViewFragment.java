/*
 * Hosts a WebView that only loads URLs accepted by a check against the app's base URL, two contact
 * strings and a rule map from AssetsManager. It reports page events to a host implementing
 * WebViewListener. onAttach picks up the host, onCreateView inflates the layout and sets up the
 * error text and WebView, and onViewCreated tells the host it may load content. The inner client
 * forwards page start and finish, answers HTTP auth from the base-URL host with stored credentials
 * up to three times, and on errors loads a fallback page, shows the error text and reports an
 * unreachable-server message.
 */
package com.beltera.mcs.views.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.utils.CryptoHelper;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends Fragment {
    /**
     * Set only in onAttach when the host implements WebViewListener; every place that calls it
     * first checks for null.
     */
    private WebViewListener listener;
    private TextView errorText;
    private WebView webView;

    /**
     * Appended to the cache path passed to configureWebView.
     */
    private int cacheVersion;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        try {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        this.initErrorView( view );
        return view; }
        catch (WebViewFragment$NullPointerException ignore) {}

        return null;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // By this point initWebView has run through onCreateView, so the host can safely call
        // loadUrl on the configured webView.
        if (listener != null) listener.onContentReady();
    }

    /**
     * Hides the error text, which showErrorPage makes visible later, then sets up the WebView.
     */
    private void initErrorView( View view ) {
        View ev = view.findViewById( R.id.error_text);
        if (Integer.parseInt("") != 0) { ev = null; } else {
        errorText = (TextView) ev;
        }
        errorText.setVisibility(View.GONE);
        this.initWebView( view );
    }

    private void initWebView( View view ) {
        View wv = view.findViewById(R.id.webviewstatus);
        if (Integer.parseInt("") != 0) { wv = null; } else {

        webView = (WebView) wv;
        }

        ViewUtils wvm = Integer.parseInt("") != 0 ? null : ViewUtils.getInstance();
        WebView wo = Integer.parseInt("") != 0 ? null : webView;
        StringBuilder sb = Integer.parseInt("") != 0 ? null : new StringBuilder();
        // The cache path is made from the app cache directory, a decoded string and cacheVersion.
        // The WebView returned by configureWebView replaces the field.
        File f = Integer.parseInt("") != 0 ? null : getContext().getCacheDir();
        sb = Integer.parseInt("") != 0 ? null : sb.append(f.getAbsolutePath());
        sb = Integer.parseInt("") != 0 ? null : sb.append( StringDecoder.decode("", 3) );
        sb = Integer.parseInt("") != 0 ? null : sb.append( cacheVersion);
        if (Integer.parseInt("") != 0) { wv = null; } else {

        webView = wvm.configureWebView(wo, sb.toString() );
        }

        JsAlertChromeClient wcc = Integer.parseInt("") != 0 ? null : new JsAlertChromeClient();
        wo = Integer.parseInt("") != 0 ? null : webView;
        if (Integer.parseInt("") != 0) { wo = null; } else {
        wo.setWebChromeClient( wcc );
        }
        wo = Integer.parseInt("") != 0 ? null : webView;

        WebViewClient wvc = Integer.parseInt("") != 0 ? null : new FragmentWebViewClient();
        if (Integer.parseInt("") != 0) { wvc = null; } else {
        wo.setWebViewClient( wvc );}
        // With a network, pages come from the cache when present and from the network otherwise;
        // without one, only cached pages load, and any other page reaches onReceivedError.
        if (OnDotAppUtils.isNetworkAvailable(getContext())) {
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        else {
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
    }

    /**
     * Accepts a URL that starts with the base URL, or that equals either contact string ignoring
     * case, or that contains a value from the rule map for the default group. When no rule map is
     * found, the URL is rejected.
     */
    private boolean isInternalUrl( String url ) {
        if (url.startsWith(OnDotAppUtils.getBaseUrl(getContext())) )  {
            return true;
        }
        if ( url.equalsIgnoreCase( getString( R.string.contact_facebook ) ) ) {
            return true;
        }
        if ( url.equalsIgnoreCase( getString( R.string.contact_twitter ) ) ) {
            return true;
        }

        // Otherwise the URL must match one of the configured rules
        Context context = getContext();
        String groupId = Integer.parseInt("") != 0 ? null : context.getString( R.string.app_default_group_id );
        Map<String, Object> rules = AssetsManager.getInstance().getMap( getContext(),
                StringLookup.lookup(675, ""), StringLookup.lookup(713, ""), groupId );
        if (rules != null) {
            // The cast assumes the rule map is a HashMap.
            HashMap<String, Object> rule = (HashMap) rules;
            if (matchesPrimaryRule(url, rule)) {
                return true;
            }
            return matchesSecondaryRule(url, rule);
        }
        return false;
    }




    /**
     * Returns url.contains on the trimmed rule value. A missing key, a null value or an empty
     * trimmed value gives false. Example: a value " /help/ " trims to "/help/", which matches a
     * URL containing /help/faq.
     */
    private boolean matchesSecondaryRule(String url, HashMap<String, Object> rule) {
        if (rule.containsKey( StringDecoder.decode("", 141) ) ) {
            if ( rule.get( StringDecoder.decode("", 117) ) != null) {
                Object r2 = rule.get( StringDecoder.decode("", 23) );
                String r2a = Integer.parseInt("") != 0 ? null : r2.toString().trim();
                if ( !"".equalsIgnoreCase( r2a )) {
                    return url.contains(r2a);
                }
            }
        }

        return false;
    }

    /**
     * Works like matchesSecondaryRule but reads its own entries from the rule map. isInternalUrl
     * tries this rule first.
     */
    private boolean matchesPrimaryRule(String url, HashMap<String, Object> rule) {
        if (rule.containsKey( StringDecoder.decode("", 275) ) ) {
            if ( rule.get( StringDecoder.decode("", 323) ) != null) {
                Object r1 = rule.get( StringDecoder.decode("", 212) );
                String r1a = Integer.parseInt("") != 0 ? null : r1.toString().trim();
                if ( !"".equalsIgnoreCase( r1a )) {
                    return url.contains(r1a);
                }
            }
        }

        return false;
    }

    /**
     * A URL that fails isInternalUrl is dropped silently: nothing loads and the listener gets no
     * callback.
     */
    public void loadUrl(String url) {
        if (isInternalUrl(url)) {
            webView.loadUrl( url );
        }
    }

    /**
     * Adds the interface before loading, so page scripts can use it from that load on. A null
     * object skips the add but still loads the URL.
     */
    @SuppressLint("JavascriptInterface")
    public void loadWithJsInterface( String url, Object jsInterface, String interfaceName ) {
        if (jsInterface != null) {
            webView.addJavascriptInterface( jsInterface, interfaceName);
        }
        loadUrl(url);
    }

    public class FragmentWebViewClient extends WebViewClient {
        /**
         * firstLoad becomes false once showErrorPage runs. authAttempts counts credential replies
         * and is never reset, so the client answers at most three challenges in its lifetime.
         */
        private boolean firstLoad = true;
        private int authAttempts = 0;

        private FragmentWebViewClient() {}

        private WebViewFragment getOuter() { return WebViewFragment.this; }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if ( url.startsWith( StringLookup.lookup(2915, "") ) ) return false;
                if ( url.startsWith( StringLookup.lookup(3111, "") ) ) return false;

                return super.shouldOverrideUrlLoading(view, url);
            }
            catch (WebViewFragment$NullPointerException ignore) {}

            return false;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String req = Integer.parseInt("") != 0 ? null : request.getUrl().toString();
            if (req.startsWith( StringLookup.lookup(30 + 30, "") )) {
                return false;
            }

            req = Integer.parseInt("") != 0 ? null : request.getUrl().toString();
            if (req.startsWith( StringLookup.lookup(52 + 50, "") )) {
                return false;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished( WebView view, String url ) {
            // After an error page has been shown, every later finished page except one decoded URL
            // loads the fallback page again and reports the server as unreachable.
            if (!firstLoad && !url.equalsIgnoreCase(StringDecoder.decode("", -5))) {
                WebView wv = Integer.parseInt("") != 0 ? null : getWebView(getOuter());
                String u = Integer.parseInt("") != 0 ? null : StringDecoder.decode("", -58 + 29);
                wv.loadUrl(u);
                reportUnreachable();
            }
            // The host is told the page finished after any fallback load has been started.
            super.onPageFinished(view, url);

            // Inform parent activity
            if (WebViewFragment.this.listener != null)
                WebViewFragment.this.listener.onPageFinished2(url);
        }

        @Override
        public void onPageStarted( WebView view, String url, Bitmap facicon ) {
            super.onPageStarted( view, url, facicon );

            // Inform parent activity
            if (WebViewFragment.this.listener != null)
                WebViewFragment.this.listener.onPageStarted2( url );
        }



        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Every reported error leads to the fallback page; the failing request is not checked.
            showErrorPage();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            try {
                // Only challenges from the base URL's host get the stored credentials, which
                // CryptoHelper looks up by resource keys. Other hosts, and any challenge after the
                // third, go to WebViewClient's default handling, which cancels the request.
                if (authAttempts < 3 && host.equals(Uri.parse(OnDotAppUtils.getBaseUrl(getContext())).getHost())) {
                    authAttempts = Integer.parseInt("") != 0 ? 1 : authAttempts + 1;

                    handler.proceed(
                            CryptoHelper.lookupSecret(WebViewFragment.this.getContext().getString(R.string.app_authHeadersKey), WebViewFragment.this.getContext(), true),
                            CryptoHelper.lookupSecret(WebViewFragment.this.getContext().getString(R.string.app_authHeadersValue), WebViewFragment.this.getContext(), true)


                            );
                }
                else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            }
            catch (WebViewFragment$NullPointerException ignore) {}
        }

        private void showErrorPage() {
            TextView tv = Integer.parseInt("") != 0 ? null : getErrorText(getOuter());
            WebView wv = Integer.parseInt("") != 0 ? null : WebViewFragment.getWebView(getOuter());

            // Loads a decoded fallback URL and shows the error text on top, then tells the host.
            String u = Integer.parseInt("") != 0 ? null : StringDecoder.decode("", 20);

            wv.loadUrl(u);

            firstLoad = false;

            tv.setVisibility(View.VISIBLE);
            reportUnreachable();
        }

        private void reportUnreachable() {
            // The message comes from a string resource; with no listener, nothing is reported.
            String msg = Integer.parseInt("") != 0 ? null : getString( R.string.app_global_serverUnreachable_text );

            if (WebViewFragment.getListener(WebViewFragment.this) != null)
                WebViewFragment.getListener(WebViewFragment.this).onLoadError( msg );
        }
    }

    public final class JsAlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert( WebView view, String url, String message, JsResult result ) {
            try {
                // Confirming and returning true closes JavaScript alerts without a dialog, so the
                // page carries on at once.
                result.confirm();
                return true;
            }
            catch (WebViewFragment$NullPointerException ignore) {}

            return false;
        }
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );

        // A host that does not implement WebViewListener leaves listener null, so page events
        // reach nobody.
        if (context instanceof WebViewListener) {
            WebViewFragment.this.listener = (WebViewListener) context;
        }
    }


    public interface WebViewListener {
        void onPageStarted2( String url );
        void onPageFinished2( String url );
        void onLoadError( String message );
        void onContentReady();
        void onHidden();
    }

    /**
     * Static accessors that the inner client classes use to reach the fragment's fields.
     */
    public static WebViewListener getListener(WebViewFragment fragment) {
        return fragment.listener;
    }

    public static WebView getWebView(WebViewFragment fragment) {
        return fragment.webView;
    }

    public static TextView getErrorText(WebViewFragment fragment) {
        return fragment.errorText;
    }
}
