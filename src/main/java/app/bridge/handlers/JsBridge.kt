/*
 * Exposes one object to page JavaScript. Each of its @JavascriptInterface methods forwards its
 * call to a helper and holds no logic of its own. All helpers are built when JsBridge is built.
 * Helpers given evaluateJS send their results back into the page through that callback.
 * PhotoSharer, PopupHandler and SessionHandler receive only the fragment. A single instance serves
 * all nine bridge interfaces it implements.
 */
package app.bridge.handlers

import android.app.Activity
import android.webkit.JavascriptInterface
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import java.text.ParseException
import org.json.JSONException

/** JavaScript Bridge class
 *
 */
class JsBridge (activity: Activity, fragment: BridgeFragment, evaluateJS: (String) -> Unit) :
    PermissionsBridge, ContactsBridge, GeolocationBridge, QrCodeScanner, PhotoPicker, PhotoSharing,
PopupDismisser, SessionBridge, NetworkInfo {

    /**
     * DeviceBridge calls requireContext in its initializer, so the fragment must already be
     * attached when JsBridge is constructed.
     */
    private val deviceBridge: DeviceBridge = DeviceBridge(fragment,evaluateJS)
    private val permissionsBridge: PermissionsBridgeImpl = PermissionsBridgeImpl(fragment, evaluateJS)
    private val contactsBridge: ContactsBridgeImpl = ContactsBridgeImpl(fragment,evaluateJS)
    private val locationBridge: LocationBridge = LocationBridge(fragment,evaluateJS)
    private val qrCode: QrBridge = QrBridge(fragment, evaluateJS)
    private val photoBridge: PhotoBridge = PhotoBridge(fragment, evaluateJS)
    private val shareBridge: PhotoSharer = PhotoSharer(fragment)
    private val popUpBridge: PopupHandler = PopupHandler(fragment)
    private val sessionBridge: SessionHandler = SessionHandler(fragment)

    /**
     * WebView runs these methods on its own background thread. DeviceBridge therefore posts its
     * replies through a main-looper Handler.
     */
    @JavascriptInterface
    override fun checkNetworkStatus() {
        deviceBridge.checkNetworkStatus()
    }

    @JavascriptInterface
    @Throws(JSONException::class)
     override fun checkPermissions()
    {
        // Any JSONException thrown by the helper propagates to this caller.
        permissionsBridge.checkPermissions()
    }

    @JavascriptInterface
    @Throws(ParseException::class, JSONException::class)
     override fun getContacts()
    {
        contactsBridge.getContacts()
    }
    @JavascriptInterface
     override fun getOneContact()
    {
        // Unlike getContacts, this method declares no checked exceptions.
        contactsBridge.getOneContact()
    }

    @JavascriptInterface
     override fun getLocation()
    {
        locationBridge.getLocation()
    }

    @JavascriptInterface
    @Throws(IllegalAccessException::class, JSONException::class)
    override fun getDeviceInfo() {
        deviceBridge.getDeviceInfo()
    }

    @JavascriptInterface
    override fun scanQRCode()
    {
        qrCode.scanQRCode()
    }

    @JavascriptInterface
    override  fun selectQRCodeFromPhotos()
    {
        qrCode.selectQRCodeFromPhotos()
    }

    /**
     * The size limits are passed through unchanged, and any checks on them happen in PhotoBridge.
     */
    @JavascriptInterface
    override fun selectFromPhotos(maxWidth: Int, maxHeight: Int)
    {
        photoBridge.selectFromPhotos(maxWidth, maxHeight)
    }

    @JavascriptInterface
    override fun takePhoto(maxWidth: Int, maxHeight: Int)
    {
        photoBridge.takePhoto(maxWidth, maxHeight)
    }

    /**
     * The image is passed on as the received string, and text and url may be null.
     */
    @JavascriptInterface
     override fun sharePhoto(base64Image: String, text: String?, url: String?)
    {
        shareBridge.sharePhoto(base64Image, text, url)
    }

    @JavascriptInterface
     override fun shareText(text: String, url: String?)
    {
        shareBridge.shareText(text, url)
    }
    @JavascriptInterface
     override fun printPhoto(base64Image: String, text: String?, url: String?)
    {
        // Printing uses the same PhotoSharer as sharing.
        shareBridge.printPhoto(base64Image, text, url)
    }

    @JavascriptInterface
     override fun dismissPopup()
    {
        popUpBridge.dismissPopup()
    }

    /**
     * This no-argument overload and the one taking a name each delegate to the matching
     * SessionHandler overload.
     */
    @JavascriptInterface
    override fun sessionTimeout() {
        sessionBridge.sessionTimeout()
    }

    @JavascriptInterface
     override fun sessionTimeout(name: String) {
         sessionBridge.sessionTimeout(name)
     }
    @JavascriptInterface
    override fun fetchTag(name: String) {
        // The tag name goes to SessionHandler as given.
        sessionBridge.fetchTag(name)
    }



}
