/*
 * Declares page-callable session hooks: a timeout with or without a name, and a tag fetch by name.
 */
package app.bridge.handlers

import android.webkit.JavascriptInterface

interface SessionBridge {
    @JavascriptInterface
    fun sessionTimeout(name: String)

    @JavascriptInterface
    fun sessionTimeout()

    @JavascriptInterface
    fun fetchTag(name: String)
}
