/*
 * Shows one in-app message at a time over the current activity and reports delivery, impression,
 * click, dismiss, timeout, bounce and error events for it. A notification enters through the
 * public show methods or activity resume and goes to tryToShowInAppMessage, which stores it,
 * checks canShowInApp and builds the view with buildInApp and buildPulsateInApp. A failed check
 * goes through handleInAppError to retryShowInAppMessage, which calls tryToShowInAppMessage again
 * after five seconds until the retry limit. The builder's click and dismiss callbacks send their
 * event and then clear the shared state through deleteInAppMessage.
 */
package com.obvora.internal.features.inapp

import android.app.Activity
import android.app.Application
import android.view.ViewGroup

import com.obvora.external.pulsate.common.PulsateError
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateInAppNotificationDTO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.entities.IPulsateInApp
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import com.obvora.internal.util.PulsateUtils

import java.io.IOException
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

internal class PulsateInAppManagerPrivate(
    private val mApplication: Application,
    private val mPulsateDataManager: PulsateDataManager,
    private val mPulsateUserUseCases: PulsateUserUseCases
) : PulsateLifecycleListener() {

    /**
     * True only between a successful showInApp and the next click, dismiss, activity pause, delete
     * or test show; canShowInApp refuses a second message while it is set.
     */
    private var mPopupVisible = false
    /**
     * Delayed attempt started by showLastInAppNotification; buildInApp and deleteInAppMessage
     * cancel it so that it cannot start a second build.
     */
    var mShowLastInAppJob: Job? = null
    /**
     * The single pending show attempt; each new attempt or retry cancels the previous one before
     * it replaces this field.
     */
    private var mShowInAppJob: Job? = null
    /**
     * Cancelled by buildInApp, deleteInAppMessage and showLastInAppNotification.
     */
    var mRetryInAppJob: Job? = null
    /**
     * Built message view, kept so that an activity pause can call swapActivity on it.
     */
    private var mPulsateInApp: IPulsateInApp? = null
    /**
     * Notification of the current attempt, stored before the checks run so that it survives a
     * failed check. Activity resume shows it again, the show methods compare new input with it,
     * and sendInAppEvent reads its one-shot flags.
     */
    private var mPulsateInAppNotification: PulsateInAppNotification? = null

    init {
        log("init")
    }

    // BUILD AN IN APP MESSAGE
    private suspend fun buildInApp(inAppNotification: PulsateInAppNotification): IPulsateInApp? {
        log("buildInApp() - inAppNotification: " + inAppNotification)
        // A null current activity throws here, and the catch in tryToShowInAppMessage turns that
        // into InAppBuildException, which is retried.
        val activity = mCurrentActivity!!
        val pulsateSettingsDBO: PulsateSettingsDBO = mPulsateDataManager.pulsateSettings.await()
        // The setting is in seconds and the builder takes milliseconds, so a stored value of 5
        // gives 5000.
        val duration: Int = pulsateSettingsDBO.inAppDuration * 1000
        // DECOR VIEW
        val decorView = activity.window.decorView
        // The message is attached to the activity's content frame rather than to the whole decor
        // view.
        val parentView = decorView.findViewById<ViewGroup>(android.R.id.content)

        // The settings are awaited on the calling dispatcher, and only the view building switches
        // to the main thread.
        return withContext(Dispatchers.Main) {
            // Pending show-last and retry jobs are cancelled first so that they cannot start
            // another build while this message is shown.
            this@PulsateInAppManagerPrivate.mShowLastInAppJob?.cancel()
            this@PulsateInAppManagerPrivate.mRetryInAppJob?.cancel()

            this@PulsateInAppManagerPrivate.buildPulsateInApp(
                inAppNotification, parentView, duration
            )
        }
    }

    internal fun buildPulsateInApp(
        inApp: PulsateInAppNotification,
        parentView: ViewGroup,
        duration: Int
    ): IPulsateInApp {
        log("buildPulsateInApp() - inApp: $inApp, parentView: $parentView, duration: $duration")
        // The listener sends every click and dismiss back to this manager, which keeps
        // mPopupVisible and the event flags current.
        return PulsateInAppBuilder()
            .inApp(inApp)
            .application(mApplication)
            .parentView(parentView)
            .duration(duration)
            .listener(object : PulsateInAppBuilder.IPulsateInAppListener {
                override fun onClick(clickInApp: PulsateInAppNotification, clickType: PulsateInAppBuilder.IPulsateInAppListener.PulsateClickType) {
                    this@PulsateInAppManagerPrivate.onInAppClick(clickInApp, clickType)
                }

                override fun onDismiss(dismissInApp: PulsateInAppNotification, dismissType: PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType) {
                    this@PulsateInAppManagerPrivate.onInAppDismiss(dismissInApp, dismissType)
                }
            }).build()
    }

    /**
     * The checks run in a fixed order and the first failure wins. A visible popup is reported even
     * when there is no activity, and force skips only the user's in-app setting.
     */
    private suspend fun canShowInApp(
        activity: Activity?,
        inAppNotification: PulsateInAppNotification,
        force: Boolean
    ): PulsateInAppError {
        log("canShowInApp()")

        val inAppError: PulsateInAppError

        if (mPopupVisible) {
            inAppError = PulsateInAppError.InAppVisible
        } else if (activity == null) {
            inAppError = PulsateInAppError.ActivityNull
        } else if (activity.isChangingConfigurations) {
            inAppError = PulsateInAppError.ActivityChangingConfig
        } else if (activity.isFinishing) {
            inAppError = PulsateInAppError.ActivityFinishing
        } else if (!inAppNotification.isValid()) {
            inAppError = PulsateInAppError.InAppIsNotValid
        } else if (!force) {
            // Reads the stored user data, which only runs when force is false.
            val pulsateUserDataDBO = mPulsateUserUseCases.getUserData()
            if (!pulsateUserDataDBO.isInAppEnabled()) {
                inAppError = PulsateInAppError.InAppIsDisabled(pulsateUserDataDBO)
            } else {
                inAppError = PulsateInAppError.None
                log("canShowInApp() - true")
            }
        } else {
            inAppError = PulsateInAppError.None
        }

        return inAppError
    }

    private fun handleInAppError(
        inAppNotification: PulsateInAppNotification?,
        retry: Long,
        force: Boolean,
        inAppError: PulsateInAppError
    ) {
        log(inAppError.message, true)
        // Every error except None has shouldRetry set, so any failed attempt is scheduled again.
        if (inAppError.shouldRetry) {
            retryShowInAppMessage(inAppNotification, retry = retry, force, inAppError)
        }
    }

    private fun loadJSONFromAsset(jsonName: String?): String? {
        val json: String
        try {
            // A missing asset throws IOException, which is reported and turns into a null result.
            val inputStream = mApplication.assets.open(jsonName!!)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            // One read into a buffer sized by available(), then decoded as UTF-8.
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)
            return null
        }
        return json
    }

    private fun log(message: String, isError: Boolean = false, exception: Exception? = null) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_IN_APP_MANAGER,
            PulsateLogTag.PULSATE_IN_APP_MANAGER,
            "PulsateInAppManagerPrivate - $message"
        )
        // Every message goes to the debug log, and error messages are also passed to the app's
        // error listener and to crash reporting.
        if (isError) {
            logPulsateError("PulsateInAppManagerPrivate - $message", exception)
        }
    }

    private fun logPulsateError(message: String, exception: Exception?) {
        val pulsateError: PulsateError = PulsateError.INAPP(message, exception)
        // The listener is optional; with none registered, the error is only reported.
        val listener = PulsateProvider.getDI(mApplication).pulsateManager().mPulsateErrorListener
        listener?.onError(pulsateError)

        PulsateProvider.getDI(mApplication).pulsateNewRelicManager()
            .caughtPulsateError(pulsateError)
    }

    private fun onInAppClick(clickInApp: PulsateInAppNotification, clickType: PulsateInAppBuilder.IPulsateInAppListener.PulsateClickType) {
        log("onInAppClick() - clickInApp: $clickInApp, clickType: $clickType")
        // The click event is sent before deleteInAppMessage because sendInAppEvent reads the click
        // flag from the stored notification, which the delete clears.
        mPopupVisible = false
        sendInAppEvent(clickInApp.campaignGuid, "in_app_button_click_one")
        deleteInAppMessage()
    }

    private fun onInAppDismiss(dismissInApp: PulsateInAppNotification, dismissType: PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType) {
        log("onInAppDismiss() - dismissInApp: $dismissInApp, dismissType: $dismissType")
        mPopupVisible = false
        // Timeout sends its own event with no one-shot flag. Swipe and action both count as a
        // dismiss, and any other dismiss type only clears mPopupVisible and keeps the notification
        // for a later resume.
        if (dismissType == PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_TIMEOUT) {
            sendInAppEvent(dismissInApp.campaignGuid, "in_app_time_out")
            deleteInAppMessage()
        } else if (dismissType == PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_SWIPE
            || dismissType == PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION) {
            sendInAppEvent(dismissInApp.campaignGuid, "in_app_dismiss")
            deleteInAppMessage()
        }
    }

    private fun retryShowInAppMessage(
        inAppNotification: PulsateInAppNotification?,
        retry: Long,
        force: Boolean,
        inAppError: PulsateInAppError
    ) {
        log(
            "retryShowInAppMessage() - inAppNotification: $inAppNotification, retry: $retry, force: $force, " +
                "inAppError: $inAppError"
        )
        // Each attempt passes retry + 1, so attempts run with retry 0 through 11. The attempt at
        // retry 11 fails into this branch, which gives 12 attempts, each with a 1 s delay, and 11
        // waits of 5 s.
        if (retry > 10L) {
            log("retryShowInAppMessage() - retry limit reached")
            if (inAppNotification != null) {
                log("retryShowInAppMessage() - inAppNotification != null")
                // A user with in-app messages turned off is counted as a bounce, and any other
                // lasting failure is sent as an error.
                if (inAppError is PulsateInAppError.InAppIsDisabled) {
                    log("retryShowInAppMessage() - inAppError is PulsateInAppError.InAppIsDisabled - Send IN_APP_BOUNCED")
                    sendInAppEvent(inAppNotification.campaignGuid, "in_app_bounce")
                } else {
                    log("retryShowInAppMessage() - inAppError is not PulsateInAppError.InAppIsDisabled - Send IN_APP_ERROR")
                    sendInAppEvent(inAppNotification.campaignGuid, "in_app_error")
                }
            }
            log(
                "IN_APP ERROR - Can not show In App. Retry limit reached. Fail reason - ${inAppError.message}. In App - $inAppNotification",
                true
            )
            return
        }

        mShowInAppJob?.cancel()
        // The retry reuses mShowInAppJob, so deleteInAppMessage or a newer attempt cancels it
        // during the wait.
        mShowInAppJob = mScope.launch(mHandler) {
            log("retryShowInAppMessage() - mShowInAppJob - launch")

            try {
                log("retryShowInAppMessage() - mShowInAppJob - try")
                delay(5000L)
                log("retryShowInAppMessage() - mShowInAppJob - tryToShowInAppMessage()")
                // This call replaces mShowInAppJob, which cancels the job it runs in; that job has
                // nothing left to do after this line.
                tryToShowInAppMessage(inAppNotification, retry + 1L, force)
            } catch (e: Exception) {
                log(
                    "retryShowInAppMessage() - mShowInAppJob - catch - e: $e"
                )
                // NEW RELIC
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager()
                    .caughtException(e)
            }
        }
    }

    // SEND IN APP EVENT
    private fun sendInAppEvent(campaignGuid: String?, event: String) {
        log("sendInAppEvent() - campaignGuid: $campaignGuid, event: $event")

        // CHECK IF THE EVENT SHOULD BE SENT, ASSUME TRUE IF inAppNotification IS NULL
        var shouldSendEvent = true
        // Delivery, impression, bounce, click and dismiss are sent at most once per stored
        // notification object, because each flag is read and then cleared. Timeout, error and any
        // other event are always sent, as is every event when no notification is stored.
        when (event) {
            "in_app_delivery" -> {
                val inAppNotification = mPulsateInAppNotification
                if (inAppNotification != null) {
                    // The flag belongs to mPulsateInAppNotification, not to the campaignGuid
                    // passed in, so both must refer to the same message.
                    shouldSendEvent = inAppNotification.sendDelivery
                    inAppNotification.sendDelivery = false
                }
            }
            "in_app_impression" -> {
                val inAppNotification = mPulsateInAppNotification
                if (inAppNotification != null) {
                    shouldSendEvent = inAppNotification.sendImpression
                    inAppNotification.sendImpression = false
                }
            }
            "in_app_bounce" -> {
                val inAppNotification = mPulsateInAppNotification
                if (inAppNotification != null) {
                    shouldSendEvent = inAppNotification.sendBounce
                    inAppNotification.sendBounce = false
                }
            }
            "in_app_button_click_one" -> {
                val inAppNotification = mPulsateInAppNotification
                if (inAppNotification != null) {
                    shouldSendEvent = inAppNotification.sendClick
                    inAppNotification.sendClick = false
                }
            }
            "in_app_dismiss" -> {
                val inAppNotification = mPulsateInAppNotification
                if (inAppNotification != null) {
                    shouldSendEvent = inAppNotification.sendDismiss
                    inAppNotification.sendDismiss = false
                }
            }
        }

        log("sendInAppEvent() - shouldSendEvent: $shouldSendEvent")

        if (shouldSendEvent) {
            // The user action is stored in a coroutine, so this method returns before the write
            // finishes, and a failed write is only reported.
            mScope.launch(mHandler) {
                try {
                    log("sendInAppEvent() - try - insertUserAction")
                    // STORE THE USER ACTION
                    mPulsateUserUseCases.insertUserAction(
                        campaignGuid,
                        event,
                        "campaign",
                        true
                    )
                } catch (exception: java.lang.Exception) {
                    log(
                        "sendInAppEvent() - catch - e: $exception"
                    )
                    // NEW RELIC
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager()
                        .caughtException(exception)
                }
            }
        }
    }

    // BUILD AND SHOW AN IN APP
    // THIS METHOD CONTAINS THE MAIN IN APP LOGIC
    private fun tryToShowInAppMessage(
        inAppNotification: PulsateInAppNotification?,
        retry: Long,
        force: Boolean
    ) {
        log(
            "tryToShowInAppMessage() - inAppNotification: $inAppNotification, retry: $retry, force: $force"
        )

        // Null or empty input returns at once and leaves the stored notification and the running
        // job as they are.
        if (inAppNotification == null || inAppNotification.isEmpty()) {
            log("tryToShowInAppMessage() - inAppNotification == null || inAppNotification.isEmpty()")
            return
        }

        mShowInAppJob?.cancel()
        mShowInAppJob = mScope.launch(mHandler) {
            log("tryToShowInAppMessage() - mShowInAppJob - launch")
            if (inAppNotification != null) {
                if (!inAppNotification.isEmpty()) {
                    // The one-second delay lets activity transitions settle, and a newer attempt
                    // can cancel this one during the wait.
                    delay(1000)
                    // Stored before the checks so that a failed check still leaves the
                    // notification for resume and retry, and so that the delivery flag is read
                    // from this object.
                    mPulsateInAppNotification = inAppNotification
                    // Delivery is recorded before any check, so a message that never appears still
                    // counts as delivered once.
                    sendInAppEvent(inAppNotification.campaignGuid, "in_app_delivery")

                    // ERROR CHECKER
                    val inAppError = canShowInApp(
                        mCurrentActivity,
                        inAppNotification,
                        force
                    )
                    if (inAppError !is PulsateInAppError.None) {
                        log("tryToShowInAppMessage() - mShowInAppJob - inAppError !is PulsateInAppError.None - return@launch")
                        handleInAppError(inAppNotification, retry, force, inAppError)
                        return@launch
                    }

                    try {
                        log("tryToShowInAppMessage() - mShowInAppJob - try")
                        val inApp: IPulsateInApp? = buildInApp(inAppNotification)
                        if (inApp == null) {
                            log("tryToShowInAppMessage() - mShowInAppJob - try - inApp == null - return@launch")
                            handleInAppError(
                                inAppNotification, retry, force, PulsateInAppError.InAppBuildFailed
                            )
                            return@launch
                        }

                        log("tryToShowInAppMessage() - mShowInAppJob - try - showInApp")
                        mPulsateInApp = inApp
                        // mPopupVisible is set only after showInApp returns, so an exception in
                        // showing leaves it false, and the retry is not blocked as InAppVisible.
                        inApp.showInApp(mCurrentActivity!!)
                        mPopupVisible = true
                        sendInAppEvent(inAppNotification.campaignGuid, "in_app_impression")
                    } catch (error: Exception) {
                        // Cancellation is rethrown rather than treated as a build failure;
                        // otherwise deleteInAppMessage or a newer attempt would start a retry.
                        if (error is CancellationException) throw error
                        log("tryToShowInAppMessage() - mShowInAppJob - catch - error: $error")
                        handleInAppError(
                            inAppNotification, retry, force, PulsateInAppError.InAppBuildException(error)
                        )
                    }
                } else {
                    log("tryToShowInAppMessage() - mShowInAppJob - inAppNotification == null || inAppNotification.isEmpty()")
                }
            }
        }
    }

    fun deleteInAppMessage() {
        log("deleteInAppMessage()")
        // Cancels every pending show, last-show and retry job and forgets the message, so no later
        // resume or retry shows it again.
        mShowInAppJob?.cancel()
        mShowLastInAppJob?.cancel()
        mRetryInAppJob?.cancel()
        mPulsateInAppNotification = null
        mPulsateInApp = null
        mPopupVisible = false
    }

    fun getTestInApp(): PulsateInAppNotification? {
        log("getTestInApp()")
        // Always the fixed asset; the result is null when the asset cannot be read or parsed.
        val json: String? = loadJSONFromAsset("inapp1.json")
        val pulsateInAppNotificationDTO: PulsateInAppNotificationDTO? =
            PulsateUtils.gson.fromJson<PulsateInAppNotificationDTO>(
                json,
                PulsateInAppNotificationDTO::class.java
            )
        return pulsateInAppNotificationDTO?.asDomainModel()
    }

    // LIFECYCLE LISTENERS
    public override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
        log("onPulsateActivityEvent() - event: $event")

        // Runs on the UI thread of the current activity; with no current activity the event is
        // ignored.
        mCurrentActivity?.runOnUiThread {
            if (event is PulsateActivityEvent.OnActivityResumed) {
                log("onPulsateActivityEvent() - PulsateActivityEvent.OnActivityResumed")
                // Each resume starts a fresh attempt with the retry count back at 0 for the stored
                // notification. With nothing stored, tryToShowInAppMessage returns at once.
                tryToShowInAppMessage(mPulsateInAppNotification, 0, false)
            } else if (event is PulsateActivityEvent.OnActivityPaused) {
                log("onPulsateActivityEvent() - PulsateActivityEvent.OnActivityPaused")
                // The view is told to swap activities and is marked hidden, so the next resume can
                // show it again.
                mPopupVisible = false
                mPulsateInApp?.swapActivity()
            }
        }
    }

    public override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        log("onPulsateSessionEvent() - event: $event")
        if (event is PulsateSessionEvent.OnPulsateSessionEnd) {
            log("onPulsateSessionEvent() - PulsateSessionEvent.OnPulsateSessionEnd")
            val pulsateInAppNotification: PulsateInAppNotification? = mPulsateInAppNotification
            if (pulsateInAppNotification != null) {
                // A session end counts as a dismiss, still gated by the stored notification's
                // one-shot dismiss flag, and then all state is cleared.
                sendInAppEvent(pulsateInAppNotification.campaignGuid ?: "", "in_app_dismiss")
                deleteInAppMessage()
            }
        }
    }

    public override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {

    }

    public override fun onPulsateAppEvent(event: PulsateAppEvent) {

    }

    fun showInAppMessageFromEvent(inAppNotification: PulsateInAppNotification?) {
        log("showInAppMessageFromEvent() - inAppNotification: $inAppNotification")
        // Equality uses the notification type's equals. A notification already stored, even one
        // that failed, is not restarted, and a null input with nothing stored returns here as
        // well.
        if (mPulsateInAppNotification == inAppNotification) {
            log("showInAppMessageFromEvent() - mPulsateInAppNotification == inAppNotification - return")
            return
        }
            tryToShowInAppMessage(inAppNotification, 0L, false)
    }

    fun showInAppMessageFromSession(inAppNotification: PulsateInAppNotification?) {
        log("showInAppMessageFromSession() - inAppNotification: $inAppNotification")
        if (mPulsateInAppNotification == inAppNotification) {
            log("showInAppMessageFromSession() - mPulsateInAppNotification == inAppNotification - return")
            return
        }
            tryToShowInAppMessage(inAppNotification, 0L, false)
    }

    fun showLastInAppNotification(force: Boolean = false) {
        log("showLastInAppNotification() - force: $force")
        // A fresh call replaces a pending one, so repeated calls within a second lead to a single
        // attempt.
        mShowLastInAppJob?.cancel()
        mRetryInAppJob?.cancel()
        mShowLastInAppJob = mScope.launch(mHandler) {
            try {
                delay(1000)
                // The stored notification is read after the delay, so a delete during the wait
                // leaves nothing to show.
                tryToShowInAppMessage(mPulsateInAppNotification, 0, force)
            } catch (error: Exception) {
                log("showLastInAppNotification() - error: $error")
            }
        }
    }

    fun showTestInApp(number: Int) {
        log("showTestInApp()")
        // Cleared so that the visible-popup check does not block the test message.
        mPopupVisible = false
        // For example, number 2 loads "inapp2.json"; an unreadable asset gives null JSON, which
        // parses to null, and the attempt then stops at the null check.
        val json: String? = loadJSONFromAsset("inapp$number.json")
        val pulsateInAppNotificationDTO: PulsateInAppNotificationDTO? =
            PulsateUtils.gson.fromJson<PulsateInAppNotificationDTO>(
                json,
                PulsateInAppNotificationDTO::class.java
            )
        tryToShowInAppMessage(pulsateInAppNotificationDTO?.asDomainModel(), 0L, false)
    }

    /**
     * message is logged on failure, and shouldRetry decides whether handleInAppError schedules
     * another attempt; only None has it false.
     */
    sealed class PulsateInAppError(val message: String, val shouldRetry: Boolean) {
        object None : PulsateInAppError("", false)
        object InAppVisible : PulsateInAppError("IN_APP ERROR - Can not show In App. Another In App is already visible. Showing the In App will be retried.", true)
        object ActivityNull : PulsateInAppError("IN_APP ERROR - Can not show In App. Activity is null. Showing the In App will be retried. Showing the In App will be retried.", true)
        object ActivityChangingConfig : PulsateInAppError("IN_APP ERROR - Can not show In App. Activity isChangingConfigurations. Showing the In App will be retried.", true)
        object ActivityFinishing : PulsateInAppError("IN_APP ERROR - Can not show In App. Activity is finishing. Showing the In App will be retried.", true)
        object InAppIsNotValid : PulsateInAppError("IN_APP ERROR - Can not show In App. In App is not valid.", true)
        /**
         * Carries the user data in its message, and its type makes retryShowInAppMessage send a
         * bounce rather than an error at the limit.
         */
        class InAppIsDisabled(userData: PulsateUserDataDBO) : PulsateInAppError("IN_APP ERROR - Can not show In App. In App is not enabled. " +
                "Showing the In App will be retried. User data - $userData", true)
        object InAppBuildFailed : PulsateInAppError("IN_APP ERROR - Can not show In App. buildPulsateInApp returned null.", true)
        /**
         * Wraps any non-cancellation exception from the build and show step, keeping only its
         * message text.
         */
        class InAppBuildException(exception: Exception) : PulsateInAppError("IN_APP ERROR - Can not show In App. Try / Catch exception. ${exception.message}", true)
    }
}
