/*
 * Declares two page-callable contact methods; getContacts may raise parse or JSON errors.
 */
package app.bridge.handlers

import android.webkit.JavascriptInterface
import java.text.ParseException
import org.json.JSONException

interface ContactsBridge {
    @JavascriptInterface
    @Throws(ParseException::class, JSONException::class)
    fun getContacts()

    @JavascriptInterface
    fun getOneContact()
}
