/*
 * Writes debug lines under the tag's name, only for log types in enabledTypes, which holds the
 * in-app manager type by default.
 */
package com.obvora.internal.features.debug

import android.util.Log

enum class PulsateLogTag {
    PULSATE_IN_APP_MANAGER
}

object PulsateDebugLogger {
    const val LOG_IN_APP_MANAGER = 1

    var enabledTypes: Set<Int> = setOf(LOG_IN_APP_MANAGER)

    fun showLog(type: Int, tag: PulsateLogTag, message: String) {
        if (type in enabledTypes) {
            Log.d(tag.name, message)
        }
    }
}
