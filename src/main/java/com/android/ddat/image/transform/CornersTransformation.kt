/*
 * A Glide bitmap transformation that paints the source through a shader into a same-sized pool
 * bitmap. Only a rectangle inset by margin is filled, each corner rounded by radius or kept square
 * as the flags say. Equality, hash and disk cache key all include margin, radius and flags, so
 * Glide keeps differently shaped results apart.
 */
package com.android.ddat.image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the chosen corners of a bitmap by radius, inset by margin (ImageLoader's per-corner
 * transformation; a(lt, rt, lb, rb) picks the corners, all four by default).
 */
open class CornersTransformation(
    @Suppress("UNUSED_PARAMETER") context: Context?,
    private val margin: Int,
    private val radius: Int
) : BitmapTransformation() {
    /**
     * Order here is left top, right top, left bottom, right bottom, as a takes them.
     */
    private var corners = booleanArrayOf(true, true, true, true)

    fun a(lt: Boolean, rt: Boolean, lb: Boolean, rb: Boolean) {
        corners = booleanArrayOf(lt, rt, lb, rb)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Output keeps the source size; outWidth and outHeight are not used to scale.
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = radius.toFloat()
        val radii = FloatArray(8)
        val order = intArrayOf(0, 1, 3, 2) // lt, rt, rb, lb as Path wants them
        // Each corner takes two radii, x then y; with only the top corners on, the array becomes
        // r, r, r, r, 0, 0, 0, 0.
        for (i in 0 until 4) {
            val on = corners[order[i]]
            radii[i * 2] = if (on) r else 0f
            radii[i * 2 + 1] = if (on) r else 0f
        }
        val path = Path()
        path.addRoundRect(
            RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat()),
            radii, Path.Direction.CW
        )
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("CornersTransformation$margin/$radius/" + corners.joinToString()).toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is CornersTransformation && other.javaClass == javaClass && other.margin == margin &&
            other.radius == radius && other.corners.contentEquals(corners)

    override fun hashCode(): Int = 31 * (31 * margin + radius) + corners.contentHashCode()
}
