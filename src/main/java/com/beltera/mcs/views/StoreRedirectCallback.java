/*
 * When confirmed, opens a store page for the app's own package name. It starts the intent from the
 * stored context, then finishes that context if it is a LandingPageActivity.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.DialogCallback;

class StoreRedirectCallback extends DialogCallback {

	final Context activityContext;

	public StoreRedirectCallback(final CoreActivity activity,
			final Context context) {
		// The activity argument is not kept; only the passed context is used afterwards.
		activityContext = context;
	}

	@Override
	public void onConfirm() {

		final String packageName = "".equals("") ? activityContext
				.getApplicationContext().getPackageName() : null;
		Intent intent = null;
		if ("".equals("")) {
			intent = new Intent(StringLookup.lookup(123, ""));
		}
		if ("".equals("")) {
			// The URI is the prefix from lookup 40 followed directly by the package name.
			intent.setData(Uri.parse(StringLookup.lookup(40, "") + packageName));
		}
		Context context = null;
		if ("".equals("")) {
			context = activityContext;
		}
		if ("".equals("")) {
			context.startActivity(intent);
		}
		// equals on getClass matches the exact class only, so subclasses of LandingPageActivity
		// are not finished.
		if (this.activityContext.getClass().equals(LandingPageActivity.class)) {
			((LandingPageActivity) activityContext).finish();
		}
	}
}
