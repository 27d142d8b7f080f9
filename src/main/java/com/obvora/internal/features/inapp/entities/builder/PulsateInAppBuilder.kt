/*
 * Builds an in-app message view from a notification and shows it over an activity's content for a
 * set time. The builder collects the notification, Application, parent, duration and listener. The
 * built message inflates its layout once and can move from activity to activity. Each way out (the
 * button, the close icon or the timeout) first removes the view and cancels the timeout, then
 * reports one click or dismiss event to the listener.
 */
package com.obvora.internal.features.inapp.entities.builder

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.beltera.mcs.R
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.inapp.entities.IPulsateInApp

class PulsateInAppBuilder {

    interface IPulsateInAppListener {
        enum class PulsateClickType { PULSATE_IN_APP_CLICK_BUTTON_ONE }

        enum class PulsateDismissType {
            PULSATE_IN_APP_DISMISS_EVENT_TIMEOUT,
            PULSATE_IN_APP_DISMISS_EVENT_SWIPE,
            PULSATE_IN_APP_DISMISS_EVENT_ACTION
        }

        fun onClick(clickInApp: PulsateInAppNotification, clickType: PulsateClickType)

        fun onDismiss(dismissInApp: PulsateInAppNotification, dismissType: PulsateDismissType)
    }

    private var inApp: PulsateInAppNotification? = null
    private var application: Application? = null
    private var parentView: ViewGroup? = null
    /**
     * Stays 0 unless set; a message shown with 0 has its timeout posted with no delay, so it
     * closes almost at once.
     */
    private var duration = 0
    private var listener: IPulsateInAppListener? = null

    fun inApp(inApp: PulsateInAppNotification) = apply { this.inApp = inApp }

    fun application(application: Application) = apply { this.application = application }

    fun parentView(parentView: ViewGroup) = apply { this.parentView = parentView }

    /** How long the message stays up, in milliseconds. */
    fun duration(duration: Int) = apply { this.duration = duration }

    fun listener(listener: IPulsateInAppListener) = apply { this.listener = listener }

    /**
     * Throws NullPointerException if the notification, Application, parent or listener was not
     * set; only the duration may be left at its default.
     */
    fun build(): IPulsateInApp = PulsateInApp(inApp!!, application!!, parentView!!, duration, listener!!)

    private class PulsateInApp(
        private val inApp: PulsateInAppNotification,
        application: Application,
        parentView: ViewGroup,
        private val duration: Int,
        private val listener: IPulsateInAppListener
    ) : IPulsateInApp {

        // The parent only supplies layout parameters; with attachToRoot false the view is not
        // added to it here.
        private val view: View = LayoutInflater.from(application).inflate(R.layout.pulsate_in_app, parentView, false)
        // One Runnable instance, so swapActivity can remove exactly the timeout that showInApp
        // posted.
        private val timeout = Runnable { close { listener.onDismiss(inApp, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_TIMEOUT) } }

        init {
            view.findViewById<TextView>(R.id.pulsate_in_app_title).text = inApp.title
            view.findViewById<TextView>(R.id.pulsate_in_app_message).text = inApp.message
            view.findViewById<Button>(R.id.pulsate_in_app_button).apply {
                text = inApp.buttonText
                // An empty button text hides the button, leaving the close icon and the timeout as
                // the only ways out.
                visibility = if (inApp.buttonText.isEmpty()) View.GONE else View.VISIBLE
                setOnClickListener { close { listener.onClick(inApp, IPulsateInAppListener.PulsateClickType.PULSATE_IN_APP_CLICK_BUTTON_ONE) } }
            }
            view.findViewById<View>(R.id.pulsate_in_app_close).setOnClickListener {
                close { listener.onDismiss(inApp, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION) }
            }
        }

        override fun showInApp(activity: Activity) {
            (view.parent as? ViewGroup)?.removeView(view)
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content).addView(view)
            // Every show restarts the full duration: a 5000 ms message moved to a new activity
            // after 3 s stays another 5 s there.
            view.postDelayed(timeout, duration.toLong())
        }

        override fun swapActivity() {
            // Cancelling the timeout before detaching keeps a message that is off screen from
            // sending a timeout dismiss.
            view.removeCallbacks(timeout)
            (view.parent as? ViewGroup)?.removeView(view)
        }

        private fun close(report: () -> Unit) {
            // The listener is called only after the view is removed and no timeout is pending.
            swapActivity()
            report()
        }
    }
}
