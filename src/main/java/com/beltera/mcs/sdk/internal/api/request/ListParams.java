package com.beltera.mcs.sdk.internal.api.request;

import com.beltera.mcs.StringLookup;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

public final class ListParams {

	/**
	 * loads the list values into the request params
	 * 
	 * @param list
	 *            to be processed for the request
	 * @return Map<String, Object> with all the processed parameters.
	 */
	public static Map<String, Object> buildListParams(final Vector<String> list) {

		final Map<String, Object> params = new HashMap<String, Object>();

		try {

			params.put(StringLookup.decode(29, ""), new JSONArray(list.toString()));

		} catch (JSONException e) {

		}

		return params;

	}

}
