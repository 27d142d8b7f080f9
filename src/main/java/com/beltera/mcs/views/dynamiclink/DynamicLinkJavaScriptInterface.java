/*
 * Bridges a WebView page and native code. Methods marked @JavascriptInterface are called by the
 * page on a WebView background thread, so UI work is posted to a main-looper Handler. sendRequest
 * parses JSON params, hands them to ApiClient, and routes each outcome through a ResponseCallback.
 * Results reach the page as script calls built by the static helpers and run through sendToPage.
 * Saved values live in one cache file per action: storeValues writes the file and getStoredValues
 * reads it back.
 */
package com.beltera.mcs.views.dynamiclink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.interfaces.CardListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.push.actions.LocationFinder;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class DynamicLinkJavaScriptInterface {
    final WebView webView;
    final Context context;
    CardListener listener;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread, where
     * evaluateJavascript, dialogs and location requests are made.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DynamicLinkJavaScriptInterface(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void setCardListener(CardListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void postMessage(String action, String value) {
        // Returns to the page at once; JsActionRunnable receives this bridge, the action and the
        // value, and runs later on the UI thread.
        mainHandler.post(new JsActionRunnable(this, action, value));
    }

    @JavascriptInterface
    public void sendRequest(String action, String params, boolean flag) {
        // flag is only carried into ResponseCallback. A null request means the params were
        // malformed JSON, and the error is reported with code -1 without contacting the API. Empty
        // or null params become an empty map, so the request is still sent.
        ResponseCallback callback = new ResponseCallback(this, action, flag);
        Map<String, Object> request = parseParams(params);
        if (request == null) {
            callback.onError(-1, "Invalid request params");
            return;
        }
        // The action is passed as both of the first two arguments. Each listener outcome is
        // forwarded to the callback, and onSuccess also receives the request map that was sent.
        ApiClient.getInstance().dispatchActivityPair(action, action, context, new ResponseListener() {
            @Override
            public void onResponse(Map<String, Object> response) {
                callback.onSuccess(request, response);
            }

            @Override
            public void onMessage(String message) {
                callback.onResult(message);
            }

            @Override
            public void onError(int statusCode, String message) {
                callback.onError(statusCode, message);
            }
        }, request);
    }

    @JavascriptInterface
    public void requestLocation() {
        // The LocationFinder is created and started on the UI thread. Its result comes back
        // through JsLocationListener, which holds this bridge.
        mainHandler.post(() -> new LocationFinder(context, new JsLocationListener(this)).requestLocation());
    }

    @JavascriptInterface
    public String getStoredValues(String action) {
        try {
            // Reads the whole per-action file as UTF-8. Any IOException, including a missing file,
            // yields "", so the page cannot tell a missing file from an empty one.
            return new String(Files.readAllBytes(valuesFile(action).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public void sendPostData(String postData) {
        // JSONObject.quote makes postData a quoted and escaped JS string literal, so quotes or
        // newlines inside it stay within the single argument.
        sendToPage("onPostData(" + JSONObject.quote(postData) + ")");
    }

    public void sendToPage(String script) {
        // The null result callback means whatever the script returns is ignored.
        mainHandler.post(() -> webView.evaluateJavascript(script, null));
    }

    private Map<String, Object> parseParams(String params) {
        try {
            // Returns an empty map for null or "" and null on a parse failure, which sendRequest
            // treats as invalid input.
            return TextUtils.isEmpty(params) ? new HashMap<>() : JsonUtils.parseJsonToMap(params);
        } catch (IOException e) {
            return null;
        }
    }

    private File valuesFile(String action) {
        // Uri.encode keeps the action within one file name in the cache directory. For example,
        // action "a/b" gives "dynamic_link_a%2Fb".
        return new File(context.getCacheDir(), "dynamic_link_" + Uri.encode(action));
    }

    /** 1 when the answer carries an error that ends the request, 2 when it carries a message to show, 0 otherwise. */
    static int checkStatus(DynamicLinkJavaScriptInterface self, Map<String, Object> response) {
        // A null response, or a missing or non-numeric status, gives 0. A Double status of 2.7 is
        // truncated to 2.
        Object status = response != null ? response.get("status") : null;
        return status instanceof Number ? ((Number) status).intValue() : 0;
    }

    static String extractGroup(DynamicLinkJavaScriptInterface self, Map<String, Object> response) {
        // Any errorGroup value is returned as its toString. The result is null when the key is
        // absent or the response is null.
        Object group = response != null ? response.get("errorGroup") : null;
        return group != null ? group.toString() : null;
    }

    static void openCard(DynamicLinkJavaScriptInterface self, Context context, String message) {
        // The dialog's button finishes whichever activity is current when it is clicked, not
        // necessarily the one that showed it.
        showMessageDialog(context, message, new DialogCallback() {
            @Override
            public void onButtonClick() {
                Activity activity = MCSApplicationInstance.getCurrentActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    static void showError(DynamicLinkJavaScriptInterface self, Context context, String message) {
        // Passing no callback means the button only closes the dialog.
        showMessageDialog(context, message, null);
    }

    private static void showMessageDialog(Context context, String message, DialogCallback callback) {
        // Prefers the current activity as the dialog host and falls back to the given context.
        // Title and button text come from string resources of the given context.
        Activity activity = MCSApplicationInstance.getCurrentActivity();
        OnDotDialogUtils.showDialog(activity != null ? activity : context, callback, context.getString(R.string.app_appName_value),
                message, context.getString(R.string.app_global_ok_text), null, null);
    }

    static String buildPayload(DynamicLinkJavaScriptInterface self, String action, String data, boolean flag) {
        // Example: action "pay", data "ok" and flag true give onNativeResponse("pay","ok",true).
        return "onNativeResponse(" + JSONObject.quote(action) + "," + JSONObject.quote(data) + "," + flag + ")";
    }

    static String buildLocationPayload(DynamicLinkJavaScriptInterface self, String data) {
        return "onNativeLocation(" + JSONObject.quote(data) + ")";
    }

    static String encodeParam(DynamicLinkJavaScriptInterface self, String value) {
        return Uri.encode(value);
    }

    /**
     * Example: message "bad card" gives "error=bad%20card".
     */
    static String formatKey(DynamicLinkJavaScriptInterface self, String message) {
        return "error=" + Uri.encode(message);
    }

    static void storeValues(DynamicLinkJavaScriptInterface self, String action, String values) throws IOException {
        // FileOutputStream is opened without append, so each call replaces the earlier contents.
        // String.valueOf writes "null" for a null value. Try-with-resources closes the stream even
        // when the write fails, and the IOException goes to the caller.
        try (FileOutputStream out = new FileOutputStream(self.valuesFile(action))) {
            out.write(String.valueOf(values).getBytes(StandardCharsets.UTF_8));
        }
    }
}
