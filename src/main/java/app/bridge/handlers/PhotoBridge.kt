/*
 * Exposes image capture and gallery picking to a WebView's JavaScript through PhotoBridge, whose
 * two @JavascriptInterface entry points store the requested size and then either start an intent
 * at once or show a permission dialog built from the fragment's configured messages.
 * Activity-result launchers registered on the fragment carry each later step: permission and
 * dialog launchers lead to openCamera, openGallery or openAppSettings, settings launchers recheck
 * a permission when the user returns, and result launchers turn the returned image into a Bitmap.
 * A picked image is scaled to the stored maxWidth and maxHeight, checked by Validator,
 * Base64-encoded by the fragment and handed to evaluateJS one second later through sendToJs. The
 * maxWidth, maxHeight and photoUri fields are the state shared between an entry call and its later
 * callback.
 */
package app.bridge.handlers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import text.TextDecoder
import app.utils.PermissionHelper
import utils.StringDecoder
import app.utils.Validator
import java.io.File

/**
 * Construction needs an attached fragment, because tempFile calls requireContext. It must also
 * happen before the fragment's lifecycle passes the created state, because every launcher field
 * calls registerForActivityResult, and the AndroidX Activity Result API throws
 * IllegalStateException for later registrations.
 */
class PhotoBridge(
    private val fragment: BridgeFragment,
    private val evaluateJS: (String) -> Unit
) : PhotoPicker {

    /**
     * Cache file that openCamera hands to the capture app through FileProvider. Its name is
     * decoded once here with StringDecoder key 41, so every capture made by one PhotoBridge reuses
     * the same path.
     */
    private var tempFile: File = File(
        fragment.requireContext().cacheDir,
        StringDecoder.seed().let {
            // For a nonzero seed whose product does not overflow Int, it * 4 % it is 0, so the
            // empty string is decoded. The same seed-guarded pattern picks the decoder input
            // throughout the class; a seed of 0 would make the % throw ArithmeticException.
            StringDecoder.decode(if (it * 4 % it == 0) "" else TextDecoder.decode(120, ""), 41)
        }
    )

    /**
     * Target size passed to Bitmap.createScaledBitmap in galleryResultLauncher. Both start at 0
     * and are set only by selectFromPhotos and takePhoto. createScaledBitmap rejects a width or
     * height of 0 with IllegalArgumentException, and the launcher's catch turns that into the
     * failure string.
     */
    private var maxWidth = 0
    private var maxHeight = 0
    /**
     * Set by openCamera before the capture intent starts. galleryResultLauncher falls back to it
     * when the result carries no data URI, and it checks isInitialized first because reading an
     * unset lateinit throws.
     */
    lateinit var photoUri: Uri

    /**
     * Receives the result of the intent started by openAppSettings. RESULT_OK reads a Bitmap from
     * the result extras; any other result code shows a permission dialog instead.
     */
    private val cameraResultLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val data = result.data?.extras
                // The extras key is decoded with TextDecoder key 5. If the entry is missing or is
                // not a Bitmap, the as Bitmap cast throws, and the catch posts a fallback string
                // instead of an image.
                val cameraImage = data?.get(TextDecoder.seed().let {
                    TextDecoder.decode(5, if (it * 3 % it != 0) StringDecoder.decode("", 83) else "")
                }) as Bitmap

                // A bitmap that Validator rejects posts nothing, so JavaScript receives no
                // callback for that attempt.
                if (Validator.isValidBitmap(cameraImage)) {
                    postResult(fragment.encodeBitmapToBase64(cameraImage))
                }
            } catch (e: Exception) {
                // Fallback text is decoded with TextDecoder key 37 and is delivered through the
                // same delayed path as an image.
                postResult(TextDecoder.seed().let {
                    TextDecoder.decode(37, if (it * 4 % it == 0) "" else TextDecoder.decode(112, ""))
                })
            }
        } else {
            // On the path where parsed is 0, base is -23, offset is 8 and step becomes 3. Step is
            // nonzero, so key = -23 - 8 = -31, and the dialog message is decoded with key -31.
            // Source resolves to 1 on that same path.
            val helper = PermissionHelper
            val parsed = Integer.parseInt("")
            var step = 8
            val offset: Int
            val base: Int
            if (parsed != 0) {
                offset = 0
                base = 0
            } else {
                base = -23
                step = 3
                offset = 8
            }
            val source = 1
            val key: Int
            val seed: Int
            val divisor: Int
            if (step != 0) {
                key = base - offset
                seed = TextDecoder.seed()
                divisor = seed
            } else {
                seed = 1
                divisor = 1
                key = 1
            }
            helper.showPermissionDialog(
                fragment = fragment,
                message = TextDecoder.decode(key, if (seed * 5 % divisor != 0) TextDecoder.decode(111, "") else ""),
                source = if (Integer.parseInt("") != 0) 0 else source
            )
        }
    }

    /**
     * Callback for the dialog shown by takePhoto. A grant clears one stored preference and then
     * calls openAppSettings. A denial calls requestLocationPermission with code 106 and
     * storageSettingsLauncher, so the flow can resume when the user returns.
     */
    private val storagePermissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            val seed: Int
            val factor: Int
            val divisor: Int
            if (Integer.parseInt("") != 0) {
                seed = 1
                factor = 1
                divisor = 1
            } else {
                seed = StringDecoder.seed()
                factor = 5
                divisor = seed
            }
            // On the path where parseInt gives 0, the factor is 5 and the divisor is the seed
            // itself. The empty string is chosen, then decoded with key 111 to name the preference
            // to clear.
            val encoded = if (seed * factor % divisor == 0) "" else TextDecoder.decode(14, "")
            fragment.clearPreference(if (Integer.parseInt("") == 0) StringDecoder.decode(encoded, 111) else encoded)
            openAppSettings()
        } else {
            // storageSettingsLauncher is declared further down. The lambda reads it only when it
            // is invoked, which happens after construction has finished, so the field is
            // initialised by then.
            PermissionHelper.requestLocationPermission(fragment, 106, storageSettingsLauncher)
        }
    }

    /**
     * The returned result is ignored. The permission is rechecked with hasLocationPermission, and
     * the flow continues to openAppSettings only if it now holds.
     */
    private val storageSettingsLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        if (PermissionHelper.hasLocationPermission(fragment.requireContext())) {
            openAppSettings()
        }
    }

    /**
     * Builds the text passed to evaluateJS as a decoded prefix, then the result, then a decoded
     * suffix. On the path where parseInt gives 0, callback is evaluateJS, builder is a new
     * StringBuilder and step is 14, which selects the seeded prefix test.
     */
    private fun sendToJs(result: String) {
        val builder: StringBuilder?
        val step: Int
        val callback: ((String) -> Unit)?
        if (Integer.parseInt("") != 0) {
            builder = null
            step = 11
            callback = null
        } else {
            callback = evaluateJS
            builder = StringBuilder()
            step = 14
        }
        var seed = 1
        val prefixSeed: Int
        val prefixFactor: Int
        val prefixDivisor: Int
        if (step != 0) {
            prefixSeed = StringDecoder.seed()
            prefixFactor = 3
            prefixDivisor = prefixSeed
        } else {
            prefixSeed = 1
            prefixDivisor = 1
            prefixFactor = 1
        }
        var prefix = if (prefixSeed * prefixFactor % prefixDivisor != 0) StringDecoder.decode("", 17) else ""
        val marker: Int
        var parseSource: String
        if (Integer.parseInt("") != 0) {
            marker = 15
            parseSource = ""
        } else {
            // The prefix is decoded a second time, with key -116, before it is appended.
            prefix = StringDecoder.decode(prefix, -116)
            marker = 13
            parseSource = ""
        }
        if (marker != 0) {
            // Marker is 13 on this path, so the prefix and result are appended here. builder is
            // non-null because it was created in the same branch that set the marker.
            builder!!.append(prefix)
            builder.append(result)
            parseSource = ""
        }
        val suffixFactor: Int
        val suffixDivisor: Int
        if (Integer.parseInt(parseSource) != 0) {
            suffixFactor = 1
            suffixDivisor = 1
        } else {
            seed = StringDecoder.seed()
            suffixFactor = 2
            suffixDivisor = seed
        }
        // The suffix goes through the seeded test with factor 2 and is then decoded with key 20 on
        // the next line, before the joined string is passed to the callback.
        val suffix = if (seed * suffixFactor % suffixDivisor != 0) StringDecoder.decode("", 40) else ""
        callback!!.invoke(builder!!.append(if (Integer.parseInt("") == 0) StringDecoder.decode(suffix, 20) else suffix).toString())
    }

    /**
     * Posting to the main looper keeps evaluateJS on the main thread. The 1000 ms delay means each
     * result reaches JavaScript about one second after it is produced.
     */
    private fun postResult(s: String) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            if (Integer.parseInt("") != 0) {
                null
            } else {
                Runnable { sendToJs(s) }
            },
            1000
        )
    }

    /**
     * Starts an intent whose action is decoded with TextDecoder key 5. It goes through
     * cameraResultLauncher, so its result takes the Bitmap-from-extras path. A launch failure,
     * such as ActivityNotFoundException, is only printed, and JavaScript gets no reply.
     */
    fun openAppSettings() {
        val i = Intent(TextDecoder.seed().let {
            TextDecoder.decode(5, if (it * 5 % it == 0) "" else TextDecoder.decode(19, ""))
        })
        try {
            cameraResultLauncher.launch(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a chooser around an intent whose action, type and chooser title are decoded strings,
     * and launches it through galleryResultLauncher, which reads the picked item's URI from
     * result.data.data.
     */
    private fun openGallery() {
        val path = StringDecoder.seed().let {
            StringDecoder.decode(if (it * 5 % it == 0) "" else TextDecoder.decode(119, ""), 104)
        }
        val intent = Intent(path)

        intent.setType(StringDecoder.seed().let {
            StringDecoder.decode(if (it * 2 % it == 0) "" else StringDecoder.decode("", 94), 1221)
        })
        // setAction replaces the action given to the Intent constructor above, so only this
        // decoded action is sent.
        intent.setAction(StringDecoder.seed().let {
            StringDecoder.decode(if (it * 2 % it != 0) TextDecoder.decode(20, "") else "", -13)
        })

        val extra_intent = Intent.createChooser(
            intent,
            StringDecoder.seed().let {
                StringDecoder.decode(if (it * 3 % it != 0) TextDecoder.decode(38, "") else "", 81)
            }
        )
        galleryResultLauncher.launch(extra_intent)
    }

    /**
     * Prepares a capture into tempFile and launches it through galleryResultLauncher, which
     * decodes the image from photoUri when the result has no data URI.
     */
    fun openCamera() {
        val camera_intent = Intent()
        camera_intent.setAction(
            StringDecoder.seed().let {
                StringDecoder.decode(if (it * 3 % it == 0) "" else TextDecoder.decode(1, ""), 5)
            }
        )
        // An existing file is deleted and recreated empty, so an earlier capture cannot be decoded
        // as the new one.
        if (tempFile.exists()) {
            tempFile.delete()
            tempFile.createNewFile()
        }
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
        // authority, the package name plus ".bridge.fileprovider", is declared and covers the
        // cache directory.
        photoUri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().packageName + ".bridge.fileprovider", tempFile)
        // The write grant lets the receiving app write the image into photoUri.
        camera_intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        val outputKey = StringDecoder.seed().let {
            StringDecoder.decode(if (it * 5 % it == 0) "" else StringDecoder.decode("", 95), 40)
        }
        // The extra key is decoded with key 40. photoUri is already stored in the field, so the
        // result handler can fall back to it.
        camera_intent.putExtra(outputKey, photoUri)
        camera_intent.setType(StringDecoder.seed().let {
            StringDecoder.decode(if (it * 2 % it == 0) "" else TextDecoder.decode(119, ""), 1813)
        })
        galleryResultLauncher.launch(camera_intent)
    }

    /**
     * Shared by openGallery and openCamera. It needs RESULT_OK and either result data or an
     * initialised photoUri. result.data?.data ?: photoUri prefers a picked URI over the capture
     * file, and filter = false scales without bilinear filtering.
     */
    private val galleryResultLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && (result.data != null || ::photoUri.isInitialized)) {
            try {
                val bmp = Bitmap.createScaledBitmap(
                    fragment.decodeBitmapFromUri(result.data?.data ?: photoUri),
                    maxWidth,
                    maxHeight,
                    false
                )
                if (Validator.isValidBitmap(bmp))
                    postResult(fragment.encodeBitmapToBase64(bmp))
            } catch (e: Exception) {
                // Any failure in decoding, scaling or encoding posts a string decoded with key 5,
                // then prints the stack trace.
                postResult(StringDecoder.seed().let {
                    StringDecoder.decode(if (it * 2 % it != 0) StringDecoder.decode("", 37) else "", 5)
                })
                e.printStackTrace()
            }
        }
    }

    /**
     * On a grant, clears a preference whose name is decoded with key 63 * 23 = 1449, then opens
     * the camera. On a denial, calls requestLocationPermission with code 105 and
     * cameraSettingsLauncher.
     */
    private val cameraPermissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            val multiplier: Int
            val step: Int
            val factor: Int
            if (Integer.parseInt("") != 0) {
                multiplier = 0
                step = 13
                factor = 0
            } else {
                step = 12
                factor = 23
                multiplier = 63
            }
            val key: Int
            val seed: Int
            if (step != 0) {
                key = multiplier * factor
                seed = TextDecoder.seed()
            } else {
                key = 1
                seed = 1
            }
            fragment.clearPreference(TextDecoder.decode(key, if (seed * 3 % seed != 0) StringDecoder.decode("", 49) else ""))
            openCamera()
        } else {
            PermissionHelper.requestLocationPermission(fragment, 105, cameraSettingsLauncher)
        }
    }

    /**
     * Callback for the dialog shown by selectFromPhotos. A grant clears a preference and opens the
     * gallery. A denial calls requestPhoneStatePermission with code 110 and
     * gallerySettingsLauncher.
     */
    private val galleryPermissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        var target: BridgeFragment? = null
        var key = 3
        var parseSource = ""
        var seed = 1
        if (isGranted) {
            val firstSeed: Int
            val firstDivisor: Int
            val firstKey: Int
            if (Integer.parseInt("") != 0) {
                firstSeed = 1
                firstDivisor = 1
                firstKey = 1
            } else {
                firstSeed = TextDecoder.seed()
                firstKey = 52
                firstDivisor = firstSeed
            }
            // The decoded values are not used.
            TextDecoder.decode(firstKey, if (firstSeed * 3 % firstDivisor == 0) "" else StringDecoder.decode("", 30))
            val step: Int
            val secondKey: Int
            if (Integer.parseInt("") != 0) {
                step = 4
                secondKey = 1
            } else {
                secondKey = 74
                step = 6
            }
            val secondSeed: Int
            val secondFactor: Int
            val secondDivisor: Int
            if (step != 0) {
                secondSeed = TextDecoder.seed()
                secondFactor = 5
                secondDivisor = secondSeed
            } else {
                secondSeed = 1
                secondDivisor = 1
                secondFactor = 1
            }
            TextDecoder.decode(secondKey, if (secondSeed * secondFactor % secondDivisor != 0) TextDecoder.decode(58, "") else "")
            val marker: Int
            val fallback: String
            if (Integer.parseInt("") != 0) {
                marker = 11
                fallback = ""
            } else {
                target = fragment
                marker = 8
                fallback = ""
            }
            // Marker is only ever 8 or 11, so key keeps its initial value 3, and the preference
            // cleared below is named by decoding with key 3.
            if (marker == 0) {
                parseSource = fallback
                key = 1
            }
            val factor: Int
            val divisor: Int
            if (Integer.parseInt(parseSource) != 0) {
                factor = 1
                divisor = 1
            } else {
                seed = TextDecoder.seed()
                factor = 2
                divisor = seed
            }
            target!!.clearPreference(TextDecoder.decode(key, if (seed * factor % divisor == 0) "" else TextDecoder.decode(33, "")))
            openGallery()
        } else {
            val firstSeed: Int
            val firstDivisor: Int
            val firstKey: Int
            if (Integer.parseInt("") != 0) {
                firstSeed = 1
                firstDivisor = 1
                firstKey = 1
            } else {
                firstSeed = TextDecoder.seed()
                firstKey = 64
                firstDivisor = firstSeed
            }
            // The decoded values are not used.
            TextDecoder.decode(firstKey, if (firstSeed * 3 % firstDivisor == 0) "" else TextDecoder.decode(3, ""))
            val step: Int
            val secondKey: Int
            if (Integer.parseInt("") != 0) {
                step = 7
                secondKey = 1
            } else {
                secondKey = 3213
                step = 10
            }
            val divisor: Int
            if (step != 0) {
                seed = TextDecoder.seed()
                divisor = seed
            } else {
                divisor = 1
                key = 1
            }
            // In this branch key is still 3 from its initialisation, so the test reads seed * 3 %
            // seed.
            TextDecoder.decode(secondKey, if (seed * key % divisor != 0) TextDecoder.decode(82, "") else "")
            val helper: PermissionHelper? = if (Integer.parseInt("") == 0) PermissionHelper else null
            helper!!.requestPhoneStatePermission(fragment, 110, gallerySettingsLauncher)
        }
    }

    /**
     * Opens the camera only if hasStoragePermission holds when the user returns. The returned
     * result is not used.
     */
    private val cameraSettingsLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        if (PermissionHelper.hasStoragePermission(fragment.requireContext())) {
            openCamera()
        }
    }

    /**
     * Rechecks the same hasBackgroundLocationPermission test that selectFromPhotos uses before it
     * opens the gallery.
     */
    private val gallerySettingsLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        if (PermissionHelper.hasBackgroundLocationPermission(fragment.requireContext())) {
            openGallery()
        }
    }

    @JavascriptInterface
    override /* from class: PhotoPicker */
    /**
     * Called from JavaScript. It stores the size and opens the gallery if
     * hasBackgroundLocationPermission holds; otherwise it shows a dialog whose callback is
     * galleryPermissionLauncher with source 6. On the path where parseInt gives 0, factor 33 makes
     * key = 33 * 61 = 2013, which is decoded to look up a message group.
     */
    fun selectFromPhotos(maxWidth: Int, maxHeight: Int) {
        var bridge: PhotoBridge? = this
        // height starts as maxWidth and is replaced by maxHeight on the path where parseInt gives
        // 0.
        var height = maxWidth
        if (Integer.parseInt("") == 0) {
            this.maxWidth = maxWidth
            height = maxHeight
        }
        this.maxHeight = height
        val helper = PermissionHelper
        val context = fragment.requireContext()
        if (helper.hasBackgroundLocationPermission(context)) {
            openGallery()
        } else {
            val parsed = Integer.parseInt("")
            var multiplier = 0
            val step: Int
            var parseSource: String
            val factor: Int
            val messages: Map<String, Map<String, String>>?
            if (parsed != 0) {
                step = 13
                parseSource = ""
                factor = 0
                messages = null
            } else {
                messages = fragment.config.getPermissionMessages()
                parseSource = ""
                step = 15
                factor = 33
            }
            var seed = 1
            val key: Int
            if (step != 0) {
                key = factor * 61
                parseSource = ""
            } else {
                key = 1
            }
            val parsedAgain = Integer.parseInt(parseSource)
            var nextStep = 2
            val keySeed: Int
            val keyDivisor: Int
            val keyFactor: Int
            if (parsedAgain != 0) {
                keySeed = 1
                keyDivisor = 1
                keyFactor = 1
            } else {
                keySeed = TextDecoder.seed()
                keyDivisor = keySeed
                keyFactor = 2
            }
            // The !! makes a null map from getPermissionMessages throw NullPointerException
            // instead of falling through to the dialog with empty texts.
            if (messages!!.containsKey(TextDecoder.decode(key, if (keySeed * keyFactor % keyDivisor != 0) StringDecoder.decode("", 78) else ""))) {
                val allMessages: Map<String, Map<String, String>>?
                if (Integer.parseInt("") != 0) {
                    nextStep = 9
                    allMessages = null
                } else {
                    allMessages = fragment.config.getPermissionMessages()
                    // A multiplier of 37 gives groupKey = 37 * 19 = 703, which is decoded to
                    // select the inner message map.
                    multiplier = 37
                }
                val groupKey: Int
                if (nextStep != 0) {
                    seed = TextDecoder.seed()
                    groupKey = multiplier * 19
                } else {
                    groupKey = 1
                }
                val group = TextDecoder.decode(groupKey, if (seed * 5 % seed == 0) "" else StringDecoder.decode("", 47))
                val perPermissionMessages: Map<String, String>? =
                    if (Integer.parseInt("") != 0) null else allMessages!![group]
                val dialogFragment = fragment
                // A missing title or message entry is null, and Kotlin's toString on null gives
                // the text "null", so the dialog would show that word rather than fail.
                val title = perPermissionMessages!![TextDecoder.seed().let {
                    TextDecoder.decode(3, if (it * 2 % it != 0) TextDecoder.decode(10, "") else "")
                }].toString()
                val messageValue = perPermissionMessages[TextDecoder.seed().let {
                    TextDecoder.decode(89, if (it * 3 % it != 0) StringDecoder.decode("", 30) else "")
                }]
                val message: String?
                if (Integer.parseInt("") != 0) {
                    bridge = null
                    message = null
                } else {
                    message = messageValue.toString()
                }
                val launcher = bridge!!.galleryPermissionLauncher
                val openSettingsTitle = TextDecoder.seed().let {
                    TextDecoder.decode(38, if (it * 5 % it != 0) TextDecoder.decode(45, "") else "")
                }
                helper.showPermissionDialog(
                    fragment = dialogFragment,
                    title = title,
                    message = message,
                    openSettingsTitle = openSettingsTitle,
                    cancelTitle = TextDecoder.seed().let {
                        TextDecoder.decode(-116, if (it * 4 % it == 0) "" else StringDecoder.decode("", 105))
                    },
                    source = 6,
                    callback = launcher
                )
            } else {
                // With no configured group, the dialog gets empty title and message but the same
                // decoded button labels and callback.
                val launcher = galleryPermissionLauncher
                val openSettingsTitle = TextDecoder.seed().let {
                    TextDecoder.decode(1419, if (it * 4 % it == 0) "" else TextDecoder.decode(51, ""))
                }
                helper.showPermissionDialog(
                    fragment = fragment,
                    title = "",
                    message = "",
                    openSettingsTitle = openSettingsTitle,
                    cancelTitle = TextDecoder.seed().let {
                        TextDecoder.decode(206, if (it * 3 % it != 0) TextDecoder.decode(61, "") else "")
                    },
                    source = 6,
                    callback = launcher
                )
            }
        }
    }

    @JavascriptInterface
    override /* from class: PhotoPicker */
    /**
     * Called from JavaScript. It stores the size and calls openAppSettings if
     * hasLocationPermission holds; otherwise it shows a dialog with source 4 whose callback is
     * storagePermissionLauncher. On the path where parseInt gives 0, the lookup key is -14 + 32 =
     * 18 and the group key is 20 - 27 = -7.
     */
    fun takePhoto(maxWidth: Int, maxHeight: Int) {
        var bridge: PhotoBridge? = this
        val parsed = Integer.parseInt("")
        var nextStep = 13
        var height = maxWidth
        val step: Int
        if (parsed != 0) {
            step = 13
        } else {
            this.maxWidth = maxWidth
            height = maxHeight
            step = 12
        }
        val helper: PermissionHelper?
        val target: PhotoBridge?
        if (step != 0) {
            this.maxHeight = height
            helper = PermissionHelper
            target = bridge
        } else {
            helper = null
            target = null
        }
        // target is this on the step-12 path, so the context comes from the same fragment as in
        // selectFromPhotos.
        val context = target!!.fragment.requireContext()
        if (helper!!.hasLocationPermission(context)) {
            openAppSettings()
        } else {
            val parsedAgain = Integer.parseInt("")
            var offset = 0
            val mapStep: Int
            val messages: Map<String, Map<String, String>>?
            var key: Int
            if (parsedAgain != 0) {
                mapStep = 7
                messages = null
                key = 0
            } else {
                messages = fragment.config.getPermissionMessages()
                mapStep = 8
                key = -14
            }
            var seed = 1
            val keySeed: Int
            if (mapStep != 0) {
                key += 32
                keySeed = TextDecoder.seed()
            } else {
                keySeed = 1
                key = 1
            }
            // If the decoded key-18 group exists, its title and message fill the dialog; otherwise
            // the dialog below uses empty texts.
            if (messages!!.containsKey(TextDecoder.decode(key, if (keySeed * 3 % keySeed != 0) TextDecoder.decode(2, "") else ""))) {
                val allMessages: Map<String, Map<String, String>>?
                if (Integer.parseInt("") != 0) {
                    allMessages = null
                } else {
                    allMessages = fragment.config.getPermissionMessages()
                    offset = 20
                    nextStep = 12
                }
                val groupKey: Int
                if (nextStep != 0) {
                    seed = TextDecoder.seed()
                    groupKey = offset - 27
                } else {
                    groupKey = 1
                }
                val group = TextDecoder.decode(groupKey, if (seed * 5 % seed != 0) StringDecoder.decode("", 112) else "")
                val perPermissionMessages: Map<String, String>? =
                    if (Integer.parseInt("") != 0) null else allMessages!![group]
                val dialogFragment = fragment
                val title = perPermissionMessages!![TextDecoder.seed().let {
                    TextDecoder.decode(120, if (it * 3 % it != 0) TextDecoder.decode(99, "") else "")
                }].toString()
                val messageValue = perPermissionMessages[TextDecoder.seed().let {
                    TextDecoder.decode(817, if (it * 4 % it == 0) "" else TextDecoder.decode(21, ""))
                }]
                val message: String?
                if (Integer.parseInt("") != 0) {
                    bridge = null
                    message = null
                } else {
                    message = messageValue.toString()
                }
                val launcher = bridge!!.storagePermissionLauncher
                val openSettingsTitle = TextDecoder.seed().let {
                    TextDecoder.decode(60, if (it * 4 % it != 0) TextDecoder.decode(10, "") else "")
                }
                PermissionHelper.showPermissionDialog(
                    fragment = dialogFragment,
                    title = title,
                    message = message,
                    openSettingsTitle = openSettingsTitle,
                    cancelTitle = TextDecoder.seed().let {
                        TextDecoder.decode(3, if (it * 3 % it != 0) TextDecoder.decode(103, "") else "")
                    },
                    source = 4,
                    callback = launcher
                )
            } else {
                val launcher = storagePermissionLauncher
                val openSettingsTitle = TextDecoder.seed().let {
                    TextDecoder.decode(104, if (it * 5 % it != 0) StringDecoder.decode("", 81) else "")
                }
                PermissionHelper.showPermissionDialog(
                    fragment = fragment,
                    title = "",
                    message = "",
                    openSettingsTitle = openSettingsTitle,
                    cancelTitle = TextDecoder.seed().let {
                        TextDecoder.decode(42, if (it * 3 % it != 0) StringDecoder.decode("", 37) else "")
                    },
                    source = 4,
                    callback = launcher
                )
            }
        }
    }
}
