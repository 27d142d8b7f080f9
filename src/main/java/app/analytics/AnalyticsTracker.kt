/*
 * Writes each reached state to the Android log at info level, under the tag Analytics.
 */
package app.analytics

import android.util.Log

/** Records the app states the user reaches; they go to the log, where an analytics agent would pick them up. */
object AnalyticsTracker {
    fun track(state: String) {
        Log.i("Analytics", "state: $state")
    }
}
