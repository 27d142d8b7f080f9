/*
 * Shows permission dialogs, starts permission requests or settings screens based on a numeric
 * code, reports permission state to a JavaScript callback, and checks location and network state.
 * The post functions move to the main thread and call the matching show function, which builds an
 * AlertDialog. Its positive button goes through handlePermissionDialogClick and its negative
 * button through handleRationaleDialogClick, so the same code value picks both the fallback text
 * and the click behavior. The request functions read a stored value from PreferenceStore and then
 * either post a dialog or write a new value, so repeated calls step through stored states.
 * Permission names, keys and texts come from StringDecoder and StringCipher lookups rather than
 * literals.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONException
import org.json.JSONObject
import strings.StringCipher

/**
 * A stateless singleton: it has no fields, and any persistent state lives in PreferenceStore or in
 * the Android permission system.
 */
object PermissionHelper {

    /**
     * Takes title before message, unlike showAlertDialog, so the posted call swaps them back into
     * the order showAlertDialog expects.
     */
    fun postAlertDialog(activity: Activity, title: String, message: String, positiveButton: String) {
        // Posting to the main looper lets callers on any thread use this; even on the main thread
        // the dialog appears only on a later loop pass, not before this returns.
        Handler(Looper.getMainLooper()).post {
            showAlertDialog(activity, message, title, positiveButton)
        }
    }
    fun showAlertDialog(activity: Activity, message: String, title: String, positiveButton: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
        // An empty title leaves the dialog without a title bar instead of showing a blank one.
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        builder.setPositiveButton(positiveButton) { dialog, which ->
            builder.b()
        }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * The code parameter has no default and follows defaulted ones, so callers either pass
     * everything positionally (as the request functions do) or name it (as ensureLocationEnabled
     * does).
     */
    fun postPermissionDialog(
        fragment: BridgeFragment,
        title: String? = "",
        message: String? = "",
        positiveButton: String? = StringDecoder.decode("", 6),
        negativeButton: String? = "",
        code: Int,
        activityResultLauncher: ActivityResultLauncher<Intent>? = null,
        pdARL: ActivityResultLauncher<String>? = null
    ) {
        Handler(Looper.getMainLooper()).post {
            // Reorders the arguments, because the eight-parameter showPermissionDialog takes code
            // before message.
            showPermissionDialog(
                fragment,
                title,
                code,
                message,
                positiveButton,
                negativeButton,
                activityResultLauncher,
                pdARL
            )
        }
    }

    /**
     * Title and message are dereferenced with !!, so both must be non-null; the post function's
     * defaults supply empty strings. An empty title or message, or one equal to a particular
     * looked-up value, triggers the code-based fallback.
     */
    fun showPermissionDialog(
        fragment: BridgeFragment,
        title: String?,
        code: Int,
        message: String?,
        positiveButton: String?,
        negativeButton: String?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        pdARL: ActivityResultLauncher<String>?
    ) {
        val context = fragment.requireContext()
        val builder = AlertDialog.Builder(context)
        // Fall back to a code-specific title when none usable was given
        if (title!!.isNotEmpty() && title != StringDecoder.decode("", 27)) {
            builder.setTitle(title)
        } else {
            // Only codes 3, 4, 5 and 6 have a fallback title; for example, code 108 with an empty
            // title produces a dialog with no title at all.
            when (code) {
                3 -> builder.setTitle(StringDecoder.decode("", 146))
                4 -> builder.setTitle(StringDecoder.decode("", -59))
                5, 6 -> builder.setTitle(StringDecoder.decode("", 4))
            }
        }
        // Fall back to a code-specific HTML message when none usable was given
        if (message!!.isNotEmpty() && message != StringDecoder.decode("", -22)) {
            builder.setMessage(message)
        } else {
            // The fallback messages are parsed as HTML in compact mode, so markup in the looked-up
            // text is rendered rather than shown raw.
            when (code) {
                3 -> builder.setMessage(HtmlCompat.fromHtml(StringDecoder.decode("", 6), HtmlCompat.FROM_HTML_MODE_COMPACT))
                4 -> builder.setMessage(HtmlCompat.fromHtml(StringDecoder.decode("", 5), HtmlCompat.FROM_HTML_MODE_COMPACT))
                5, 6 -> builder.setMessage(HtmlCompat.fromHtml(StringDecoder.decode("", 142), HtmlCompat.FROM_HTML_MODE_COMPACT))
            }
        }
        // The click handler receives both launchers, and the code decides which one is used.
        builder.setPositiveButton(positiveButton) { dialog, which ->
            handlePermissionDialogClick(code, fragment, activityResultLauncher, pdARL, dialog, which)
        }
        // The builder itself is captured and passed along so the negative handler can call b() on
        // it for codes other than 2.
        builder.setNegativeButton(negativeButton) { dialog, which ->
            handleRationaleDialogClick(code, fragment, builder, dialog, which)
        }
        builder.create().show()
    }
    /**
     * Shorter overload that maps openSettingsTitle to the positive button and cancelTitle to the
     * negative one, and passes null for the Intent launcher. Codes 101 to 108 and 110 dereference
     * that launcher with !!, so this form suits codes 3 to 6 or codes with no positive action.
     */
    fun showPermissionDialog(
        fragment: BridgeFragment,
        title: String? = "",
        message: String?,
        openSettingsTitle: String? = "",
        cancelTitle: String? = "",
        source: Int,
        callback: ActivityResultLauncher<String>? = null
    ) {
        showPermissionDialog(fragment, title, source, message, openSettingsTitle, cancelTitle, null, callback)
    }

    /**
     * Codes 3 to 6 start a runtime permission request through pdARL, which must then be non-null.
     * Codes 101 to 107 and 110 open the app's settings page, and 108 launches a separately
     * looked-up intent action; all of these require activityResultLauncher. Any other code does
     * nothing beyond the dialog's own dismissal.
     */
    fun handlePermissionDialogClick(code: Int,
                                    fragment: BridgeFragment,
                                    activityResultLauncher: ActivityResultLauncher<Intent>?,
                                    pdARL: ActivityResultLauncher<String>?,
                                    dialog: DialogInterface,
                                    which: Int) {
        when (code) {
            3 -> {
                // Each of the four request codes launches with a different permission name; the
                // grant result arrives in pdARL's registered callback, not here.
                pdARL!!.launch(StringDecoder.decode("", 6))
            }
            4 -> {
                pdARL!!.launch(StringDecoder.decode("", 51))
            }
            5 -> {
                pdARL!!.launch(StringDecoder.decode("", 2))
            }
            6 -> {
                pdARL!!.launch(StringDecoder.decode("", 1475))
            }
            101 -> {
                openAppSettings(fragment, activityResultLauncher!!)
            }
            102 -> {
                openAppSettings(fragment, activityResultLauncher!!)
            }
            103 -> {
                openAppSettings(fragment, activityResultLauncher!!)
            }
            104 -> {
                openAppSettings(fragment, activityResultLauncher!!)
            }
            105 -> {
                openAppSettings(fragment, activityResultLauncher!!)
            }
            106 -> {
                openAppSettings(fragment, activityResultLauncher!!)
            }
            107 -> {
                openAppSettings(fragment, activityResultLauncher!!)
            }
            108 -> {
                // Code 108 is the one ensureLocationEnabled posts when its provider is off, so
                // this is the only positive action that does not go to the app details page.
                activityResultLauncher!!.launch(Intent(StringCipher.decode(2565, "")))
            }
            110 -> {
                openAppSettings(fragment, activityResultLauncher!!)
            }
            else -> {

            }
        }
    }
    /**
     * Code 2 removes the hosting fragment from its activity; every other code, including the
     * request codes 3 to 6, calls b() on the builder that created the dialog.
     */
    fun handleRationaleDialogClick(code: Int,
                                    fragment: BridgeFragment,
                                    builder: AlertDialog.Builder,
                                    dialog: DialogInterface,
                                    which: Int) {
        when (code) {
            2 -> {
                val activity = fragment.requireActivity()
                val fragmentManager = activity.supportFragmentManager
                // commit() is asynchronous, so the fragment is still attached when this returns;
                // it also throws IllegalStateException if the activity has already saved its
                // state.
                fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commit()
            }
            else -> {
                builder.b()
            }
        }
    }
    /**
     * Builds an intent from a looked-up action plus an opaque URI made from a looked-up scheme and
     * this app's package name. Whatever the user does there is reported back through the
     * launcher's registered callback.
     */
    fun openAppSettings(fragment: BridgeFragment, activityResultLauncher: ActivityResultLauncher<Intent>) {
        val intent = Intent(StringDecoder.decode("", 4))
        val uri = Uri.fromParts(StringDecoder.decode("", 5), fragment.requireContext().packageName, null)
        intent.data = uri
        activityResultLauncher.launch(intent)
    }

    /**
     * The JSON always holds three booleans: phone state, location, and a third that depends on the
     * OS version. Each value is read when this is called, not when the callback later runs, so a
     * grant made during the one-second delay is not reflected.
     */
    @Throws(JSONException::class)
    fun reportDeviceInfo(fragment: BridgeFragment, evaluateJS: (String) -> Unit) {
        val deviceInfo = JSONObject()
        deviceInfo.put(StringCipher.decode(5, ""), hasPhoneStatePermission(fragment.requireContext()))
        deviceInfo.put(StringCipher.decode(1053, ""), hasLocationPermission(fragment.requireContext()))
        // Q is API level 29: up to 29 the third entry is storage permission, and from 30 on it is
        // background location, stored under a different key.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            deviceInfo.put(StringCipher.decode(-46, ""), hasStoragePermission(fragment.requireContext()))
        } else {
            deviceInfo.put(StringCipher.decode(58, ""), hasBackgroundLocationPermission(fragment.requireContext()))
        }
        val handler = Handler(Looper.getMainLooper())
        // Delivery is delayed by 1000 ms on the main thread; this function returns at once and
        // never calls evaluateJS synchronously.
        handler.postDelayed({
            invokeCallbackWithJson(evaluateJS, deviceInfo)
        }, 1000)
    }
    fun invokeCallbackWithJson(callback: (String) -> Unit, json: JSONObject) {
        // The JSONObject is turned into its compact text by string concatenation and placed
        // between a looked-up prefix and suffix; for a JSON of {"x":true} the callback receives
        // prefix + {"x":true} + suffix.
        val funcName = StringDecoder.decode("", 2491) + json + StringDecoder.decode("", -70)
        callback(funcName)
    }


    // check if location is enabled
    fun ensureLocationEnabled(
        locationManager: LocationManager,
        fragment: BridgeFragment,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ): Boolean {
        // Returns false as soon as the dialog is posted, before the user responds, so callers must
        // rely on the launcher's result to learn whether location was turned on. Code 108 routes
        // the positive button to the intent launch shown in handlePermissionDialogClick, and the
        // positive label uses the post function's default.
        return if (locationManager.isProviderEnabled(StringCipher.decode(40, ""))) {
            true;
        } else {
            postPermissionDialog(
                fragment,
                StringCipher.decode(2385, ""),
                StringCipher.decode(5, ""),
                negativeButton = StringCipher.decode(205, ""),
                code = 108,
                activityResultLauncher = activityResultLauncher
            )
            false;
        }
    }



    /**
     * Each has-check reports the grant state at the moment of the call, as PERMISSION_GRANTED
     * versus anything else.
     */
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, StringCipher.decode(3, "")) == PackageManager.PERMISSION_GRANTED

    fun hasStoragePermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, StringCipher.decode(-34, "")) == PackageManager.PERMISSION_GRANTED

    fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, StringCipher.decode(1521, "")) == PackageManager.PERMISSION_GRANTED

    fun hasBackgroundLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, StringCipher.decode(9, "")) ==
                PackageManager.PERMISSION_GRANTED

    fun hasPhoneStatePermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, StringDecoder.decode("", 561)) == PackageManager.PERMISSION_GRANTED

    /**
     * Does nothing while the system would show a rationale. shouldShowRequestPermissionRationale
     * is false both before the first request and after a permanent denial, so the stored value is
     * what tells these cases apart. An empty value is initialised, a value equal to one looked-up
     * string posts a settings dialog with the given code, and any other value is overwritten.
     */
    fun requestLocationPermission(
        fragment: BridgeFragment,
        code: Int,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        if (!fragment.shouldShowRequestPermissionRationale(StringDecoder.decode("", 2499))) {
            val preferencesManager = PreferenceStore
            // getSetting takes the context first, while putSetting takes it last.
            val requestLocationPermission = preferencesManager.getSetting(
                fragment.requireContext(), StringDecoder.decode("", -9))
            if (requestLocationPermission.isNotEmpty()) {
                if (requestLocationPermission == StringDecoder.decode("", 6)) {
                    val title = fragment.config.title
                    // Passed positionally: a looked-up message, positive label and negative label,
                    // then code and launcher, with pdARL left null, so the code should be one
                    // whose positive action uses the Intent launcher.
                    postPermissionDialog(
                        fragment, title,
                        StringDecoder.decode("", 79), StringDecoder.decode("", 5),
                        StringDecoder.decode("", 315), code, activityResultLauncher
                    )
                } else {
                    preferencesManager.putSetting(StringDecoder.decode("", 549), StringDecoder.decode("", -3), fragment.requireContext())
                }
            } else {
                preferencesManager.putSetting(StringDecoder.decode("", -51), StringDecoder.decode("", 249), fragment.requireContext())
            }
        }
    }

    fun requestStoragePermission(
        fragment: BridgeFragment,
        code: Int,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        // Same three-state flow as requestLocationPermission, with its own keys, comparison value
        // and dialog texts.
        if (!fragment.shouldShowRequestPermissionRationale(StringDecoder.decode("", 427))) {
            val preferencesManager = PreferenceStore
            val storage = preferencesManager.getSetting(fragment.requireContext(), StringDecoder.decode("", 162))
            if (storage.isNotEmpty()) {
                if (storage == StringDecoder.decode("", 1219)) {
                    val title = fragment.config.title
                    postPermissionDialog(
                        fragment, title,
                        StringDecoder.decode("", 75), StringDecoder.decode("", 1089),
                        StringDecoder.decode("", 513), code, activityResultLauncher
                    )
                } else {
                    preferencesManager.putSetting(StringDecoder.decode("", 66), StringDecoder.decode("", 243), fragment.requireContext())
                }
            } else {
                preferencesManager.putSetting(StringDecoder.decode("", 1845), StringDecoder.decode("", 5), fragment.requireContext())
            }
        }
    }

    fun requestCameraPermission(
        fragment: BridgeFragment,
        code: Int,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        if (!fragment.shouldShowRequestPermissionRationale(StringCipher.decode(2, ""))) {
            val preferencesManager = PreferenceStore
            val camera = preferencesManager.getSetting(fragment.requireContext(), StringCipher.decode(551, ""))
            if (camera.isNotEmpty()) {
                // Unlike location and storage, the comparison ignores case, and a match stores a
                // value while any other non-empty value posts the dialog.
                if (camera.equals(StringCipher.decode(4, ""), true)) {
                    preferencesManager.putSetting(StringCipher.decode(75, ""), StringCipher.decode(1833, ""), fragment.requireContext())
                } else {
                    val title = fragment.config.title
                    postPermissionDialog(
                        fragment, title,
                        StringCipher.decode(93, ""), StringCipher.decode(33, ""),
                        StringCipher.decode(2193, ""), code, activityResultLauncher
                    )
                }
            } else {
                preferencesManager.putSetting(StringCipher.decode(3, ""), StringCipher.decode(53, ""), fragment.requireContext())
            }
        }
    }

    fun requestLocationAndStoragePermissions(
        fragment: BridgeFragment,
        code: Int,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        // With ||, the flow proceeds if either of the two permissions has no rationale to show,
        // not only when both lack one.
        if (!fragment.shouldShowRequestPermissionRationale(StringDecoder.decode("", 127))
            || !fragment.shouldShowRequestPermissionRationale(StringDecoder.decode("", 4))
        ) {
            val preferencesManager = PreferenceStore
            val myLocAndStorage = preferencesManager.getSetting(fragment.requireContext(), StringDecoder.decode("", 105))
            if (myLocAndStorage.isNotEmpty()) {
                // The match stores a value and a mismatch posts the dialog, the same branch order
                // as the camera and phone-state functions.
                if (myLocAndStorage.equals(StringDecoder.decode("", 3), true)) {
                    preferencesManager.putSetting(
                        StringDecoder.decode("", 4), StringDecoder.decode("", 6),
                        fragment.requireContext()
                    )
                } else {
                    val title = fragment.config.title
                    postPermissionDialog(
                        fragment, title,
                        StringDecoder.decode("", 153), StringDecoder.decode("", 60),
                        StringDecoder.decode("", 81), code, activityResultLauncher
                    )
                }
            } else {
                preferencesManager.putSetting(StringDecoder.decode("", -29), StringDecoder.decode("", -25), fragment.requireContext())
            }
        }
    }

    fun requestPhoneStatePermission(
        fragment: BridgeFragment,
        code: Int,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        // Same flow as requestCameraPermission: a case-insensitive match stores a value, any other
        // non-empty value posts the dialog, and an empty value is initialised.
        if (!fragment.shouldShowRequestPermissionRationale(StringCipher.decode(6, ""))) {
            val preferencesManager = PreferenceStore
            val myPhone = preferencesManager.getSetting(fragment.requireContext(), StringCipher.decode(-42, ""))

            if (myPhone.isNotEmpty()) {
                if (myPhone.equals(StringCipher.decode(817, ""), true)) {
                    preferencesManager.putSetting(
                        StringCipher.decode(146, ""), StringCipher.decode(55, ""),
                        fragment.requireContext()
                    )
                } else {
                    val title = fragment.config.title
                    postPermissionDialog(
                        fragment, title,
                        StringCipher.decode(741, ""), StringCipher.decode(6, ""),
                        StringCipher.decode(58, ""), code, activityResultLauncher
                    )
                }
            } else {
                preferencesManager.putSetting(StringCipher.decode(76, ""), StringCipher.decode(99, ""), fragment.requireContext())
            }
        }
    }

    /**
     * Returns true if either of two looked-up providers is enabled; it says nothing about whether
     * the app holds a location permission.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(StringCipher.decode(6, "")) as LocationManager
        return locationManager.isProviderEnabled(StringCipher.decode(4, "")) ||
                locationManager.isProviderEnabled(StringCipher.decode(118, ""))
    }

    /**
     * A null context returns false instead of throwing.
     */
    fun isNetworkConnected(context: Context?): Boolean {
        if (context == null) {
            return false;
        }

        val connectivityManager =
            context.getSystemService(StringCipher.decode(3, "")) as ConnectivityManager

        // With no active network, getNetworkCapabilities receives null and returns null, which
        // falls through to false.
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities != null) {
            // Each branch returns true, so the result is true if the network has any of these
            // seven transports, checked in the listed order.
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    return true;
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    return true;
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    return true;
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> {
                    return true;
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> {
                    return true;
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                    return true;
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                    return true;
                }
            }
        }
        // Reached when there are no capabilities or when none of the seven listed transports is
        // present on the active network.
        return false;
    }
}
