/*
 * A one-method callback for PulsateError values that can be written as a lambda.
 */
package com.obvora.external.pulsate.common

fun interface IPulsateErrorListener {
    fun onError(error: PulsateError)
}
