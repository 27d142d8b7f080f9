/*
 * Answers the page's permission check by passing the fragment and the script callback to
 * PermissionHelper.reportDeviceInfo, which builds and sends the reply. A JSONException from it
 * reaches the caller.
 */
package app.bridge.handlers

import android.webkit.JavascriptInterface
import app.utils.PermissionHelper
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONException

class PermissionsBridgeImpl(
    private val fragment: BridgeFragment,
    private val evaluateJS: (String) -> Unit
) : PermissionsBridge {

    @JavascriptInterface
    @Throws(JSONException::class)
    override fun checkPermissions() {
        PermissionHelper.reportDeviceInfo(fragment, evaluateJS)
    }
}
