package com.pridalia.dps.mobile.sdk.activity

import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.DecoratedBarcodeView

// ScanQRActivity calls DecoratedBarcodeView's members by their shrunk (R8) names.

internal fun DecoratedBarcodeView.f(intent: android.content.Intent) = initializeFromIntent(intent)

internal fun DecoratedBarcodeView.b(callback: BarcodeCallback) = decodeSingle(callback)

internal fun DecoratedBarcodeView.g() = pause()

internal fun DecoratedBarcodeView.i() = resume()
