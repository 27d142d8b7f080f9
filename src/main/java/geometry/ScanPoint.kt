package geometry

/** The name ScanQRActivity uses for zxing's ResultPoint. */
typealias ScanPoint = com.google.zxing.ResultPoint
