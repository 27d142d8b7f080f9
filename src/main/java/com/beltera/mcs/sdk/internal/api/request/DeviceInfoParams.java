package com.beltera.mcs.sdk.internal.api.request;

import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.MenuFlags;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoParams {

	/**
	 * loads the menu item flags into the request params
	 * 
	 * @param context
	 *            of the activity that executes the request
	 * @return Map<String, Object> with all the processed parameters, or null on failure.
	 */
	public static Map<String, Object> buildDeviceInfoParams(final Context context) {

		Map<String, Object> params = null;
		try {

			params = new HashMap<String, Object>();

			params.put(StringLookup.decode(49, ""), MenuFlags.getMenuItemFlags(context));

		} catch (final GetCardsListRequestNullPointerException e) {
			return null;
		}

		return params;
	}

}
