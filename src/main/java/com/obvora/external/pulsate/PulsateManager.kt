package com.obvora.external.pulsate

import android.app.Application
import com.obvora.external.pulsate.common.IPulsateErrorListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.inapp.PulsateInAppManagerPrivate
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

/** The app's handle on the SDK: [start] it once with the Application, then use its calls. */
class PulsateManager internal constructor(private val inAppManager: PulsateInAppManagerPrivate) {

    /** Hears of the SDK's errors, if the app sets one. */
    var mPulsateErrorListener: IPulsateErrorListener? = null

    /** Shows the in-app message of the asset inapp<number>.json on the current activity. */
    fun showTestInApp(number: Int) = inAppManager.showTestInApp(number)

    /** Shows again the in-app message still held (e.g. after it was swapped out with its activity). */
    fun showLastInApp(force: Boolean) = inAppManager.showLastInAppNotification(force)

    /** Ends the user's session: an in-app message still held is reported dismissed and dropped. */
    fun endSession() = inAppManager.onPulsateSessionEvent(PulsateSessionEvent.OnPulsateSessionEnd)

    companion object {
        /** Builds the SDK for [application] (once) and follows its activities from now on. */
        @JvmStatic
        fun start(application: Application): PulsateManager = PulsateProvider.getDI(application).pulsateManager()
    }
}
