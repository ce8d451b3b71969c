/*
 * Crops with Glide's circle crop and, for a positive borderWidth, strokes a ring onto that result;
 * a zero or negative width returns the plain circle. The cache key, equals and hashCode all carry
 * both parameters, so different border settings are cached apart.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation the avatars use: the picture cropped to a circle
 * with a ring of [borderWidth] pixels in [borderColor] around it.
 */
class CircleBorderTransformation(private val borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        if (borderWidth <= 0) return circle
        val canvas = Canvas(circle)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
        // The stroke is centred on the path, so the radius is pulled in by half the width to keep
        // the ring inside. A 100 px circle with a 4 px border gives radius 48 and a ring from 46
        // to 50.
        val radius = (minOf(circle.width, circle.height) - borderWidth) / 2f
        canvas.drawCircle(circle.width / 2f, circle.height / 2f, radius, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transform.CircleBorderTransformation($borderWidth,$borderColor)".toByteArray())
    }

    override fun equals(other: Any?) =
        other is CircleBorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode() = 31 * borderWidth + borderColor
}
