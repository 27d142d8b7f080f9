/*
 * Declares the calls a page's script can make into the app: QR scanning, picking or taking photos,
 * sharing or printing a photo, sharing text and dismissing a popup. All methods except
 * NetworkInfo's carry the JavascriptInterface annotation, which WebView uses to decide what a page
 * may call.
 */
package app.bridge.handlers

import android.webkit.JavascriptInterface

interface QrCodeScanner {
    @JavascriptInterface
    fun scanQRCode()

    @JavascriptInterface
    fun selectQRCodeFromPhotos()
}

interface PhotoPicker {
    @JavascriptInterface
    fun selectFromPhotos(maxWidth: Int, maxHeight: Int)

    @JavascriptInterface
    fun takePhoto(maxWidth: Int, maxHeight: Int)
}

interface PhotoSharing {
    @JavascriptInterface
    fun sharePhoto(base64Image: String, text: String?, url: String?)

    @JavascriptInterface
    fun shareText(text: String, url: String?)

    @JavascriptInterface
    fun printPhoto(base64Image: String, text: String?, url: String?)
}

interface PopupDismisser {
    @JavascriptInterface
    fun dismissPopup()
}

interface NetworkInfo {
    fun checkNetworkStatus()

    fun getDeviceInfo()
}
