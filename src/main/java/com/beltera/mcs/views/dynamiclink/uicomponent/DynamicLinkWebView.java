/*
 * A WebView that installs its own WebViewClient, WebChromeClient and JavaScript interface when it
 * is constructed. It then forwards page start, page finish, load error, new-window and
 * Enter-release events to one optional DynamicLinkWebViewCallBack. Each forward first checks that
 * the callback is not null, so events that arrive before setWebViewClientCallBack is called are
 * dropped. A CardListener can be attached to the JavaScript interface later through
 * setWebViewResponseListener.
 */
package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.CardListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.views.dynamiclink.DynamicLinkJavaScriptInterface;
import com.beltera.mcs.views.dynamiclink.DynamicLinkLogger;

public class DynamicLinkWebView extends WebView {
    Context context;
    private DynamicLinkWebViewCallBack callBack;
    /**
     * The anonymous clients read the callback through this accessor, passing
     * DynamicLinkWebView.this.
     */
    public static DynamicLinkWebViewCallBack getCallBack(DynamicLinkWebView dynamicLinkWebView) {
        return dynamicLinkWebView.callBack;
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            if (getCallBack(DynamicLinkWebView.this) != null) {
                getCallBack(DynamicLinkWebView.this).onCreateWindow(resultMsg);
            }
            // Returning true tells WebView that the app creates the new window itself, and
            // resultMsg is handed on so the callback can complete that request.
            return true;
        }
    };


    private DynamicLinkJavaScriptInterface javaScriptInterface;
    public DynamicLinkJavaScriptInterface getJavaScriptInterface(){
        return javaScriptInterface;
    }


    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Logs a decoded prefix followed by the URL that finished loading.
            DynamicLinkLogger.logEvent(StringDecoder.decode("", 157) + url);
            if (getCallBack(DynamicLinkWebView.this) != null) {
                // view.getProgress() is the load progress on a 0 to 100 scale at the moment the
                // page finishes.
                getCallBack(DynamicLinkWebView.this).onPageFinished(view.getProgress());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (getCallBack(DynamicLinkWebView.this) != null) {
                getCallBack(DynamicLinkWebView.this).onPageStarted();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);
            if (getCallBack(DynamicLinkWebView.this) != null) {
                getCallBack(DynamicLinkWebView.this).onReceivedError(view, request, error);
            }

        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            // Enter released inside the page is forwarded to the callback
            if (event.getAction() == KeyEvent.ACTION_UP){
                if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && getCallBack(DynamicLinkWebView.this) != null){
                    getCallBack(DynamicLinkWebView.this).onEnterKeyUp(view);
                }
            }
            // The superclass handler runs after the forward, so default key handling still happens
            // for every key.
            super.onUnhandledKeyEvent(view, event);
        }

    };


    public DynamicLinkWebView(Context context) {
        super(context);
        new AppLogger();
        this.context = context;
        // Instance field initializers run after super(context) returns, so both clients already
        // exist when initWebView installs them.
        initWebView();
    }

    /**
     * Calling this again creates a new JavaScript interface object, so any CardListener set on the
     * previous one is lost.
     */
    public void initWebView() {
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);
        javaScriptInterface = new DynamicLinkJavaScriptInterface(this,context);
        // Exposes the interface object to page JavaScript under the name returned by StringLookup.
        addJavascriptInterface(javaScriptInterface,StringLookup.lookup(3,"bjatham"));

    }

    /**
     * Passing null turns off all forwarding of events.
     */
    public void setWebViewClientCallBack(DynamicLinkWebViewCallBack callBack) {
        try {
            this.callBack = callBack;
        } catch (NullPointerException ne) {

        }
    }

    /**
     * The constructor always creates the interface, so this check only matters if initWebView has
     * not yet run.
     */
    public void setWebViewResponseListener(CardListener listener) {
        if(javaScriptInterface!=null){
            javaScriptInterface.setCardListener(listener);
        }
    }



}
