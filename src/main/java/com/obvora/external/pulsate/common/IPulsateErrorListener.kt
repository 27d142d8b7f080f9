package com.obvora.external.pulsate.common

/** Set by the app on PulsateManager to hear of the SDK's errors. */
fun interface IPulsateErrorListener {
    fun onError(error: PulsateError)
}
