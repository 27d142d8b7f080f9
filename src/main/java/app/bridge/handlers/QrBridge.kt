/*
 * Gets a QR code's text for a page in one of two ways: by starting ScanQRActivity, or by letting
 * the user pick an image that ZXing decodes. Both paths end in onQRCodeResult, with either a
 * quoted string or null. The launchers are registered at construction, so the object must be built
 * early in the fragment's life.
 */
package app.bridge.handlers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.contract.ActivityResultContracts
import cipher.StringCipher
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject

class QrBridge(
    private val fragment: BridgeFragment,
    private val evaluateJS: (String) -> Unit
) : QrCodeScanner {

    private val scanLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val key = StringCipher.key().let { k ->
            StringCipher.decode(23, if (k * 5 % k != 0) StringCipher.decode(86, "") else "")
        }
        // Only a RESULT_OK answer is read; a cancelled scan reports null.
        postResult(if (result.resultCode == Activity.RESULT_OK) result.data?.getStringExtra(key) else null)
    }

    private val photoLauncher = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        postResult(uri?.let { decodeQrCode(fragment.decodeBitmapFromUri(it)) })
    }

    override fun scanQRCode() {
        scanLauncher.launch(Intent(fragment.requireContext(), ScanQRActivity::class.java))
    }

    override fun selectQRCodeFromPhotos() {
        photoLauncher.launch("image/*")
    }

    private fun decodeQrCode(photo: Bitmap): String? {
        // Copies the image to ARGB_8888 so that getPixels yields packed ARGB ints, the form
        // RGBLuminanceSource expects, whatever the source format was.
        val bitmap = photo.copy(Bitmap.Config.ARGB_8888, false)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        }
    }

    private fun postResult(text: String?) {
        evaluateJS("onQRCodeResult(" + (text?.let { JSONObject.quote(it) } ?: "null") + ")")
    }
}
