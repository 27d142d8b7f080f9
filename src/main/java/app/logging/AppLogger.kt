package app.logging

import android.util.Log

/** The host modules' debug log. */
object AppLogger {
    fun log(message: String) {
        Log.d("App", message)
    }
}
