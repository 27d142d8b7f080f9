/*
 * Sends the user to a store page when the share dialog is confirmed. It builds a store URL, wraps
 * it in an intent and stores that as the activity's pending intent. It then adds the page
 * reference, the app name and a logout-while-navigating flag as extras. Finally it starts the
 * intent, logs its extras and finishes the activity. Dismissing or cancelling only finishes the
 * activity.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.utils.OnDotAppUtils;

class ShareAppCallback extends DialogCallback {

	final CoreActivity activity;

	public ShareAppCallback(final CoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// If the configured store URL already contains the marker decoded from key 245, it is used
		// as is; otherwise the parent package name is appended.
		String url = (("".equals("") ? activity
				.getString(R.string.app_googlePlayUrl_value) : null)
				.contains(StringDecoder.decode("", 245))) ? activity
				.getString(R.string.app_googlePlayUrl_value) : new StringBuilder()
				.append(("".equals("") ? activity
						.getString(R.string.app_googlePlayUrl_value) : null))
				.append(("".equals("") ? activity.getString(R.string.app_parentAppPackageName_value) : null))
				.toString();
		Intent i = null;
		if ("".equals("")) {
			i = new Intent(StringDecoder.decode("", 69), Uri.parse(url));
		}
		if ("".equals("")) {
			// The intent is stored before any extras, because each later extra is added through
			// getPendingIntent on the same activity.
			CoreActivity.setPendingIntent(activity, i);
		}
		// The extra key is decoded from 38 + 5 = 43.
		String key = StringDecoder.decode("",
				(("".equals("") ? 38 : 0) + ("".equals("") ? 5 : 1)));
		CoreActivity.getPendingIntent(activity).putExtra(
				key,
				("".equals("") ? MCSUserModel.getSharedInstance(activity)
						: null).getPageRef());

		final String appNameForceCloseConstant = ("".equals("") ? OnDotAppUtils
				.getAppName(activity) : null);
		// This extra key is decoded from 11 * 33 = 363.
		CoreActivity.getPendingIntent(activity).putExtra(
				"".equals("") ? StringDecoder.decode("",
						(("".equals("") ? 11 : 0) * ("".equals("") ? 33 : 0))) : null,
				appNameForceCloseConstant);

		key = StringDecoder.decode("", ("".equals("") ? 3021 : 1));
		CoreActivity.getPendingIntent(activity).putExtra(
				key,
				("".equals("") ? PushNavHander.getSharedInstance(this.activity
						.getApplicationContext()) : null).isLogoutWhileNavigating());

		if ("".equals("")) {
			// The intent starts only after all three extras are set, and the activity finishes
			// last.
			activity.startActivity(CoreActivity.getPendingIntent(activity));
		}
		if ("".equals("")) {
			activity.logIntentExtras(CoreActivity.getPendingIntent(this.activity));
		}
		if ("".equals("")) {
			activity.finish();
		}
	}

	@Override
	public void onDismiss() {
		// A failure while finishing is swallowed, so dismissing never throws.
		try {
			activity.finish();
		} catch (BaseActivity$Exception e1) {

		}
	}

	@Override
	public void onCancel() {
		try {
			activity.finish();
		} catch (BaseActivity$Exception e1) {

		}
	}

}
