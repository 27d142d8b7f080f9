/*
 * Collects device facts: build data read once when the object initializes, SIM operator data,
 * screen metrics together with locale and package, and the current Wi-Fi name. A missing system
 * service falls back to empty strings or an unknown SIM state.
 */
package app.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

object DeviceInfo {

    class SimInfo(val operatorName: String, val countryIso: String, val simState: Int)

    class BuildInfo(val manufacturer: String, val model: String, val release: String, val sdkInt: Int)

    class Details(
        val widthPixels: Int, val heightPixels: Int, val density: Float,
        val locale: String, val packageName: String
    )

    val buildInfo = BuildInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT)

    fun getSimInfo(context: Context): SimInfo {
        val telephony = context.getSystemService(TelephonyManager::class.java)
        return SimInfo(
            telephony?.simOperatorName ?: "", telephony?.simCountryIso ?: "",
            telephony?.simState ?: TelephonyManager.SIM_STATE_UNKNOWN
        )
    }

    fun getDeviceInfo(context: Context): Details {
        val metrics = context.resources.displayMetrics
        return Details(
            metrics.widthPixels, metrics.heightPixels, metrics.density,
            Locale.getDefault().toLanguageTag(), context.packageName
        )
    }

    @Suppress("DEPRECATION")
    fun getWifiSsid(context: Context): String {
        val wifi = context.applicationContext.getSystemService(WifiManager::class.java)
        // A missing Wi-Fi service or missing connection info gives an empty string.
        val ssid = wifi?.connectionInfo?.ssid ?: return ""
        // The platform's unknown-SSID marker becomes an empty string, and a quoted name such as
        // "Home" loses its quotes.
        return if (ssid == WifiManager.UNKNOWN_SSID) "" else ssid.trim('"')
    }
}
