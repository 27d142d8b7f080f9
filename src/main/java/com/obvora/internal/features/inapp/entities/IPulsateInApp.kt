/*
 * An in-app message that can be put onto an activity and taken off again.
 */
package com.obvora.internal.features.inapp.entities

import android.app.Activity

interface IPulsateInApp {
    fun showInApp(activity: Activity)

    /** Takes the message off the activity that is going away; it is shown again on the next one. */
    fun swapActivity()
}
