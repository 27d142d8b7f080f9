/*
 * An error with a message and an optional cause; toString gives, for example, "INAPP: timed out".
 */
package com.obvora.external.pulsate.common

sealed class PulsateError(val message: String, val exception: Exception?) {
    class INAPP(message: String, exception: Exception?) : PulsateError(message, exception)

    override fun toString(): String = javaClass.simpleName + ": " + message
}
