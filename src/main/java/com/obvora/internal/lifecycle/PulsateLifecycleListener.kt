/*
 * Subclasses implement the four event handlers; this base turns only resume and pause into
 * activity events and ignores the other callbacks. The current activity is set on every resume and
 * cleared only when that same activity is destroyed, so after a pause it still points to the
 * paused one.
 */
package com.obvora.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A feature that follows the app's activities: registered as the Application's activity callbacks,
 * it keeps the resumed activity and turns resume/pause into activity events. Its jobs run on the
 * main thread.
 */
abstract class PulsateLifecycleListener : Application.ActivityLifecycleCallbacks {

    protected var mCurrentActivity: Activity? = null
    /**
     * Logs a failure in a job launched with this handler instead of passing it on to the thread's
     * uncaught-exception handler.
     */
    protected val mHandler = CoroutineExceptionHandler { _, error -> Log.e("PulsateLifecycle", "job failed", error) }
    /**
     * With a SupervisorJob one failed child does not cancel the others; nothing in this class
     * cancels the scope.
     */
    protected val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    abstract fun onPulsateActivityEvent(event: PulsateActivityEvent)

    abstract fun onPulsateSessionEvent(event: PulsateSessionEvent)

    abstract fun onPulsateFragmentEvent(event: PulsateFragmentEvent)

    abstract fun onPulsateAppEvent(event: PulsateAppEvent)

    override fun onActivityResumed(activity: Activity) {
        // Set before the event goes out, so a handler reading mCurrentActivity sees the activity
        // being resumed.
        mCurrentActivity = activity
        onPulsateActivityEvent(PulsateActivityEvent.OnActivityResumed(activity))
    }

    override fun onActivityPaused(activity: Activity) {
        onPulsateActivityEvent(PulsateActivityEvent.OnActivityPaused(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity: destroying any other activity leaves the reference as it is.
        if (mCurrentActivity === activity) {
            mCurrentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
