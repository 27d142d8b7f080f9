/*
 * Builds and holds the SDK's objects for one Application: a data manager, an in-app manager wired
 * to it, the public manager and a New Relic helper. Creating a container also registers the in-app
 * manager for the Application's activity callbacks.
 */
package com.obvora.internal

import android.app.Application
import com.obvora.external.pulsate.PulsateManager
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.inapp.PulsateInAppManagerPrivate
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.features.user.use_case.PulsateUserUseCases

internal class PulsateDI(val application: Application) {
    private val dataManager = PulsateDataManager(application)
    /**
     * The in-app manager and the user use cases share this one data manager, so they read and
     * write the same preferences and action list.
     */
    private val inAppManager = PulsateInAppManagerPrivate(application, dataManager, PulsateUserUseCases(dataManager))
    private val manager = PulsateManager(inAppManager)
    private val newRelicManager = PulsateNewRelicManager()

    init {
        application.registerActivityLifecycleCallbacks(inAppManager)
    }

    fun pulsateManager(): PulsateManager = manager

    fun pulsateNewRelicManager(): PulsateNewRelicManager = newRelicManager

    fun pulsateDataManager(): PulsateDataManager = dataManager
}

internal object PulsateProvider {
    private var di: PulsateDI? = null

    @Synchronized
    /** One set per Application (a process has one; a test may start another). */
    fun getDI(application: Application): PulsateDI =
        di?.takeIf { it.application === application } ?: PulsateDI(application).also { di = it }
}
