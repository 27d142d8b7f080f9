/*
 * Robolectric tests that press the host's show button and let the in-app SDK work on the main
 * looper. Each test moves the looper's clock forward with idleFor, or runs what is already due
 * with idle(). It then checks what is on screen and reads the user actions that the provider's
 * data manager recorded. The first test covers the normal show-and-click path. The second turns
 * in-apps off and counts the errors the SDK reports through the error listener. The third ends the
 * session while a message is held and checks that it is dropped.
 */
package com.obvora.example

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.beltera.mcs.R
import com.obvora.internal.PulsateProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.obvora.external.pulsate.common.IPulsateErrorListener
import com.obvora.external.pulsate.common.PulsateError
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InAppSdkExampleTest {

    @Test
    fun hostShowsTestInAppAndItsButtonReportsTheClick() {
        // setup() takes the activity through create, start and resume, so showButton is laid out
        // and can take a click.
        val activity = Robolectric.buildActivity(InAppHostActivity::class.java).setup().get()
        activity.showButton.performClick()
        // the manager waits a second before it checks and builds the message
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The title's parent is kept as the in-app view, so the test can later check that the
        // click took this view off the screen.
        val inApp = activity.findViewById<View>(R.id.pulsate_in_app_title).parent as View
        assertEquals("Test in-app message", activity.findViewById<TextView>(R.id.pulsate_in_app_title).text.toString())
        val actions = PulsateProvider.getDI(activity.application).pulsateDataManager().userActions
        // Delivery is recorded before impression. After a successful show, these two are the only
        // actions.
        assertEquals(listOf("in_app_delivery", "in_app_impression"), actions.map { it.action })

        activity.findViewById<Button>(R.id.pulsate_in_app_button).performClick()
        // idle() runs only tasks already due; no clock time is needed for the button's effect.
        shadowOf(Looper.getMainLooper()).idle()
        // A null parent means the in-app view was removed from the hierarchy.
        assertNull(inApp.parent)
        assertEquals("in_app_button_click_one", actions.last().action)
        // The click action carries the campaign's guid, so a maintainer can see which campaign the
        // tap belongs to.
        assertEquals("test-campaign-1", actions.last().guid)
    }

    @Test
    fun inAppOfUserWhoTurnedThemOffIsRetriedThenBounced() {
        val activity = Robolectric.buildActivity(InAppHostActivity::class.java).setup().get()
        val errors = ArrayList<PulsateError>()
        // Every error the SDK reports is appended here, in order, so the count and the last
        // message can be checked.
        activity.pulsate.mPulsateErrorListener = IPulsateErrorListener { errors.add(it) }
        val data = PulsateProvider.getDI(activity.application).pulsateDataManager()
        // Turning in-apps off for the user is what sends delivery into the retry path instead of
        // showing.
        data.setInAppEnabled(false)

        activity.showButton.performClick()
        // 12 attempts about 6 seconds apart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))

        assertNull(activity.findViewById<View>(R.id.pulsate_in_app_title))
        // No impression is recorded; once retries run out the message is bounced.
        assertEquals(listOf("in_app_delivery", "in_app_bounce"), data.userActions.map { it.action })
        assertEquals(13, errors.size)
        assertTrue(errors.last().message.contains("Retry limit reached"))
    }

    @Test
    fun sessionEndReportsHeldInAppDismissedAndDropsIt() {
        val activity = Robolectric.buildActivity(InAppHostActivity::class.java).setup().get()
        activity.showButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The session ends while the message from the first step is still held by the SDK.
        activity.pulsate.endSession()
        shadowOf(Looper.getMainLooper()).idle()
        val actions = PulsateProvider.getDI(activity.application).pulsateDataManager().userActions
        assertEquals("in_app_dismiss", actions.last().action)
        // dropped: showing the last in-app again finds nothing to show
        activity.pulsate.showLastInApp(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("in_app_delivery", "in_app_impression", "in_app_dismiss"), actions.map { it.action })
    }
}
