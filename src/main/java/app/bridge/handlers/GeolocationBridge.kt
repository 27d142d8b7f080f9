/*
 * Declares one script-callable method that a page uses to request the device location.
 */
package app.bridge.handlers

import android.webkit.JavascriptInterface

interface GeolocationBridge {
    @JavascriptInterface
    fun getLocation()
}
