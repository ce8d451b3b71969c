package transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation of the speech waiting overlay (its one caller is WaitingDialogFragment,
 * which applies it to the still picture and, wrapped in WebpDrawableTransformation, to each frame of
 * the animated one): the picture scaled to fit the view, whole and centred.
 */
class ImageTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transform.ImageTransform".toByteArray())
    }

    override fun equals(other: Any?) = other is ImageTransform

    override fun hashCode() = "transform.ImageTransform".hashCode()
}
