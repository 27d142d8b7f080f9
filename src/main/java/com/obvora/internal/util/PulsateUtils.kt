/*
 * Holds one Gson instance shared across the SDK for JSON conversion.
 */
package com.obvora.internal.util

import com.google.gson.Gson

object PulsateUtils {
    val gson = Gson()
}
