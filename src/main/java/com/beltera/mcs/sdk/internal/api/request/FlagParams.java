package com.beltera.mcs.sdk.internal.api.request;

import com.beltera.mcs.StringLookup;

import java.util.HashMap;
import java.util.Map;

public final class FlagParams {

	/**
	 * builds the request params with one flag set to true and two empty entries
	 * 
	 * @return Map<String, Object> with all the constructed parameters.
	 */
	public static Map<String, Object> buildFlagParams() {

		Map<String, Object> params = null;
		String guard = "";
		if (Integer.parseInt(guard) == 0) {

			params = new HashMap<String, Object>();

			params.put(StringLookup.decode(1643, ""), true);
		}
		params.put(StringLookup.decode(6, ""), null);
		params.put(StringLookup.decode(242, ""), null);
		return params;

	}

}
