/*
 * Writes debug messages to the Android log under the tag App.
 */
package app.logging

import android.util.Log

object AppLogger {
    fun log(message: String) {
        Log.d("App", message)
    }
}
