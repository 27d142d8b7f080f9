/*
 * Minimal host activity for the in-app messages manager. onCreate starts the manager from the
 * application, then builds the activity's only view: a button whose click asks the manager to show
 * test in-app message 1.
 */
package com.obvora.example

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.obvora.external.pulsate.PulsateManager

/** Example host of the in-app messages SDK: starts it, and its button shows the test in-app message 1. */
class InAppHostActivity : AppCompatActivity() {

    lateinit var pulsate: PulsateManager
    lateinit var showButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The manager is started before the button exists, so a click can never reach the lateinit
        // field before it is set.
        pulsate = PulsateManager.start(application)
        showButton = Button(this).apply {
            text = "Show test in-app"
            setOnClickListener { pulsate.showTestInApp(1) }
        }
        setContentView(FrameLayout(this).apply { addView(showButton) })
    }
}
