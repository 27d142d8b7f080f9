/*
 * Builds request parameters from the device info map plus one entry holding a list of subscriber
 * credentials. The credentials come from the shared user model and are URL-decoded when decoding
 * succeeds. If decoding fails, they are kept as stored. When the model or its credentials are
 * null, the entry's value is null rather than an empty list.
 */
package com.beltera.mcs.sdk.internal.api.request;

import android.content.Context;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SubscriberParams {

	public static Map<String, Object> buildSubscriberParams(final Context context) {

		// Copying into a new HashMap keeps the additions below out of the map returned by
		// getDeviceInfo.
		Map<String, Object> params = new HashMap<String, Object>(OnDotApiUtils.getDeviceInfo(context));

		List<String> subscriberList = null;

		if (MCSUserModel.getSharedInstance(context) != null && MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials() != null) {

			subscriberList = new ArrayList<String>();

			String editedString = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();

			try {

				editedString = URLDecoder.decode(editedString, StringDecoder.decode("", 38));

			} catch (Exception e) {

			}

			subscriberList.add(editedString);
		}

		params.put(StringDecoder.decode("", 1), subscriberList);

		return params;
	}

}
