/*
 * The public entry point for in-app messages: start fetches the manager held by the container for
 * this Application, and each method forwards to the internal in-app manager.
 */
package com.obvora.external.pulsate

import android.app.Application
import com.obvora.external.pulsate.common.IPulsateErrorListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.inapp.PulsateInAppManagerPrivate
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

class PulsateManager internal constructor(private val inAppManager: PulsateInAppManagerPrivate) {

    var mPulsateErrorListener: IPulsateErrorListener? = null

    fun showTestInApp(number: Int) = inAppManager.showTestInApp(number)

    fun showLastInApp(force: Boolean) = inAppManager.showLastInAppNotification(force)

    fun endSession() = inAppManager.onPulsateSessionEvent(PulsateSessionEvent.OnPulsateSessionEnd)

    companion object {
        // A second call with the same Application returns the same manager; a different
        // Application gets a new container and a new manager.
        @JvmStatic
        fun start(application: Application): PulsateManager = PulsateProvider.getDI(application).pulsateManager()
    }
}
