/*
 * Makes avatar images: either a given bitmap wrapped as a circular drawable, or a grey square with
 * white, centred initials.
 */
package app.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

object AvatarRenderer {

    fun renderAvatar(resources: Resources, bitmap: Bitmap): Drawable =
        RoundedBitmapDrawableFactory.create(resources, bitmap).apply { isCircular = true }

    fun createInitialsBitmap(size: Float, initials: String): Bitmap? {
        val side = size.toInt()
        // Sizes that truncate below 1, such as 0.9, return null instead of an invalid bitmap.
        if (side <= 0) return null
        val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.GRAY)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = size / 2
            textAlign = Paint.Align.CENTER
        }
        // Places the baseline half of ascent plus descent below the centre, which centres the
        // glyphs vertically; at size 100 the text size is 50 and x is 50.
        canvas.drawText(initials.uppercase(), size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint)
        return bitmap
    }
}
