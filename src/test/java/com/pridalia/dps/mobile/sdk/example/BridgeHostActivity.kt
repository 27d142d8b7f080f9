/*
 * An activity that builds its own container in code and adds BridgeFragment with a config pointing
 * at a page on the test classpath. It records every session-timeout call from the page as a string
 * that tests can read. The listener is added to the shared ListenerRegistry in onCreate and
 * removed in onDestroy, so it is registered only while the activity lives.
 */
package com.pridalia.dps.mobile.sdk.example

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.utils.ListenerRegistry
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import listeners.BridgeListener
import model.BridgeConfig

/**
 * Example host of the JS-bridge SDK: shows BridgeFragment on a local page (bridge_example.html, whose
 * buttons call the bridge) and hears the page's session calls.
 */
class BridgeHostActivity : AppCompatActivity() {

    /**
     * Each onSessionTimeout call adds "timeout " plus the name; a null name gives "timeout null".
     */
    val sessionEvents = ArrayList<String>()

    private val listener = object : BridgeListener {
        override fun onSessionTimeout(name: String?) {
            sessionEvents.add("timeout $name")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets CONTAINER_ID so the fragment transaction below has a view to add
        // into, without a layout resource.
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        // The page is looked up on the test classpath. If the resource is missing, !! throws
        // before any fragment is added.
        val page = BridgeHostActivity::class.java.getResource("/bridge_example.html")!!.toString()
        val config = BridgeConfig(page, "#FFFFFF", "#1A4F8B", "Example bank", emptyMap())
        ListenerRegistry.addListener(listener)
        supportFragmentManager.beginTransaction().add(CONTAINER_ID, BridgeFragment(this, config, false)).commit()
    }

    override fun onDestroy() {
        ListenerRegistry.removeListener(listener)
        super.onDestroy()
    }

    companion object {
        const val CONTAINER_ID = 0x0b1d9e
    }
}
