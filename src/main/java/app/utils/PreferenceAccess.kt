package app.utils

import android.content.Context

/** The bridge's settings (e.g. what the user answered to a permission request), kept in SharedPreferences. */
class PreferenceAccess {
    companion object {
        private fun preferences(context: Context) =
            context.getSharedPreferences(context.packageName + "_bridge_settings", Context.MODE_PRIVATE)

        /** The stored value, or "" when there is none. */
        fun getSetting(context: Context, settingName: String): String =
            preferences(context).getString(settingName, "") ?: ""

        fun putSetting(context: Context, settingName: String, settingValue: String) {
            preferences(context).edit().putString(settingName, settingValue).apply()
        }
    }
}
