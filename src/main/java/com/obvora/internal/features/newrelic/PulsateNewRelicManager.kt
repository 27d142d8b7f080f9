/*
 * Sends handled exceptions to New Relic; a PulsateError without a cause is sent as a new Exception
 * carrying its message.
 */
package com.obvora.internal.features.newrelic

import com.newrelic.agent.android.NewRelic
import com.obvora.external.pulsate.common.PulsateError

internal class PulsateNewRelicManager {

    fun caughtException(exception: Exception) {
        NewRelic.recordHandledException(exception)
    }

    fun caughtPulsateError(error: PulsateError) {
        NewRelic.recordHandledException(error.exception ?: Exception(error.message))
    }
}
