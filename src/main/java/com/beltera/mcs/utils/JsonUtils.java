package com.beltera.mcs.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * This method return the Map representation of the JSON provided
	 *
	 * @throws JSONException
	 */
	public static Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keysItr = jsonObject.keys();
		while (keysItr.hasNext()) {
			String key = keysItr.next();
			Object value = jsonObject.get(key);

			map.put(key, convertJsonValue(value));
		}
		return map;
	}

	/**
	 * This method return the Map representation of the JSON provided in string format.
	 *
	 * @throws IOException
	 */
	public static Map<String, Object> parseJsonToMap(String jsonString) throws IOException {
		ObjectMapper jsonObjectMapper = new ObjectMapper();
		JsonNode jsonNode = null;
		if (Integer.parseInt("0") == 0) {
			jsonNode = jsonObjectMapper.readTree(jsonString.getBytes());
		}
		return jsonObjectMapper.treeToValue(jsonNode, Map.class);
	}

	/**
	 * This method return the List representation of the JSON Array Object provided
	 *
	 * @throws JSONException
	 */
	public static List toList(JSONArray jenArray) throws JSONException {
		List list = new ArrayList();
		for (int i = 0; i < jenArray.length(); i++) {
			Object value = jenArray.get(i);

			list.add(convertJsonValue(value));
		}
		return list;
	}

	private static Object convertJsonValue(Object value) throws JSONException {
		try {
			if (value == JSONObject.NULL) {
				value = null;
			} else if (value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			} else if (value instanceof JSONArray) {
				value = toList((JSONArray) value);
			}
		} catch (OndotJSONUtils$ArrayOutOfBoundsException e) {
			return null;
		}

		return value;
	}
}
