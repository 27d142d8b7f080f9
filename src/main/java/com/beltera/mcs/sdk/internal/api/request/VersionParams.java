package com.beltera.mcs.sdk.internal.api.request;

import com.beltera.mcs.StringLookup;

import java.util.HashMap;
import java.util.Map;

public final class VersionParams {

	/**
	 * builds the request params with a fixed integer value
	 * 
	 * @return Map<String, Object> with all the constructed parameters, or null on failure.
	 */
	public static Map<String, Object> buildVersionParams() {

		Map<String, Object> params = null;

		try {

			params = new HashMap<String, Object>();

			params.put(StringLookup.decode(-21, ""), 15);

		} catch (final GetCustInfoRequestException e) {
			return null;
		}

		return params;

	}

}
