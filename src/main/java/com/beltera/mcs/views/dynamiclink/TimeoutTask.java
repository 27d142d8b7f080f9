/*
 * A Runnable that DynamicLinkLoader posts as its load timeout. When it fires, it turns off the
 * spinner and reports the timeout text through onError, unless a listener response already set the
 * loader's loading flag.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;

import com.beltera.mcs.R;

class TimeoutTask implements Runnable {
    final DynamicLinkLoader loader;
    final DynamicLinkLoader.LoadCallback callback;
    final Context context;

    public TimeoutTask(DynamicLinkLoader loader, DynamicLinkLoader.LoadCallback callback, Context context) {
        this.loader = loader;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        // A loading flag of true means a response already arrived, so the timeout stays silent.
        if (!DynamicLinkLoader.isLoading(this.loader)) {
            this.callback.setLoading(false);
            callback.onError(context.getString(R.string.app_dynamic_link_webapp_loading_timeout_text));
        }
    }
}
