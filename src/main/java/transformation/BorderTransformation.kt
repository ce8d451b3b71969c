/*
 * Draws a rectangular frame over the picture at the picture's own size; outWidth and outHeight are
 * not used. The cache key, equals and hashCode carry both parameters.
 */
package transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation: the picture with a frame of [borderWidth] pixels
 * in [borderColor] drawn along its edges; 0 leaves the picture as it is.
 */
class BorderTransformation(private val borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (borderWidth <= 0) return toTransform
        // Drawing goes onto a mutable ARGB_8888 copy, so the incoming bitmap is left unchanged.
        val result = toTransform.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
        // The stroke straddles its line, so the rectangle is inset by half the width. A 4 px
        // border on 100 px then covers 0 to 4 and 96 to 100.
        val half = borderWidth / 2f
        Canvas(result).drawRect(half, half, result.width - half, result.height - half, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transformation.BorderTransformation($borderWidth,$borderColor)".toByteArray())
    }

    override fun equals(other: Any?) =
        other is BorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode() = 31 * borderWidth + borderColor
}
