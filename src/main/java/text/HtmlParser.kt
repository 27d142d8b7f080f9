package text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** The name the bridge code uses for androidx HtmlCompat.fromHtml. */
object HtmlParser {
    fun parse(source: String, flags: Int): Spanned = HtmlCompat.fromHtml(source, flags)
}
