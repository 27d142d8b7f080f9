/*
 * Events for the lifecycle listener: resume and pause carry their activity, and a session can end,
 * while fragment and app events are declared without cases.
 */
package com.obvora.internal.lifecycle.events

import android.app.Activity

sealed class PulsateActivityEvent(val activity: Activity) {
    class OnActivityResumed(activity: Activity) : PulsateActivityEvent(activity)
    class OnActivityPaused(activity: Activity) : PulsateActivityEvent(activity)
}

sealed class PulsateSessionEvent {
    object OnPulsateSessionEnd : PulsateSessionEvent()
}

sealed class PulsateFragmentEvent

sealed class PulsateAppEvent
