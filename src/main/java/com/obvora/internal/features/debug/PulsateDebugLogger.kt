package com.obvora.internal.features.debug

import android.util.Log

enum class PulsateLogTag {
    PULSATE_IN_APP_MANAGER
}

/** The SDK's debug log: each feature's messages go to Logcat under its tag while its type is on. */
object PulsateDebugLogger {
    const val LOG_IN_APP_MANAGER = 1

    /** The log types that are written; every type by default. */
    var enabledTypes: Set<Int> = setOf(LOG_IN_APP_MANAGER)

    fun showLog(type: Int, tag: PulsateLogTag, message: String) {
        if (type in enabledTypes) {
            Log.d(tag.name, message)
        }
    }
}
