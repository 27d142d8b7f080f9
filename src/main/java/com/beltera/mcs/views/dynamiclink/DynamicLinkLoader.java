/*
 * Loads a dynamic link into a shared web view and reports the result through a LoadCallback. If
 * DynamicLinkHandler is not yet handled, load polls once a second for up to ten tries and then
 * runs again. Otherwise it resets its flags, installs fresh web view listeners, and either sends
 * post data through the view's JavaScript interface or loads the URL. A TimeoutTask posted on a
 * Handler reports an error unless a listener response cancels it first. The listeners, the timeout
 * task and load share the loading and responded flags, which stop a result from being reported
 * twice.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.beltera.mcs.ImageLoaderProvider;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.CardListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebView;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkWebViewCallBack;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DynamicLinkLoader {

    /**
     * Set true by the first listener response; TimeoutTask reports a timeout only while this is
     * still false.
     */
    private boolean loading = false;
    /**
     * Set together with loading in onMapLoaded; that handler returns early only when both flags
     * are true.
     */
    private boolean responded = false;
    /**
     * True while a deferred load is polling, so the retried load skips the readiness check and
     * does not turn the spinner on a second time.
     */
    boolean busy = false;
    /**
     * Each scheduleTimeout overwrites this task and handler, so cancelTimeout can only remove the
     * most recent timeout.
     */
    Runnable timeoutTask = null;
    Handler handler;

    /**
     * A value of zero or less makes scheduleTimeout use 20000 ms instead.
     */
    private int timeoutMillis;

    public interface LoadCallback {
        void onSuccess();
        void onError(String message);
        void setLoading(boolean loading);
    }

    private static DynamicLinkLoader instance;

    public DynamicLinkLoader() {
        new AppLogger();
    }

    /**
     * These static accessors let TimeoutTask and the anonymous listener read or change the
     * loader's private state.
     */
    public static boolean isLoading(DynamicLinkLoader loader) {
        return loader.loading;
    }

    public static void stopTimeout(DynamicLinkLoader loader) {
        loader.cancelTimeout();
    }

    public static boolean setLoading(DynamicLinkLoader loader, boolean loading) {
        loader.loading = loading;
        return loading;
    }

    public static boolean isResponded(DynamicLinkLoader loader) {
        return loader.responded;
    }

    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static DynamicLinkLoader getInstance() {
        synchronized (DynamicLinkLoader.class) {
            if (instance == null) {
                instance = new DynamicLinkLoader();
            }
        }
        return instance;

    }



    /**
     * Must run on a thread with a Looper, because the polling and timeout Handlers are created
     * with no arguments and bind to the calling thread.
     */
    public void load(final Context context, final DynamicLink dynamicLink, final LoadCallback callback) {

        DynamicLinkLogger.logEvent(StringDecoder.decode("", 91));

        // Not ready yet: show the spinner and retry once the handler is ready
        if (!busy && !DynamicLinkHandler.getInstance().isHandled()) {
            callback.setLoading(true);
            busy = true;
            startPolling(context, dynamicLink, callback);
            return;
        }

        //reset the flags and register fresh listeners for every new request
        loading = false;
        // Clearing both flags lets responses to this request be reported even after an earlier
        // request set them.
        responded = false;
        // Replaces the web view's listeners so responses reach this call's callback and context.
        registerListener(context, callback);

        String webUrl = dynamicLink.getLinkUrl();
        // A link that lacks the prefix is treated as relative and gets the app's base URL in front
        // of it.
        if (!webUrl.startsWith(StringDecoder.decode("", 5))) {
            webUrl = OnDotAppUtils.getBaseUrl(context) + webUrl;
        }
        byte[] postParams = dynamicLink.getPostParams();

        // Post data is only sent when the URL lacks the marker string and the byte array is
        // non-empty; otherwise the link goes to one of the loadUrl branches.
        if (!webUrl.contains(StringDecoder.decode("", 20)) && postParams != null && postParams.length > 0) {
            String postData = new String(postParams);
            //processing the link
            DynamicLinkLogger.logEvent(new StringBuilder().append(StringDecoder.decode("", -28)).append(webUrl).toString());

            DynamicLinkLogger
                    .logEvent(new StringBuilder().append(StringDecoder.decode("", 190)).append(postData).toString());

            // If the post data is empty, nothing is sent and no timeout is scheduled.
            if (!TextUtils.isEmpty(postData)) {
                if (busy==false) {
                    callback.setLoading(true);
                }
                // The timeout is scheduled before sending, so a response that arrives quickly can
                // cancel it.
                scheduleTimeout(context, callback);
                DynamicLinkWebView dlWebView = ((DynamicLinkWebView) ImageLoaderProvider.getInstance().getDynamicLinkView());
                dlWebView.getJavaScriptInterface().sendPostData(postData);
            }
        } else if (webUrl.contains(StringDecoder.decode("", 67))) {
            ImageLoaderProvider.getInstance().getDynamicLinkView().loadUrl(webUrl);
            // This branch reports success as soon as loading starts, without scheduling a timeout
            // or waiting for a response.
            callback.onSuccess();
        } else {
            DynamicLinkLogger.logEvent(StringDecoder.decode("", 4));

            if (busy==false) {
                callback.setLoading(true);
            }

            scheduleTimeout(context, callback);
            ImageLoaderProvider.getInstance().getDynamicLinkView().loadUrl(webUrl);
        }

        // Clearing busy makes the next call check handler readiness again.
        busy = false;
    }

    private void startPolling(final Context context, final DynamicLink dynamicLink, final LoadCallback callback) {

        DynamicLinkLogger.logEvent(StringLookup.lookup(176, ""));
        // The counter lives in an AtomicInteger so the same object is shared across each posted
        // retry.
        AtomicInteger tries = new AtomicInteger();
        schedulePoll(tries, context, dynamicLink, callback);

    }

    private void schedulePoll(AtomicInteger tries, Context context, DynamicLink dynamicLink, LoadCallback callback) {
        new Handler().postDelayed(() -> pollPageReady(tries, context, dynamicLink, callback), 1000);  // check every second
    }

    private void scheduleTimeout(Context context, LoadCallback callback) {
        final Handler handler = new Handler();
        this.handler = handler;
        timeoutTask = new TimeoutTask(this, callback, context);

        int delay = timeoutMillis;
        // For example, with timeoutMillis at 0 the task fires after 20000 ms.
        if (delay <= 0)
            delay = 20000;

        handler.postDelayed(timeoutTask, delay);
    }

    private void pollPageReady(AtomicInteger tries, Context context, DynamicLink dynamicLink, LoadCallback callback) {
        tries.incrementAndGet();
        // With tries counting 1, 2, and so on, the tenth poll reaches the else branch even if the
        // handler is still not handled. load then proceeds anyway, because busy is still true.
        if (!DynamicLinkHandler.getInstance().isHandled() && tries.get() < 10) {   // up to ~10 seconds
            schedulePoll(tries, context, dynamicLink, callback);
        } else {
            load(context, dynamicLink, callback);
        }
    }

    private void cancelTimeout() {

        // Both fields are null before the first scheduleTimeout, so there is nothing to remove
        // yet.
        if (this.handler != null && this.timeoutTask != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
    }

    private void registerListener(final Context context, final LoadCallback callback) {
        ((DynamicLinkWebView) ImageLoaderProvider.getInstance().getDynamicLinkView())
                .setWebViewClientCallBack(new DynamicLinkWebViewCallBack() {
                    @Override
                    public void onPageStarted() { }

                    @Override
                    public void onPageFinished(int newProgress) { }

                    @Override
                    public void onCreateWindow(Message resultMsg) { }

                    @Override
                    public void onEnterKeyUp(View v) { }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) { }
                });

        ((DynamicLinkWebView) ImageLoaderProvider.getInstance().getDynamicLinkView())
                .setWebViewResponseListener(new CardListener() {

                    @Override
                    public void onCardLoaded(OndotCard card) {

                    }

                    @Override
                    public void showDialog(String str) {

                    }

                    @Override
                    public void showMessage(String str) {
                        // Only the first message is reported; the loading flag also stops
                        // TimeoutTask from reporting afterwards.
                        if (loading) {
                            return;
                        }

                        loading = true;

                        callback.setLoading(false);
                        DynamicLinkLoader.stopTimeout(DynamicLinkLoader.this);

                        if (TextUtils.isEmpty(str)) {
                            // An empty message is replaced with the generic error text, so onError
                            // always receives text.
                            str = context.getString(R.string.app_global_something_went_wrong_text);
                        }

                        callback.onError(str);
                    }

                    @Override
                    public void onTitle(String title) {

                    }

                    @Override
                    public void setVisible(boolean visible) {

                    }

                    @Override
                    public void setBusy(boolean isOnLine) {
                        // A true value closes whatever activity is current; false is ignored.
                        if (isOnLine) {
                            if (MCSApplicationInstance.getCurrentActivity() != null) {
                                MCSApplicationInstance.getCurrentActivity().finish();
                            }
                        }
                    }

                    @Override
                    public void onRefresh() {

                    }

                    @Override
                    public void onErrorMessage(String title) {
                    }

                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onMapLoaded(Map map) {
                        // The early return needs both flags, so after showMessage has set loading
                        // this handler still runs and can report a result.
                        if (loading && responded) {
                            return;
                        }
                        loading = true;
                        responded = true;

                        callback.setLoading(false);

                        DynamicLinkLoader.stopTimeout(DynamicLinkLoader.this);

                        // A null map turns off the spinner and cancels the timeout without calling
                        // onSuccess or onError.
                        if (map != null) {

                            // SUCCESS
                            if (map.containsKey(StringDecoder.decode("", -14))) {
                                if (map.get(StringDecoder.decode("", 1833)) != null) {
                                    // Success requires the value to match the expected string,
                                    // ignoring case; the return then skips the error check below.
                                    if (map.get(StringDecoder.decode("", 26)).toString()
                                            .equalsIgnoreCase(StringDecoder.decode("", 6))) {
                                        callback.onSuccess();
                                        return;
                                    }
                                }
                            }

                            // ERROR
                            if (map.containsKey(StringDecoder.decode("", 6))) {
                                // onError is called only when the error entry is present and its
                                // text is non-empty; otherwise no result is reported.
                                if (map.get(StringDecoder.decode("", 3)) != null && !TextUtils.isEmpty(map.get(StringDecoder.decode("", 6)).toString())) {
                                    callback.onError(map.get(StringDecoder.decode("", 3)).toString());
                                }
                            }
                        }
                    }
                });
    }

}
