/*
 * Copies values from a configuration map into the app's private SharedPreferences and into
 * ViewConstants. saveResponse opens one preferences file and one editor, and passes that editor to
 * each helper. It commits once at the end, so the writes are saved together. Each helper reads a
 * map key and writes to a preference key that may differ from it. A missing or null map value
 * falls back to that call's default, which overwrites any earlier stored value rather than keeping
 * it. The timeout is the exception: it is written only when the computed value is positive.
 */
package com.beltera.mcs.sdk.internal.api.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.constants.ViewConstants;

import java.util.Map;

public class ResponsePreferences {

	public static void saveResponse(final Context context, final Map<String, Object> configurationValues) {
		final SharedPreferences appPreferences = context.getSharedPreferences(StringDecoder.decode("", 6), Context.MODE_PRIVATE);

		String guard = "";
		// This single editor is shared by every helper call below, and nothing reaches storage
		// until the commit at the end.
		final SharedPreferences.Editor prefEditor = Integer.parseInt(guard) != 0 ? null : appPreferences.edit();

		if (Integer.parseInt(guard) == 0) {
			// Calls with an empty-string default store an empty value when the key is missing.
			// Calls with a null default pass null to putString, which SharedPreferences treats as
			// removing that preference.
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 77), StringDecoder.decode("", 2025), "");
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 50), StringDecoder.decode("", -53), "");
		}

		if (Integer.parseInt(guard) == 0) {
			putBooleanPref(configurationValues, prefEditor, StringDecoder.decode("", 195), StringDecoder.decode("", 126), false);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 158), StringDecoder.decode("", 1161), null);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", -77), StringDecoder.decode("", 60), null);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 4), StringDecoder.decode("", 6), null);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 144), StringDecoder.decode("", 115), null);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 122), StringDecoder.decode("", -57), null);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", -27), StringDecoder.decode("", 451), null);
		}

		if (Integer.parseInt(guard) == 0) {
			putBooleanPref(configurationValues, prefEditor, StringDecoder.decode("", 3), StringDecoder.decode("", 4), false);
		}

		if (Integer.parseInt(guard) == 0) {
			putBooleanPref(configurationValues, prefEditor, StringDecoder.decode("", 1375), StringDecoder.decode("", 1755), false);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 4), StringDecoder.decode("", 15), null);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 1947), StringDecoder.decode("", -50), null);
		}

		if (Integer.parseInt(guard) == 0) {
			// Unlike the other entries, a missing or non-positive timeout writes nothing, so an
			// earlier stored timeout survives.
			putTimeoutPref(configurationValues, prefEditor);
		}

		if (Integer.parseInt(guard) == 0) {
			// Writes go straight to ViewConstants in memory and take effect even though the editor
			// has not been committed yet.
			applyViewConstants(configurationValues);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 9), StringDecoder.decode("", -66), "");
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 2745), OndotConstants.PrefName.PRIMARY_SETTING.getName(), null);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 47), OndotConstants.PrefName.SECONDARY_SETTING.getName(), null);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 4), StringDecoder.decode("", 79), null);
		}

		if (Integer.parseInt(guard) == 0) {
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", 63), StringDecoder.decode("", 102), null);
		}

		if (Integer.parseInt(guard) == 0) {
			// The default is stored as the string form of 29, not as an int preference.
			putStringPref(configurationValues, prefEditor, StringDecoder.decode("", -47), StringDecoder.decode("", 66), String.valueOf(29));
		}

		// commit writes synchronously on the calling thread, and its boolean success result is
		// ignored here.
		prefEditor.commit();
	}

	private static void putBooleanPref(final Map<String, Object> configurationValues, final SharedPreferences.Editor prefEditor, final String configurationKey,
			final String preferenceKey, final boolean defaultValue) {

		// Boolean.parseBoolean returns true only for "true" in any letter case, so values such as
		// "yes" or 1 give false rather than the default.
		final boolean value = configurationValues.get(configurationKey) != null ? Boolean.parseBoolean(configurationValues.get(configurationKey).toString()) : defaultValue;

		prefEditor.putBoolean(preferenceKey, value);

	}

	private static void putStringPref(final Map<String, Object> configurationValues, final SharedPreferences.Editor prefEditor, final String configurationKey,
			final String preferenceKey, final String defaultValue) {

		// Any value type is stored through toString; for example, an Integer 5 becomes "5".
		final String value = configurationValues.get(configurationKey) != null ? configurationValues.get(configurationKey).toString() : defaultValue;

		prefEditor.putString(preferenceKey, value);

	}

	private static void applyViewConstants(final Map<String, Object> configurationValues) {
		String configurationKey = "";
		String guard = "";
		if (Integer.parseInt(guard) == 0) {
			configurationKey = StringDecoder.decode("", -72);
		}
		// Each setter is called only when its key is present, so an absent key leaves the current
		// ViewConstants value unchanged, unlike the preference helpers.
		if (configurationValues.get(configurationKey) != null) {
			ViewConstants.setPrimaryValue(configurationValues.get(configurationKey).toString());
		}

		if (Integer.parseInt(guard) == 0) {
			configurationKey = StringDecoder.decode("", 1575);
		}
		if (configurationValues.get(configurationKey) != null) {
			ViewConstants.setSecondaryValue(configurationValues.get(configurationKey).toString());
		}

		if (Integer.parseInt(guard) == 0) {
			configurationKey = StringDecoder.decode("", 2301);
		}
		if (configurationValues.get(configurationKey) != null) {
			ViewConstants.setTertiaryValue(configurationValues.get(configurationKey).toString());
		}
	}

	private static void putTimeoutPref(final Map<String, Object> configurationValues, final SharedPreferences.Editor prefEditor) {
		int timeout = 0;
		if (configurationValues.get(StringLookup.decode(4, "")) != null) {
			// The map value must be an Integer; any other type, such as a Long or a String, throws
			// ClassCastException from this cast.
			timeout = (Integer) configurationValues.get(StringLookup.decode(6, ""));

			// values above 600 are reduced by 600, then converted from seconds to milliseconds
			if (timeout > 0) {
				if (timeout > 600) {
					timeout = timeout - 600;
				}
				// For example, 900 becomes 300 and then 300000. An input of 600 stays as it is and
				// becomes 600000, and 601 becomes 1 and then 1000.
				timeout = timeout * 1000;
			}

			if (timeout > 0) {
				prefEditor.putInt(StringLookup.decode(26, ""), timeout);
			}
		}

	}

}
