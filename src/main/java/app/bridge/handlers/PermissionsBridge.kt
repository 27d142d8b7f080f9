/*
 * Declares one page-callable method, checkPermissions, which may raise JSONException.
 */
package app.bridge.handlers

import android.webkit.JavascriptInterface
import org.json.JSONException

interface PermissionsBridge {
    @JavascriptInterface
    @Throws(JSONException::class)
    fun checkPermissions()
}
