/*
 * Robolectric tests that call the JsBridge object directly, the way the page's buttons would.
 * startHost only creates the activity and lets start fail at the expected point; by then the
 * bridge is attached to the web view. bridgeOf then fetches the bridge from the shadow web view.
 * Each test checks what the bridge starts, or what JavaScript it evaluates on the web view.
 */
package com.pridalia.dps.mobile.sdk.example

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import app.bridge.handlers.JsBridge
import com.beltera.mcs.R
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import cipher.StringCipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import strings.StringDecoder

@RunWith(RobolectricTestRunner::class)
class BridgeSdkExampleTest {

    private fun startHost(): BridgeHostActivity {
        val host = Robolectric.buildActivity(BridgeHostActivity::class.java).create()
        // BridgeFragment.onViewCreated stops before loading the page: PermissionHelper.isNetworkConnected
        // asks for a system service whose name is hidden (StringCipher.decode(3, "")), gets null and
        // casts it to ConnectivityManager. By then the web view holds the JsBridge.
        assertThrows(RuntimeException::class.java) { host.start() }
        // get() still returns the created activity, even though start() threw.
        return host.get()
    }

    private fun bridgeOf(webView: WebView): JsBridge {
        // the name the fragment gives the bridge object, by the same (hidden) decoder call
        val name = StringDecoder.seed().let { k -> StringDecoder.decode(3, if (k * 4 % k == 0) "" else "") }
        // If no interface is registered under that name, the cast of null throws, so the test
        // fails here rather than at the first call.
        return shadowOf(webView).getJavascriptInterface(name) as JsBridge
    }

    @Test
    fun pageScansQrCodeThroughScanQRActivity() {
        val activity = startHost()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val bridge = bridgeOf(webView)

        // the page's "Scan a QR code" button
        bridge.scanQRCode()
        // The shadow records the scanner start instead of launching it, so the test builds the
        // scanner itself from this intent.
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScanQRActivity::class.java.name, scan.intent.component!!.className)

        // the scanner reads a code and returns it under the extra QrBridge reads
        val scanner = Robolectric.buildActivity(ScanQRActivity::class.java, scan.intent).setup().get()
        scanner.finishWithResult(Activity.RESULT_OK, "ACCOUNT-42")
        val result = shadowOf(scanner)
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("ACCOUNT-42", result.resultIntent.getStringExtra(StringCipher.decode(23, "")))
        // Handing the text to the page stops here: the fragment's result callback waits for the
        // fragment to start, and the hidden service name above stopped it at onViewCreated.
        shadowOf(activity).receiveResult(scan.intent, result.resultCode, result.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun pageGetsContactsOnTheMainThread() {
        val activity = startHost()
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The permission is granted before the call, so the bridge's contacts path is not refused.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        // the page's "Contacts" button calls the bridge on the WebView's JavaBridge thread
        val call = Thread { bridgeOf(webView).getContacts() }
        call.start()
        call.join()
        // Nothing has been evaluated yet: the bridge does not touch the web view on the calling
        // thread.
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        shadowOf(Looper.getMainLooper()).idle()
        // The result appears only after the main looper runs, so the bridge posts its reply to the
        // main thread. The list is empty on the test device.
        assertEquals("onContacts([])", shadowOf(webView).lastEvaluatedJavascript)
    }
}
