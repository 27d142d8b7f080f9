/*
 * Scans one CODE_39 barcode through a ZXing-based DecoratedBarcodeView and hands its text back to
 * the caller in a result Intent. onCreate limits decoding to CODE_39, applies the launching
 * intent's options and registers a one-shot callback, which ends the activity through
 * finishWithResult with RESULT_OK. onPause and onResume forward to the view, so the camera follows
 * the activity lifecycle. The torchOn flag carries the flash state between button taps.
 */
package com.pridalia.dps.mobile.sdk.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import cipher.StringCipher
import com.pridalia.dps.mobile.sdk.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import encoding.TextDecoder
import java.util.Arrays

class ScanQRActivity : AppCompatActivity() {

    /**
     * Tracks the flash state because the view is switched by separate on and off calls. It is
     * reset in onCreate and otherwise changed only in toggleTorch.
     */
    private var torchOn = false

    /**
     * Keeps an explicit activity reference because this nested class is not inner and cannot reach
     * finishWithResult otherwise.
     */
    private class ScanResultCallback(private val activity: ScanQRActivity) : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // Both decoded values below are built but not used
            val tagKey = TextDecoder.key()
            TextDecoder.decode(if (tagKey * 4 % tagKey != 0) StringCipher.decode(82, "") else "", 135)
            val messageKey = TextDecoder.key()
            TextDecoder.decode(if (messageKey * 5 % messageKey != 0) StringCipher.decode(44, "") else "", 11) + result.text
            val activity = this@ScanResultCallback.activity
            // Since decodeSingle was used, this is the only result delivered, and the activity
            // closes here.
            activity.finishWithResult(RESULT_OK, result.text)
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
            // Intermediate result points are not used.
        }

    }

    /**
     * An empty contact still sets a result Intent, only without the extra. The extra's key comes
     * from StringCipher.decode.
     */
    fun finishWithResult(resultCode: Int, contact: String) {
        val intent = Intent()
        if (contact.isNotEmpty()) {
            intent.putExtra(StringCipher.key().let { key ->
                StringCipher.decode(23, if (key * 5 % key != 0) StringCipher.decode(86, "") else "")
            }, contact)
        }
        setResult(resultCode, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scan_qr)

        torchOn = false

        // Only CODE_39 symbols are passed to this factory.
        val formats: List<BarcodeFormat> = Arrays.asList(BarcodeFormat.CODE_39)

        val barcodeView = findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).barcodeView
        barcodeView.setDecoderFactory(DefaultDecoderFactory(formats))

        findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).initializeFromIntent(intent)
        findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).setStatusText("")
        // decodeSingle invokes barcodeCallback at most once for this scan.
        findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).decodeSingle(barcodeCallback)

        // The flash button is hidden when the system feature named by the decoded string is
        // absent.
        if (!applicationContext.packageManager
                .hasSystemFeature(
                    StringCipher.key().let { key ->
                        StringCipher.decode(20, if (key * 5 % key == 0) "" else StringCipher.decode(60, ""))
                    }
                )
        ) {
            findViewById<Button>(R.id.btn_flash).visibility = View.GONE
        }
        findViewById<Button>(R.id.btn_flash).setOnClickListener {
            toggleTorch()
        }
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            // Finishing without setResult returns RESULT_CANCELED to the caller.
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera while the activity is not in the foreground; onResume restarts it.
        findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).pause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).resume()
    }

    fun toggleTorch() {
        if (torchOn) {
            torchOn = false
            findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).setTorchOff()
        } else {
            torchOn = true
            findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).setTorchOn()
        }
    }

    /**
     * Initialized during construction, so it already exists when onCreate passes it to
     * decodeSingle.
     */
    private val barcodeCallback: BarcodeCallback = ScanResultCallback(
        this
    )

    companion object

}
