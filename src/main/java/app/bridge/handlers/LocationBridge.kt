/*
 * Links a web page to device location by walking permission checks, checking that location is
 * turned on, and sending each fix back as script. Three activity-result launchers are registered
 * when the object is built, so it must be built while the fragment is initializing, before it is
 * created. A permission result leads to the location-enabled check and then to
 * requestLocationPermission. A failed check sends the user away, and the returning result repeats
 * the same checks. Each location update becomes JSON and is posted to the page one second later on
 * the main thread.
 */
package app.bridge.handlers

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.utils.PermissionHelper
import app.utils.StringCipher
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONObject
import strings.StringDecoder

class LocationBridge(
    private val fragment: BridgeFragment,
    private val evaluateJS: (String) -> Unit
) : GeolocationBridge, LocationListener {

    /**
     * The result goes to handleLocationResult. This launcher is also handed to
     * ensureLocationEnabled in both handlers below.
     */
    private val requestLocationLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleLocationResult(it)
    }

    /**
     * Delivers the per-permission grant map, but the handler ignores the map and asks
     * PermissionHelper again.
     */
    private val permissionsLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        handlePermissionResult(it)
    }

    /**
     * Return path after a failed check hands control to PermissionHelper. Its result re-runs the
     * grant and enablement checks.
     */
    private val settingsLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleSettingsResult(it)
    }

    private fun handleLocationResult(result: ActivityResult) {
        // Always throws a NullPointerException.
        null!!
    }

    private fun handlePermissionResult(map: Map<String, Boolean>) {
        val ctx = fragment.requireContext()
        // The grant is judged by PermissionHelper.hasCameraPermission, not by the map that was
        // delivered.
        if (PermissionHelper.hasCameraPermission(ctx)) {
            // A stored preference is cleared only on this granted branch, before the enablement
            // check.
            fragment.clearPreference(StringCipher.decode("", 19))
            // The flow continues only when this returns true. The fragment and launcher are passed
            // so the helper can start an activity from this screen.
            if (PermissionHelper.ensureLocationEnabled(
                    ctx.getSystemService(LocationManager::class.java),
                    fragment,
                    requestLocationLauncher
                )
            ) {
                requestLocationPermission()
            }
        } else {
            // On a failed check, request code 107 and settingsLauncher go to PermissionHelper, so
            // the next step arrives in handleSettingsResult.
            PermissionHelper.requestLocationAndStoragePermissions(
                fragment,
                107,
                settingsLauncher
            )
        }
    }

    /**
     * Mirrors the granted branch of handlePermissionResult but does not clear the preference. If
     * the check still fails, the flow ends with nothing sent to the page.
     */
    private fun handleSettingsResult(result: ActivityResult) {
        val ctx = fragment.requireContext()
        if (PermissionHelper.hasCameraPermission(ctx)) {
            if (PermissionHelper.ensureLocationEnabled(
                    ctx.getSystemService(LocationManager::class.java),
                    fragment,
                    requestLocationLauncher
                )
            ) {
                requestLocationPermission()
            }
        }
    }

    fun requestLocationPermission() {
        // The outcome of these checks is not used.
        if (ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                StringDecoder.decode(54, "")
            ) != 0
        ) {
            ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                StringDecoder.decode(1599, "")
            )
        }
    }

    /**
     * The body is empty, so a page call returns at once and starts nothing.
     */
    @JavascriptInterface
    override fun getLocation() {
    }

    /**
     * Called for this listener with each new fix. Latitude and longitude are stored as doubles
     * under two encoded keys.
     */
    override fun onLocationChanged(location: Location) {
        val data = JSONObject().apply {
            put(StringDecoder.decode(6, ""), location.latitude)
            put(StringDecoder.decode(189, ""), location.longitude)
        }
        // A fresh main-looper Handler delays each post by 1000 ms, so evaluateJS runs on the main
        // thread one second after the fix.
        Handler(Looper.getMainLooper()).postDelayed({ postLocationToPage(data) }, 1000)
    }

    private fun postLocationToPage(data: JSONObject) {
        // The JSON text sits between two decoded strings to form the script given to evaluateJS.
        evaluateJS("${StringCipher.decode("", -39)}$data${StringCipher.decode("", 117)}")
    }
}
