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

/**
 * The bridge between a dynamic link web page and the app: the page calls the methods marked
 * {@link JavascriptInterface}, and the app answers by running the page's JavaScript callbacks.
 */
public class DynamicLinkJavaScriptInterface {
    final WebView webView;
    final Context context;
    CardListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DynamicLinkJavaScriptInterface(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void setCardListener(CardListener listener) {
        this.listener = listener;
    }

    /** Runs an action of the page (see {@link DynamicLinkAction2}) on the main thread. */
    @JavascriptInterface
    public void postMessage(String action, String value) {
        mainHandler.post(new DynamicLinkAction2(this, action, value));
    }

    /** Sends the page's request (JSON params) to the server; the answer goes back to the page under the action name. */
    @JavascriptInterface
    public void sendRequest(String action, String params, boolean flag) {
        ResponseCallback callback = new ResponseCallback(this, action, flag);
        Map<String, Object> request = parseParams(params);
        if (request == null) {
            callback.onError(-1, "Invalid request params");
            return;
        }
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

    /** Looks up the device location and hands it to the page. */
    @JavascriptInterface
    public void requestLocation() {
        mainHandler.post(() -> new LocationFinder(context, new LocationCallback2(this)).requestLocation());
    }

    /** The answer last stored for the action, or an empty string. */
    @JavascriptInterface
    public String getStoredValues(String action) {
        try {
            return new String(Files.readAllBytes(valuesFile(action).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Hands the link's post data to the page that is already loaded. */
    public void sendPostData(String postData) {
        sendToPage("onPostData(" + JSONObject.quote(postData) + ")");
    }

    /** Runs the script in the page, on the main thread. */
    public void sendToPage(String script) {
        mainHandler.post(() -> webView.evaluateJavascript(script, null));
    }

    private Map<String, Object> parseParams(String params) {
        try {
            return TextUtils.isEmpty(params) ? new HashMap<>() : JsonUtils.parseJsonToMap(params);
        } catch (IOException e) {
            return null;
        }
    }

    private File valuesFile(String action) {
        return new File(context.getCacheDir(), "dynamic_link_" + Uri.encode(action));
    }

    /** 1 when the answer carries an error that ends the request, 2 when it carries a message to show, 0 otherwise. */
    static int checkStatus(DynamicLinkJavaScriptInterface self, Map<String, Object> response) {
        Object status = response != null ? response.get("status") : null;
        return status instanceof Number ? ((Number) status).intValue() : 0;
    }

    /** The asset group that holds the text of the answer's error or message, or null. */
    static String extractGroup(DynamicLinkJavaScriptInterface self, Map<String, Object> response) {
        Object group = response != null ? response.get("errorGroup") : null;
        return group != null ? group.toString() : null;
    }

    /** Shows the message, then closes the web screen so that the card screen is back. */
    static void openCard(DynamicLinkJavaScriptInterface self, Context context, String message) {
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
        showMessageDialog(context, message, null);
    }

    private static void showMessageDialog(Context context, String message, DialogCallback callback) {
        Activity activity = MCSApplicationInstance.getCurrentActivity();
        OnDotDialogUtils.showDialog(activity != null ? activity : context, callback, context.getString(R.string.app_appName_value),
                message, context.getString(R.string.app_global_ok_text), null, null);
    }

    static String buildPayload(DynamicLinkJavaScriptInterface self, String action, String data, boolean flag) {
        return "onNativeResponse(" + JSONObject.quote(action) + "," + JSONObject.quote(data) + "," + flag + ")";
    }

    static String buildLocationPayload(DynamicLinkJavaScriptInterface self, String data) {
        return "onNativeLocation(" + JSONObject.quote(data) + ")";
    }

    static String encodeParam(DynamicLinkJavaScriptInterface self, String value) {
        return Uri.encode(value);
    }

    /** The query-string form of an error message. */
    static String formatKey(DynamicLinkJavaScriptInterface self, String message) {
        return "error=" + Uri.encode(message);
    }

    /** Keeps the answer of the action, which the page reads back with {@link #getStoredValues}. */
    static void storeValues(DynamicLinkJavaScriptInterface self, String action, String values) throws IOException {
        try (FileOutputStream out = new FileOutputStream(self.valuesFile(action))) {
            out.write(String.valueOf(values).getBytes(StandardCharsets.UTF_8));
        }
    }
}
