package scanner

import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory

/** The names ScanQRActivity uses for the zxing-android-embedded scanner's types. */
typealias ScanResult = BarcodeResult

typealias FormatDecoderFactory = DefaultDecoderFactory

/** zxing-android-embedded's BarcodeCallback under the names ScanQRActivity implements. */
interface ScanCallback : BarcodeCallback {
    fun onResult(result: ScanResult)

    fun onResultPoints(resultPoints: List<ResultPoint>)

    override fun barcodeResult(result: BarcodeResult) = onResult(result)

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) = onResultPoints(resultPoints)
}
