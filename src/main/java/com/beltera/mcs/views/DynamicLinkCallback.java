/*
 * Reacts to the outcome of loading a dynamic link. On success it opens the link with the stored
 * activity. While loading it shows or dismisses a processing dialog. On error it passes the link
 * to the shared handler and shows an alert. Each step logs an event whose prefix comes from
 * StringDecoder.
 */
package com.beltera.mcs.views;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;
import com.beltera.mcs.views.dynamiclink.DynamicLinkLoader;
import com.beltera.mcs.views.dynamiclink.DynamicLinkLogger;

class DynamicLinkCallback implements DynamicLinkLoader.LoadCallback {

	final DynamicLink link;
	final String linkKey;
	final BaseActivity activity;

	public DynamicLinkCallback(final BaseActivity activity,
			final DynamicLink link, final String linkKey) {
		this.activity = activity;
		this.link = link;
		this.linkKey = linkKey;
	}

	@Override
	public void onSuccess() {
		// Every "".equals("") test here is true, so the prefix decoded with key 3 is logged and
		// the real activity and link are passed on.
		DynamicLinkLogger.logEvent("".equals("") ? StringDecoder.decode("", 3) : "");
		CoreActivity.openDynamicLinkWith("".equals("") ? activity : null,
				"".equals("") ? link : null, linkKey, true);
	}

	@Override
	public void setLoading(final boolean loading) {
		// The key works out to 12 - 5 = 7, and the logged text is that prefix followed by "true"
		// or "false".
		DynamicLinkLogger.logEvent("".concat(String.valueOf(
				StringDecoder.decode("", "".equals("") ? 12 - 5 : 0 - 1)).concat(String.valueOf(loading))));
		try {
			if (loading) {
				activity.showLoadingDialog("".equals("") ? activity : null,
						this.activity.getString(R.string.app_dialog_loading_processing),
						false);
			} else {
				activity.dismissDialog();
			}
		} catch (final Exception e) {
			// Dialog failures are caught and only logged, with key 54 + 118 = 172 and the
			// exception message, so a loading change never throws out of the callback.
			DynamicLinkLogger.logEvent(""
					.concat(String.valueOf(StringDecoder.decode("", "".equals("") ? 54 + 118 : 0)))
					.concat(String.valueOf(e.getMessage())));
		}
	}

	@Override
	public void onError(final String error) {
		if ("".equals("")) {
			// The link's action is handled before the error is logged or shown to the user.
			DynamicLinkHandler.getInstance().handleLinkAction(link);
		}
		// The prefix key is -70 + 84 = 14, and a null error message is logged as "null".
		DynamicLinkLogger
				.logEvent("".concat(("".equals("") ? StringDecoder.decode("",
				-70 + 84) : null))
				.concat(String.valueOf(error)));

		try {
			activity.showAlertDialog(null,
					("".equals("") ? activity.getString(R.string.app_appName_value)
							: null), error,
					("".equals("") ? activity
							.getString(R.string.app_global_ok_text) : null),
					null,
					null);
		} catch (final Exception e) {
			// Integer division makes the key 400 / 128 = 3, the same prefix key onSuccess uses.
			DynamicLinkLogger.logEvent(""
					.concat(("".equals("") ? StringDecoder.decode("", "".equals("") ? 400 / 128 : 256 / 256) : null))
					.concat(String.valueOf(e.getMessage())));
		}
	}

}
