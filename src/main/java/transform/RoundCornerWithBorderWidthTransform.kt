/*
 * Centre-crops to the target size, rounds the corners with a radius of one eighth of the shorter
 * side, then strokes a rounded frame on top when borderWidth is positive. The key, equals and
 * hashCode use both parameters, so each border setting gets its own cache entry.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation of the join-request avatars: the picture
 * centre-cropped with rounded corners, framed by a border of [borderWidth] pixels in [borderColor].
 */
class RoundCornerWithBorderWidthTransform(private val borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // This is integer division: a 200 × 160 crop gives radius 20, and anything under 8 px
        // gives 0, leaving square corners.
        val radius = minOf(cropped.width, cropped.height) / 8
        val rounded = TransformationUtils.roundedCorners(pool, cropped, radius)
        if (borderWidth <= 0) return rounded
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
        // The frame is inset by half the stroke so it lies wholly inside: a width of 6 on 200 px
        // draws from 3 to 197.
        val half = borderWidth / 2f
        Canvas(rounded).drawRoundRect(
            RectF(half, half, rounded.width - half, rounded.height - half), radius.toFloat(), radius.toFloat(), paint
        )
        return rounded
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transform.RoundCornerWithBorderWidthTransform($borderWidth,$borderColor)".toByteArray())
    }

    override fun equals(other: Any?) =
        other is RoundCornerWithBorderWidthTransform && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode() = 31 * borderWidth + borderColor
}
