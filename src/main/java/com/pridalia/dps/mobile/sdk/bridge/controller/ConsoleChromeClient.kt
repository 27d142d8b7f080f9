/*
 * Sends each page console message to Logcat at debug level, with a tag and prefix from
 * TextDecoder, and leaves JavaScript alerts to WebChromeClient's default handling.
 */
package com.pridalia.dps.mobile.sdk.bridge.controller

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import utils.TextDecoder

public class ConsoleChromeClient: WebChromeClient()
{
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // A null consoleMessage logs the prefix followed by the text "null", through Kotlin string
        // concatenation.
        Log.d(
            TextDecoder.seed().let { k -> TextDecoder.decode(if (k * 2 % k != 0) TextDecoder.decode("", 54) else "", 2109) },
            TextDecoder.seed().let { k -> TextDecoder.decode(if (k * 5 % k != 0) TextDecoder.decode("", 48) else "", 3) } + consoleMessage?.message()
        )
        // Returning the superclass result keeps WebChromeClient's default console behaviour.
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return super.onJsAlert(view, url, message, result)
    }
}
