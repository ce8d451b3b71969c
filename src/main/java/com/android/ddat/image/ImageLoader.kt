/*
 * Implements IImageLoader and is registered with DRouter through @Service, so callers reach it
 * through that interface rather than by constructing it. Each method builds one Glide request
 * chain, starting from either the view's context or the view itself. It picks a source (a URL
 * string, a drawable resource id or a wrapper object), adds placeholder, fallback and error
 * drawables and transformations through RequestOptions, and ends by handing the ImageView to the
 * chain's last call. The class holds no fields, so calls share no state and may be made in any
 * order.
 */
package com.android.ddat.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.android.ddat.image.transform.CornersTransformation
import com.android.ddat.image.transform.TopRoundedCornersTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.didi.drouter.annotation.Service
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

@Service(function = [IImageLoader::class])
class ImageLoader : IImageLoader {

    /**
     * Builds a request whose source is the placeholder drawable resource, not a URL, with
     * RoundedCorners(corner) applied as a bitmap transformation; the context must not be null.
     */
    private fun loadTransform(context: Context?, @DrawableRes placeholder: Int, corner: Int): RequestBuilder<Drawable> {
        return Glide.with(context!!)
            .load(placeholder)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(corner)))
    }

    /**
     * The square default avatar request from loadTransform uses the same corner value as the main
     * request and is attached as its thumbnail before the URL request's own bitmap transformation is
     * applied.
     */
    override fun loadAvatarImage(url: String, imageView: ImageView, corner: Int) {
        Glide.with(imageView.context)
            .load(url)
            .thumbnail(loadTransform(imageView.context, com.android.ddat.library.image.R.drawable.image_default_avatar_square, corner))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(corner)))
            .into(imageView)
    }

    /**
     * Unlike the other loaders, this one receives the decoded resource in a CustomTarget, so the
     * caller's callback sees its size before the view is updated.
     */
    override fun loadImage(
        url: String,
        imageView: ImageView,
        callback: (Int, Int) -> Unit
    ) {
                // The branch is chosen by a case-sensitive suffix test: "a.gif" takes the animated path,
        // while "a.GIF" or "a.gif?x=1" fall through to the Bitmap path.
        if (url.endsWith(".gif")) {
            val request = Glide.with(imageView.context).asGif().load(url)
            request.into(object : CustomTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?
                ) {
                    // A CustomTarget built with no size asks for the original size, so these are
                    // the decoded GIF's intrinsic dimensions; the callback runs before the
                    // drawable is set.
                    callback(resource.intrinsicWidth, resource.intrinsicHeight)
                    imageView.setImageDrawable(resource)
                    // Setting a GifDrawable on the view does not animate it by itself; start()
                    // begins playback.
                    resource.start()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    imageView.setImageDrawable(placeholder)
                }
            })
        } else {
            val request = Glide.with(imageView.context)
                .asBitmap()
                .load(url)
            request.into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Width and height are in bitmap pixels and are reported before the bitmap
                        // replaces the view's content.
                        callback(resource.width, resource.height)
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        imageView.setImageDrawable(placeholder)
                    }

                })
        }
    }

    /**
     * Applies no placeholder, error drawable or transformation, unlike the overloads below.
     */
    override fun loadImage(url: String, imageView: ImageView) {
        Glide.with(imageView.context)
            .load(url)
            .into(imageView)
    }

    /**
     * The parameter named url holds a drawable resource id in this overload; otherwise it matches
     * the String overload further down.
     */
    override fun loadRoundImageWithBorder(
        url: Int,
        imageView: ImageView,
        borderSize: Int,
        borderColor: Int
    ) {
        Glide.with(imageView)
            .load(url)
            .apply(
                RequestOptions().transform(
                    CropCircleWithBorderTransformation(
                        borderSize,
                        borderColor
                    )
                )
            )
            .into(imageView)
    }

    override fun loadTopRoundedCornersImage(
        url: String,
        imageView: ImageView,
        corner: Int
    ) {
        // Cross-fade transition between placeholder and loaded image
        val transitionOptions = DrawableTransitionOptions()
        // The factory is built with Builder defaults; it is stored in transitionOptions before
        // being attached to the request through l.
        val factory = DrawableCrossFadeFactory.Builder().build()
        transitionOptions.crossFade(factory)
        // Only TopRoundedCornersTransformation(corner) is applied, so only the top corners are
        // changed by that transformation.
        Glide.with(imageView)
            .asDrawable()
            .load(url)
            .apply(RequestOptions().transform(TopRoundedCornersTransformation(corner)))
            .transition(transitionOptions)
            .into(imageView)
    }

    override fun loadRoundImageWithBorder(
        url: String,
        imageView: ImageView,
        borderSize: Int,
        borderColor: Int
    ) {
        // The same border transformation as the resource-id overload; only the source differs, a URL string
        // here.
        Glide.with(imageView)
            .load(url)
            .apply(
                RequestOptions().transform(
                    CropCircleWithBorderTransformation(
                        borderSize,
                        borderColor
                    )
                )
            )
            .into(imageView)
    }

    /**
     * The view's current drawable is kept as the placeholder, and dontAnimate stops Glide's
     * default fade from the old image to the new one.
     */
    override fun loadImageWithCorner(url: String, imageView: ImageView, corner: Int) {
        val transformation = CornersTransformation(imageView.context, 0, corner)
        transformation.a(true, true, true, true) // 设置四个角都是圆角
        Glide.with(imageView)
            .load(url)
            .dontAnimate()
            .placeholder(imageView.drawable)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .apply(RequestOptions().transform(transformation))
            .into(imageView)
    }

    //自定义需要切图的左上、右上、左下、右下
    override fun loadImageWithCorner(
        url: String, imageView: ImageView, corner: Int, lt: Boolean,
        rt: Boolean, lb: Boolean, rb: Boolean
    ) {
        // Same transformation as the four-corner overload, but the four flags come from the caller
        // in the order lt, rt, lb, rb; this path sets no placeholder, fallback or error drawable.
        val transformation = CornersTransformation(imageView.context, 0, corner)
        transformation.a(lt, rt, lb, rb)
        Glide.with(imageView).load(url).apply(RequestOptions().transform(transformation)).into(imageView)
    }

    override fun loadImageWithOriginSize(url: String, imageView: ImageView) {
        // override(Int.MIN_VALUE, Int.MIN_VALUE) is Glide's SIZE_ORIGINAL, so the image is decoded
        // at its source dimensions instead of being fitted to the view; the current drawable stays
        // visible until loading finishes.
        Glide.with(imageView.context)
            .load(url)
            .placeholder(imageView.drawable)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .override(Int.MIN_VALUE, Int.MIN_VALUE)
            .into(imageView)
    }

    /**
     * One caller-supplied resource serves as placeholder, fallback and error drawable alike.
     */
    override fun loadImageWithDefault(url: String, imageView: ImageView, defaultRes: Int) {
        Glide.with(imageView.context)
            .load(url)
            .placeholder(defaultRes)
            .fallback(defaultRes)
            .error(defaultRes)
            .into(imageView)
    }

    /**
     * The cache strategy comes from the caller; the placeholders and the RoundedCorners(corner)
     * transformation are the same as in the corner overload of loadImage.
     */
    override fun loadImageWithDiskCache(
        url: String,
        imageView: ImageView,
        corner: Int,
        diskCacheStrategy: DiskCacheStrategy
    ) {
        Glide.with(imageView.context)
            .load(url)
            .placeholder(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .diskCacheStrategy(diskCacheStrategy)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(corner)))
            .into(imageView)
    }

    /**
     * The model handed to the request is a GlideUrl built from url with a Referer header, not
     * the plain URL string.
     */
    override fun loadImageWithReferer(url: String, imageView: ImageView, referer: String) {
        Glide.with(imageView.context)
            .`as`(Drawable::class.java)
            .load(GlideUrl(url, LazyHeaders.Builder().addHeader("Referer", referer).build()))
            .into(imageView)
    }

    /**
     * When round is true, a circle crop with a border of size 0; otherwise no transformation.
     */
    override fun loadImage(url: String, imageView: ImageView, round: Boolean) {
        Glide.with(imageView)
            .load(url)
            .apply(if (round) RequestOptions().transform(CropCircleWithBorderTransformation(0, 0)) else RequestOptions())
            .into(imageView)
    }

    /**
     * centerCrop scales the image to fill the view and crops the overflow; the default photo
     * drawable covers loading, a null model and failure.
     */
    override fun loadImageCenterCorp(url: String, imageView: ImageView) {
        Glide.with(imageView.context)
            .load(url)
            .centerCrop()
            .placeholder(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .into(imageView)
    }

    /**
     * Both transformations are passed as one ordered array, h_2 first and then RoundedCorners(corner), so
     * each is applied to the result of the one before it.
     */
    override fun loadImageCenterCorp(url: String, imageView: ImageView, corner: Int) {
        Glide.with(imageView.context)
            .load(url)
            .centerCrop()
            .placeholder(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .transform(*arrayOf<Transformation<Bitmap>>(CenterCrop(), RoundedCorners(corner)))
            .into(imageView)
    }

    /**
     * Same placeholders and RoundedCorners(corner) bitmap transformation as loadImageWithDiskCache, but with
     * the request's default disk caching.
     */
    override fun loadImage(
        url: String,
        imageView: ImageView,
        corner: Int
    ) {
        Glide.with(imageView.context)
            .load(url)
            .placeholder(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(corner)))
            .into(imageView)
    }

    /**
     * The source is a drawable resource id, with no placeholder, error drawable or transformation.
     */
    override fun loadResImage(res: Int, imageView: ImageView) {
        Glide.with(imageView.context)
            .load(res)
            .into(imageView)
    }

    /**
     * The round avatar uses j_2 as its bitmap transformation, and image_default_avatar stands in
     * while loading and on failure.
     */
    override fun loadRoundAvatar(url: String, imageView: ImageView) {
        Glide.with(imageView)
            .load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .placeholder(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .fallback(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .error(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .into(imageView)
    }

    /**
     * Combines the border transformation of loadRoundImageWithBorder with the default avatar
     * drawables used by loadRoundAvatar.
     */
    override fun loadRoundAvatarWithBorder(
        url: String,
        imageView: ImageView,
        borderSize: Int,
        borderColor: Int
    ) {
        Glide.with(imageView)
            .load(url)
            .apply(
                RequestOptions().transform(
                    CropCircleWithBorderTransformation(
                        borderSize,
                        borderColor
                    )
                )
            )
            .placeholder(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .fallback(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .error(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .into(imageView)
    }

}
