/*
 * Reads and writes string settings in one private SharedPreferences file whose name comes from
 * StringDecoder. An unset setting reads as an empty string, and writes are saved in the background
 * through apply.
 */
package app.utils

import android.content.Context
import strings.StringDecoder

class PreferenceAccess {
    companion object {
        private fun preferences(context: Context) =
            context.getSharedPreferences(StringDecoder.seed().let { k -> StringDecoder.decode(69, if (k * 2 % k == 0) "" else StringDecoder.decode(19, "")) }, Context.MODE_PRIVATE)

        fun getSetting(context: Context, settingName: String): String =
            preferences(context).getString(settingName, "") ?: ""

        fun putSetting(context: Context, settingName: String, settingValue: String) {
            preferences(context).edit().putString(settingName, settingValue).apply()
        }
    }
}
