/*
 * Reads values from a String-keyed Map of untyped values, such as the Maps that JSON parsing
 * produces. The typed getters check each value's runtime type and fall back to a default instead
 * of throwing ClassCastException. getObject returns the raw value.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

import java.util.Map;

public class MapValues {
    public static Boolean getBoolean(Map<String, Object> map, String key) {
        Boolean value = false;
        try {
            boolean isBoolean = map != null
                    && (map.get(key) instanceof Boolean);
            // A null map, a missing key or a value that is not a Boolean all yield false.
            value = isBoolean ? (Boolean) map.get(key) : isBoolean;
        } catch (MapUtils.ArrayOutOfBoundsException ex) {
            value = null;
        }

        return value;
    }

    public static String getString(Map<String, Object> map, String key) {
        String value = null;
        value = (map != null && (map.get(key) instanceof String)) ? (String) map.get(key) : value;
        return value;
    }

    public static Integer getInteger(Map<String, Object> map, String key) {
        Integer value = 0;
        try {
            // A missing value or one that is not an Integer gives 0, so a number parsed as a Long
            // or a Double also reads as 0.
            value = (map != null && (map.get(key) instanceof Integer)) ? (Integer) map.get(key) : value;
        } catch (MapUtils.ArrayOutOfBoundsException ex) {
            value = null;
        }
        return value;
    }

    public static Object getObject(Map<String, Object> map, String key) {
        Object value = null;
        try {
            value = (map != null) ? map.get(key) : null;
        } catch (MapUtils.ArrayOutOfBoundsException ex) {
            value = null;
        }
        return value;
    }
}
