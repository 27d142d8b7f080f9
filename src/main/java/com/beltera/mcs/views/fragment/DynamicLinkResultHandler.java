/*
 * Receives the result of a dynamic link load for one fragment and link. On success it logs an
 * event and opens the link in the fragment's web view. On error it hands the link to the shared
 * DynamicLinkHandler, logs the message and shows it in a blocking dialog with an OK button.
 * setLoading copies the loader's progress into the fragment's dynamicLinkLoaderInProgress flag and
 * shows or dismisses a loading dialog to match.
 */
package com.beltera.mcs.views.fragment;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;
import com.beltera.mcs.views.dynamiclink.DynamicLinkLoader;
import com.beltera.mcs.views.dynamiclink.DynamicLinkLogger;

class DynamicLinkResultHandler implements DynamicLinkLoader.LoadCallback {
    final DynamicLink link;
    final String linkKey;
    final BaseMcsFragment fragment;

    /**
     * The launchKey argument is stored as linkKey and passed unchanged to launchWebView on
     * success.
     */
    public DynamicLinkResultHandler(BaseMcsFragment fragment, DynamicLink link, String launchKey) {
        this.fragment = fragment;
        this.link = link;
        this.linkKey = launchKey;
    }

    @Override
    public void onSuccess() {
        DynamicLinkLogger.logEvent(StringLookup.lookup(6, ""));
        fragment.launchWebView(link, linkKey, true);
    }

    @Override
    public void onError(String msg) {
        DynamicLinkHandler.getInstance().handleLinkAction(link);
        DynamicLinkLogger.logEvent(StringLookup.lookup(473, "") + msg);
        // Any exception from building or showing the dialog is only logged, so onError never
        // throws to the loader.
        try {
            fragment.showBlockingMessage(null,
                fragment.getString(R.string.app_appName_value),
                msg, fragment.getString(R.string.app_global_ok_text), null, null);
        } catch (Exception e) {
            DynamicLinkLogger.logEvent(StringLookup.lookup(76, "") + e.getMessage());
        }
    }

    @Override
    public void setLoading(boolean loadingInProgress) {
        DynamicLinkLogger.logEvent(StringLookup.lookup(117, "") + loadingInProgress);
        try {
            if (loadingInProgress) {
                // The flag is set before the dialog is shown, so it stays true even if showing the
                // dialog throws.
                fragment.dynamicLinkLoaderInProgress = true;
                fragment.showLoadingDialog(fragment.getActivity(),
                    fragment.getString(R.string.app_dialog_loading_processing), false);
            } else {
                fragment.dynamicLinkLoaderInProgress = false;
                fragment.dismissLoadingDialog();
            }
        } catch (Exception e) {
            DynamicLinkLogger.logEvent(StringLookup.lookup(228, "") + e.getMessage());
        }
    }
}
