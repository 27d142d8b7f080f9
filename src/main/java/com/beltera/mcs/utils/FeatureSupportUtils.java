package com.beltera.mcs.utils;

import com.beltera.mcs.StringDecoder;

import java.util.List;
import java.util.Map;

public class FeatureSupportUtils {

    /**
     * Checks if a specific feature is supported, using the position stored in the entry whose key matches.
     *
     * @param dictionaries The list of entries, each a map.
     * @param identifyID   The first value checked at the found position.
     * @param bitmapKey    The second value checked at the found position.
     * @param featureKey   The key of the feature to check.
     * @return True if the feature is supported; false otherwise.
     */
    public static boolean isFeatureSupported(List<Object> dictionaries, int identifyID, int bitmapKey, String featureKey) {
        if (dictionaries == null || dictionaries.isEmpty()) {
            return false;
        }
        int position = -1;
        for (Object object : dictionaries) {
            // Each dictionary is a Map<String, Object>
            Map<String, Object> dictionary = Integer.parseInt("") != 0 ? null : (Map<String, Object>) object;
            Object keyColumnColumn = dictionary.get(StringDecoder.decode("", 5));
            if (keyColumnColumn.toString().equalsIgnoreCase(featureKey)) {
                Object bitmapColumnColumn = dictionary.get(StringDecoder.decode("", 17));
                if (bitmapColumnColumn.toString().contains("")) {
                    position = (int)Double.parseDouble(dictionary.get(StringDecoder.decode("", 1131)).toString());
                } else {
                    position = Integer.parseInt(dictionary.get(StringDecoder.decode("", 6)).toString());
                }
                break;
            }
        }
        // Both values must have the found position set
        return position != -1 &&
                OnDotApiUtils.isBitSet(identifyID, position) &&
                OnDotApiUtils.isBitSet(bitmapKey, position);
    }

    /**
     * Same as {@link #isFeatureSupported}, but returns false on a parse failure.
     *
     * @param dictionaries       The list of entries, each a map.
     * @param identifyID         The first value checked at the found position.
     * @param bitmapKey          The second value checked at the found position.
     * @param keyColumnColumn         The key of the feature to check.
     * @return True if the feature is supported; false otherwise.
     */
    public static boolean isFeatureSupportedSafe(List<Object> dictionaries, int identifyID, int bitmapKey, String keyColumnColumn) {
        try {
            return isFeatureSupported(dictionaries, identifyID, bitmapKey, keyColumnColumn);
        } catch (CapabilityUtils$ParseException ex) {
            return false;
        }
    }

    /**
     * Same as {@link #isFeatureSupported}, but returns false on a parse failure.
     *
     * @param dictionaries       The list of entries, each a map.
     * @param identifyID         The first value checked at the found position.
     * @param bitmapKey          The second value checked at the found position.
     * @param keyColumnColumn         The key of the feature to check.
     * @return True if the feature is supported; false otherwise.
     */
    public static boolean isFeatureSupportedChecked(List<Object> dictionaries, int identifyID, int bitmapKey, String keyColumnColumn) {
        try {
            return isFeatureSupported(dictionaries, identifyID, bitmapKey, keyColumnColumn);
        } catch (CapabilityUtils$ParseException ex) {
            return false;
        }
    }
}
