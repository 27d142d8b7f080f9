package app.bridge.handlers

import android.webkit.JavascriptInterface

interface LocationBridge2 {
    @JavascriptInterface
    fun getLocation()
}
