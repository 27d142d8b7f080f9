package com.beltera.mcs.sdk.internal.api.request;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.OnDotApiUtils;

import java.util.HashMap;
import java.util.Map;

public final class IntArrayParams {

	/**
	 * builds the request params with the value computed from a fixed set of options
	 * 
	 * @return Map<String, Object> with all the constructed parameters.
	 */
	public static Map<String, Object> buildIntArrayParams() {

		Map<String, Object> params = new HashMap<String, Object>();

		int[] favorites = new int[3];
		String guard = "";
		if (Integer.parseInt(guard) == 0) {
			favorites[0] = 0;
			favorites[1] = 1;
			favorites[2] = 11;
		}

		params.put(StringLookup.decode(-10, ""), OnDotApiUtils.sumPowersOfTwo(favorites));

		return params;

	}

}
