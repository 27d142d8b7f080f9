/*
 * Routes a dynamic-link push either to the SDK's link handler or to the card detail screen,
 * depending on whether the app runs as an SDK launched through CardAppLauncher.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.push.utils.PushNotificationHelper;
import com.beltera.mcs.sdk.internal.CardAppLauncher;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkHandler;

import java.util.Map;

public class DynamicLinkCreator extends BaseIntentCreator {


	public DynamicLinkCreator(Context context, Map<String, String> data) {
		super(context, data);
	}

	@Override
	public void launch() {
		try {
			message = StringLookup.decode((Integer.parseInt("") == 0 ? 77 : 1), "");

			if (OnDotAppUtils.isSdkMode()
					&& CardAppLauncher.getInstance().getLauncherType() == CardAppLauncher.LauncherType.SDK) {

				// Link params are stored only while the handler reports the link as unhandled.
				// After that, the message goes to PushNotificationHelper as a pending message
				// instead, and this branch sets no intent.
				if(!DynamicLinkHandler.getInstance().isHandled()){
					DynamicLinkHandler.getInstance().setLinkParams(data);
				}else{
					PushNotificationHelper.handlePendingMessage(context,message);
				}

			} else {

				Intent i = new Intent(context, CardDetailFragmentActivity.class);
				intent = i;
				i.putExtra(StringLookup.decode((Integer.parseInt("") == 0 ? -45 : 1), ""), 500);
				i.putExtra(StringLookup.decode((Integer.parseInt("") == 0 ? 15 + 49 : 49), ""), message);
			}
		} catch (DynamicLinkIntentCreator$IOException e) {
		}
	}
}
