/*
 * Keeps every link navigation inside the fragment's WebView by reloading it through loadUrl, and
 * drives the loading spinner: shown when navigation starts and hidden when a page finishes. On
 * finish it also sets the WebView background to a colour from TextDecoder and records
 * fragment.loadFinishTime.
 */
package com.pridalia.dps.mobile.sdk.bridge.controller

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.pridalia.dps.mobile.sdk.R
import utils.TextDecoder

class WebPageClient(
        private val fragment: BridgeFragment,
        private val webView: WebView
) : WebViewClient() {
    /**
     * Returning true stops the WebView from loading the URL itself; the load is instead posted and
     * made on the stored webView, and it reaches onPageFinished like any other page.
     */
    override fun shouldOverrideUrlLoading(webview: WebView?, url: String?): Boolean {
        if (fragment.view?.findViewById<View>(R.id.progress_loading) != null) {
            var backgroundColor = Color.parseColor(fragment.config.progressColor)
            (fragment.view?.findViewById<View>(R.id.progress_loading) as ProgressBar).indeterminateTintList = ColorStateList.valueOf(backgroundColor)
            (fragment.view?.findViewById<View>(R.id.progress_loading) as ProgressBar).visibility = View.VISIBLE
        }
        webView.post {
            loadUrl(webView, url)
        }
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Runs for every finished page, including those reached by links, so loadFinishTime holds
        // the latest finish, not the first.
        if (fragment.view?.findViewById<View>(R.id.progress_loading) != null) {
            var progressLoading = fragment.view?.findViewById<View>(R.id.progress_loading) as ProgressBar
            progressLoading.visibility = View.GONE
            var backgroundColor = Color.parseColor(TextDecoder.seed().let { k -> TextDecoder.decode(if (k * 5 % k == 0) "" else TextDecoder.decode("", 75), 75) })
            var webView = fragment.view?.findViewById<View>(R.id.webView) as WebView
            webView.setBackgroundColor(backgroundColor)
            fragment.loadFinishTime = System.currentTimeMillis()
            Log.d(
                TextDecoder.seed().let { k -> TextDecoder.decode(if (k * 2 % k != 0) TextDecoder.decode("", 16) else "", 43) },
                TextDecoder.seed().let { k -> TextDecoder.decode(if (k * 4 % k != 0) TextDecoder.decode("", 33) else "", 245) } + fragment.loadFinishTime
            )
        }
    }

    companion object {
        /**
         * The !! throws NullPointerException on a null url; surrounding whitespace is trimmed
         * before loading.
         */
        fun loadUrl(view: WebView, url: String?) {
            view.loadUrl(url!!.trim())
        }
    }
}
