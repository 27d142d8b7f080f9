/*
 * Serves a page's share and print requests. A base64 image is decoded to a bitmap; for sharing it
 * is saved as a JPEG in the cache and offered through a FileProvider URI, and for printing it goes
 * to PrintHelper. Text is shared as plain text. An image that cannot be decoded ends the call
 * silently.
 */
package app.bridge.handlers

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.core.content.FileProvider
import androidx.print.PrintHelper
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import java.io.File

class PhotoSharer(private val fragment: BridgeFragment) : PhotoSharing {

    override fun sharePhoto(base64Image: String, text: String?, url: String?) {
        val context = fragment.requireContext()
        val bitmap = decodePhoto(base64Image) ?: return
        // The file name never changes, so each share overwrites the previously shared photo.
        val file = File(context.cacheDir, "bridge_shared_photo.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // The authority must match a FileProvider declared with this package name plus the suffix;
        // the read-permission flag lets the chosen app open the URI.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".bridge.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(text, url).joinToString("\n"))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(Intent.createChooser(intent, null))
    }

    override fun shareText(text: String, url: String?) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(text, url).joinToString("\n"))
        fragment.startActivity(Intent.createChooser(intent, null))
    }

    override fun printPhoto(base64Image: String, text: String?, url: String?) {
        val bitmap = decodePhoto(base64Image) ?: return
        // The print job name falls back from text to url, and then to "photo".
        PrintHelper(fragment.requireActivity()).printBitmap(text ?: url ?: "photo", bitmap)
    }

    private fun decodePhoto(base64Image: String): Bitmap? {
        val bytes = try {
            // Drops everything up to and including "base64,", so "data:image/png;base64,AAA"
            // decodes "AAA"; a string without that marker is decoded whole.
            Base64.decode(base64Image.substringAfter("base64,"), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
