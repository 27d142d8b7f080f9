package com.obvora.external.pulsate.common

/** An error the SDK reports to the app's error listener; each feature has its kind. */
sealed class PulsateError(val message: String, val exception: Exception?) {
    class INAPP(message: String, exception: Exception?) : PulsateError(message, exception)

    override fun toString(): String = javaClass.simpleName + ": " + message
}
