/*
 * Hosts a WebView, either full-screen or as a bottom-anchored popup at 80% of the screen height,
 * that loads config.url with the view's measured height and width appended and exposes a JsBridge
 * to page scripts. A layout listener writes the WebView's size into shared IntRef holders, and a
 * twice-deferred page load later reads them. WebPageClient then hides the spinner and records
 * loadFinishTime as pages finish. The constructor taking a context must be used for a working
 * screen, and the callback is registered with ListenerRegistry only between onStart and onStop.
 */
package com.pridalia.dps.mobile.sdk.bridge.controller

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.pridalia.dps.mobile.sdk.R
import app.bridge.handlers.JsBridge
import kotlin.jvm.internal.Ref
import listeners.BridgeListener
import model.BridgeConfig
import strings.StringDecoder
import app.utils.ListenerRegistry
import app.utils.PermissionHelper
import app.utils.PreferenceStore
import utils.TextDecoder
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * The no-argument constructor leaves context null and config uninitialised, so onViewCreated sets
 * nothing up and any read of config would throw; the fragment framework uses that constructor when
 * it recreates a fragment.
 */
open class BridgeFragment : DialogFragment {
    /**
     * Opened in onViewCreated under a key from StringDecoder; it stays null when there is no
     * context or no webView in the layout.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Wall-clock milliseconds, set when postPageLoad queues the first load and each time
     * WebPageClient sees a page finish; the two are not compared here.
     */
    var loadStartTime: Long = 0
    var loadFinishTime: Long = 0

    /**
     * A single instance per fragment, so the object added in onStart is the same one removed in
     * onStop.
     */
    private val listener = BridgeCallback()

    lateinit var config: BridgeConfig
    /**
     * Shadows Fragment.getContext(), so inside this class context means the value passed to the
     * constructor, not the host the fragment is attached to.
     */
    private var context: Context? = null
    private var popup = false

    constructor() : super()
    /**
     * Popup mode only makes the dialog cancelable here; its size and gravity are applied in
     * onStart.
     */
    constructor(activity: Context, config: BridgeConfig, popup: Boolean) : super() {
        this.context = activity
        this.config = config
        this.popup = popup
        if (popup) {
            isCancelable = true
        }
    }


    /**
     * Registered with ListenerRegistry and declares no members of its own.
     */
    inner class BridgeCallback : BridgeListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bridge_view, container, false)
    }

    override fun onStart() {
        super.onStart()
        // the dialog exists only once it is shown
        if (popup) {
            val wid = dialog?.window
            if (wid != null) {
                val displayMetrics = resources.displayMetrics
                val width = displayMetrics.widthPixels
                // Example: on a 1080x2400 display the window becomes 1080x1920 and is pinned to
                // the bottom edge.
                val height = (displayMetrics.heightPixels * 0.80).toInt()
                wid.setLayout(width, height)
                wid.setGravity(Gravity.BOTTOM)
            }
        }
        // Paired with the removal in onStop, so the listener is active only while the fragment is
        // started and is re-added after each restart.
        ListenerRegistry.addListener(listener)
    }

    override fun onStop() {
        super.onStop()
        ListenerRegistry.removeListener(listener)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a constructor-supplied context nothing is configured, not even the spinner or
        // the preferences.
        if (context != null) {
            if (requireView().findViewById<WebView>(R.id.webView) != null) {
                requireView().findViewById<WebView>(R.id.webView)?.apply {
                    // Looks the WebView up through the fragment's view each time a script runs,
                    // rather than capturing it; the cast fails if the view has been destroyed.
                    var evaluateJS: ((String) -> Unit) = {
                        script -> (this@BridgeFragment.view?.findViewById<View>(R.id.webView) as WebView).evaluateJavascript(script, null)
                    }

                    // Holders shared by the layout listener, which writes them, and the deferred
                    // page load, which reads them; both stay 0 until a layout pass runs.
                    var width = Ref.IntRef()
                    var height = Ref.IntRef()
                    // Color.parseColor throws IllegalArgumentException if backgroundColor is not a
                    // valid colour string; the same applies to progressColor below.
                    setBackgroundColor(Color.parseColor(config.backgroundColor))
                    preferences = this@BridgeFragment.context?.getSharedPreferences(StringDecoder.seed().let { k -> StringDecoder.decode(69, if (k * 2 % k == 0) "" else StringDecoder.decode(19, "")) }, Context.MODE_PRIVATE)
                    addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                        onWebViewLayoutChanged(width, height, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                    }
                    val progressLoading = requireView().findViewById<View>(R.id.progress_loading)
                    if(progressLoading != null) {
                        var backgroundColor = Color.parseColor(config.progressColor)
                        requireView().findViewById<ProgressBar>(R.id.progress_loading).indeterminateTintList = ColorStateList.valueOf(backgroundColor)
                        requireView().findViewById<ProgressBar>(R.id.progress_loading).visibility = View.VISIBLE
                    }
                    // JavaScript and DOM storage are needed by the page and the JsBridge calls;
                    // cache mode 2 is WebSettings.LOAD_NO_CACHE, so loads bypass the cache.
                    getSettings().javaScriptEnabled = true
                    getSettings().domStorageEnabled = true
                    getSettings().allowFileAccess = true
                    getSettings().cacheMode = 2
                    // JsBridge receives the activity, this fragment and evaluateJS, which lets it
                    // run scripts back in the page; the interface name comes from StringDecoder.
                    addJavascriptInterface(JsBridge(requireActivity(), fragment = this@BridgeFragment, evaluateJS), StringDecoder.seed().let { k -> StringDecoder.decode(3, if (k * 4 % k == 0) "" else TextDecoder.decode("", 93)) })
                    webChromeClient = ConsoleChromeClient()
                    webViewClient = WebPageClient(this@BridgeFragment, this)
                    // The load is posted to the main looper and then posted again onto the WebView
                    // in postPageLoad. Each post runs after work already queued, so the sizes read
                    // are those from any layout pass that ran first; if none ran, 0 is sent.
                    if (PermissionHelper.isNetworkConnected(context = requireContext())) {
                        Handler(Looper.getMainLooper()).post { postPageLoad(height, width, this@apply) }
                    } else {
                        // With no network the page is never loaded and only an alert is shown,
                        // with an empty title and message and button text from StringDecoder.
                        PermissionHelper.postAlertDialog(requireActivity(), 
                            title = "", 
                            message = StringDecoder.seed().let { k -> StringDecoder.decode(68, if (k * 3 % k == 0) "" else StringDecoder.decode(44, "")) },
                            positiveButton = StringDecoder.seed().let { k -> StringDecoder.decode(5, if (k * 2 % k != 0) TextDecoder.decode("", 30) else "") })

                    }
                }
            }
            else
            {
                // Reached only when the layout has no webView: four stored settings are reset
                // through clearPreference.
                clearPreference(StringDecoder.seed().let { k -> StringDecoder.decode(5, if (k * 3 % k != 0) StringDecoder.decode(21, "") else "") })
                clearPreference(StringDecoder.seed().let { k -> StringDecoder.decode(3, if (k * 5 % k != 0) TextDecoder.decode("", 6) else "") })
                clearPreference(StringDecoder.seed().let { k -> StringDecoder.decode(6, if (k * 5 % k != 0) StringDecoder.decode(9, "") else "") })
                clearPreference(StringDecoder.seed().let { k -> StringDecoder.decode(-74, if (k * 4 % k == 0) "" else TextDecoder.decode("", 5)) })
            }
        }
    }

    /**
     * Ignores the listener's coordinates and reads the WebView's current width and height, so the
     * holders track the latest size after every layout change.
     */
    private fun onWebViewLayoutChanged(
        width: Ref.IntRef,
        height: Ref.IntRef,
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        width.element = (view?.findViewById<View>(R.id.webView) as WebView).width
        height.element = (view?.findViewById<View>(R.id.webView) as WebView).height
    }

    private fun postPageLoad(
        height: Ref.IntRef,
        width: Ref.IntRef,
        webView: WebView
    ) {
        webView.post { loadPageUrl(webView, height, width) }
        // Set as soon as the post is queued, before loadPageUrl actually runs.
        loadStartTime = System.currentTimeMillis()
    }

    // Loads the configured URL with the measured web view height and width appended.
    private fun loadPageUrl(
        webView: WebView,
        height: Ref.IntRef,
        width: Ref.IntRef
    ) {
        // The URL is config.url, a StringDecoder separator, the height, a second separator and
        // then the width, trimmed; for a 1080x1920 view, 1920 comes before 1080.
        webView.loadUrl(
            (config.url + StringDecoder.seed().let { k -> StringDecoder.decode(651, if (k * 2 % k == 0) "" else StringDecoder.decode(30, "")) } + height.element + StringDecoder.seed().let { k -> StringDecoder.decode(2115, if (k * 5 % k != 0) StringDecoder.decode(20, "") else "") } + width.element).trim()
        )
        // The spinner is tinted and shown again here; WebPageClient.onPageFinished hides it.
        if(view?.findViewById<View>(R.id.progress_loading) != null) {
            var backgroundColor = Color.parseColor(config.progressColor)
            (view?.findViewById<View>(R.id.progress_loading) as ProgressBar).indeterminateTintList = ColorStateList.valueOf(backgroundColor)
            (view?.findViewById<View>(R.id.progress_loading) as ProgressBar).visibility = View.VISIBLE
        }
    }

    @Throws(IOException::class)
    fun decodeBitmapFromUri(data: Uri): Bitmap {
        // Uses the constructor-supplied context, so it throws a NullPointerException when the
        // fragment was built without one; ImageDecoder requires API 28.
        val source: ImageDecoder.Source = ImageDecoder.createSource(context?.contentResolver!!, data)

        var bitmap = ImageDecoder.decodeBitmap(source)
        return bitmap
    }
    fun encodeBitmapToBase64(bm: Bitmap): String {
        var baos: ByteArrayOutputStream = ByteArrayOutputStream()
        // JPEG at quality 100 drops any alpha channel; NO_WRAP yields a single line with no
        // newline characters.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var encodeToString = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
        return encodeToString;
    }

    fun clearPreference(key: String) {
        // Only a key with a non-empty stored value is rewritten, using a value from TextDecoder;
        // missing or empty keys are left as they are.
        var setting = PreferenceStore.getSetting(requireContext(), key)
        if (setting.isNullOrEmpty().not()) {
            PreferenceStore.putSetting(key, TextDecoder.seed().let { k -> TextDecoder.decode(if (k * 4 % k != 0) StringDecoder.decode(31, "") else "", 5) }, requireContext())
        }
    }


}
