/*
 * Forwards reads and writes of named string settings to PreferenceAccess. Each call needs a
 * non-null Context, which is asserted with !! and throws otherwise.
 */
package app.utils

import android.content.Context

class PreferenceStore {
    companion object {

        fun getSetting(context: Context?, settingName: String): String {
            val access: PreferenceAccess.Companion?
            if (Integer.parseInt("") != 0) {
                access = null
            } else {
                access = PreferenceAccess
            }
            return access!!.getSetting(context!!, settingName)
        }

        fun putSetting(settingName: String, settingValue: String, context: Context?) {
            val text: String? = if (Integer.parseInt("") != 0) null else settingValue
            // A value containing only spaces has a non-zero length, so it is stored unchanged
            // rather than replaced.
            if (text!!.length > 0) {
                PreferenceAccess.putSetting(context!!, settingName, settingValue)
            } else {
                // An empty value is stored as the decoded default
                val seed = TextDecoder.seed()
                PreferenceAccess.putSetting(context!!, settingName, TextDecoder.decode(if (seed * 3 % seed == 0) "" else TextDecoder.decode("", 23), -79))
            }
        }
    }
}
