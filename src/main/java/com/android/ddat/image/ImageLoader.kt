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

import a3.h_2
import a3.j_2
import a3.z_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import b3.c_2

import com.android.ddat.image.transform.TopRoundedCornersTransformation
import com.bumptech.glide.b
import com.bumptech.glide.l_2
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.didi.drouter.annotation.Service

import g1.a_2

import h3.e_2
import h3.f_2

import t2.m

import v2.q_2

@Service(function = [IImageLoader::class])
class ImageLoader : IImageLoader {

    /**
     * Builds a request whose source is the placeholder drawable resource, not a URL, with
     * z_2(corner) applied as a bitmap transformation; the nullable context is passed straight
     * through.
     */
    private fun loadTransform(context: Context?, @DrawableRes placeholder: Int, corner: Int): l_2 {
        return b.e(context)
            .e(placeholder)
            .apply(RequestOptions.bitmapTransform(z_2(corner)))
    }

    /**
     * The square default avatar request from loadTransform uses the same corner value as the main
     * request and is attached through k before the URL request's own bitmap transformation is
     * applied.
     */
    override fun loadAvatarImage(url: String, imageView: ImageView, corner: Int) {
        b.e(imageView.context)
            .f(url)
            .k(loadTransform(imageView.context, com.android.ddat.library.image.R.drawable.image_default_avatar_square, corner))
            .apply(RequestOptions.bitmapTransform(z_2(corner)))
            .e(imageView)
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
        // Targets are delivered on this executor
        val executor: e_2 = f_2.a
        // The branch is chosen by a case-sensitive suffix test: "a.gif" takes the animated path,
        // while "a.GIF" or "a.gif?x=1" fall through to the Bitmap path.
        if (url.endsWith(".gif")) {
            val request = b.e(imageView.context).c().h(url)
            request.f(object : CustomTarget<GifDrawable>() {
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

                }
            }, null, request, executor)
        } else {
            val request = b.e(imageView.context)
                .b()
                .h(url)
            request.f(object : CustomTarget<Bitmap>() {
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
                    }

                }, null, request, executor)
        }
    }

    /**
     * Applies no placeholder, error drawable or transformation, unlike the overloads below.
     */
    override fun loadImage(url: String, imageView: ImageView) {
        b.e(imageView.context)
            .f(url)
            .e(imageView)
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
        // The third argument to g1.b is always 0 here, as in every other call to it in this class.
        b.f(imageView)
            .e(url)
            .apply(
                RequestOptions().transform(
                    g1.b(
                        borderSize,
                        borderColor,
                        0
                    )
                )
            )
            .e(imageView)
    }

    override fun loadTopRoundedCornersImage(
        url: String,
        imageView: ImageView,
        corner: Int
    ) {
        // Cross-fade transition between placeholder and loaded image
        val transitionOptions = c_2()
        // The factory is built with Builder defaults; it is stored in transitionOptions before
        // being attached to the request through l.
        val factory = DrawableCrossFadeFactory.Builder().build()
        e0.c_2.g(factory, "Argument must not be null")
        transitionOptions.a = factory
        // Only TopRoundedCornersTransformation(corner) is applied, so only the top corners are
        // changed by that transformation.
        b.f(imageView)
            .c()
            .h(url)
            .apply(RequestOptions().transform(TopRoundedCornersTransformation(corner)))
            .l(transitionOptions)
            .e(imageView)
    }

    override fun loadRoundImageWithBorder(
        url: String,
        imageView: ImageView,
        borderSize: Int,
        borderColor: Int
    ) {
        // The same g1.b call as the resource-id overload; only the source differs, a URL string
        // here.
        b.f(imageView)
            .f(url)
            .apply(
                RequestOptions().transform(
                    g1.b(
                        borderSize,
                        borderColor,
                        0
                    )
                )
            )
            .e(imageView)
    }

    /**
     * The view's current drawable is kept as the placeholder, and dontAnimate stops Glide's
     * default fade from the old image to the new one.
     */
    override fun loadImageWithCorner(url: String, imageView: ImageView, corner: Int) {
        val transformation = a_2(imageView.context, 0, corner)
        transformation.a(true, true, true, true) // 设置四个角都是圆角
        b.f(imageView)
            .f(url)
            .dontAnimate()
            .placeholder(imageView.drawable)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .apply(RequestOptions().transform(transformation))
            .e(imageView)
    }

    //自定义需要切图的左上、右上、左下、右下
    override fun loadImageWithCorner(
        url: String, imageView: ImageView, corner: Int, lt: Boolean,
        rt: Boolean, lb: Boolean, rb: Boolean
    ) {
        // Same transformation as the four-corner overload, but the four flags come from the caller
        // in the order lt, rt, lb, rb; this path sets no placeholder, fallback or error drawable.
        val transformation = a_2(imageView.context, 0, corner)
        transformation.a(lt, rt, lb, rb)
        b.f(imageView).f(url).apply(RequestOptions().transform(transformation)).e(imageView)
    }

    override fun loadImageWithOriginSize(url: String, imageView: ImageView) {
        // override(Int.MIN_VALUE, Int.MIN_VALUE) is Glide's SIZE_ORIGINAL, so the image is decoded
        // at its source dimensions instead of being fitted to the view; the current drawable stays
        // visible until loading finishes.
        b.e(imageView.context)
            .f(url)
            .placeholder(imageView.drawable)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .override(Int.MIN_VALUE, Int.MIN_VALUE)
            .e(imageView)
    }

    /**
     * One caller-supplied resource serves as placeholder, fallback and error drawable alike.
     */
    override fun loadImageWithDefault(url: String, imageView: ImageView, defaultRes: Int) {
        b.e(imageView.context)
            .f(url)
            .placeholder(defaultRes)
            .fallback(defaultRes)
            .error(defaultRes)
            .e(imageView)
    }

    /**
     * The cache strategy comes from the caller; the placeholders and the z_2(corner)
     * transformation are the same as in the corner overload of loadImage.
     */
    override fun loadImageWithDiskCache(
        url: String,
        imageView: ImageView,
        corner: Int,
        diskCacheStrategy: q_2
    ) {
        b.e(imageView.context)
            .f(url)
            .placeholder(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .diskCacheStrategy(diskCacheStrategy)
            .apply(RequestOptions.bitmapTransform(z_2(corner)))
            .e(imageView)
    }

    /**
     * The model handed to the request is an h1.a_2 built from url with its b set to referer, not
     * the plain URL string.
     */
    override fun loadImageWithReferer(url: String, imageView: ImageView, referer: String) {
        b.e(imageView.context)
            .a(Drawable::class.java)
            .h(h1.a_2(url).apply {
                this.b = referer
            })
            .e(imageView)
    }

    /**
     * Calls g1.b with all three arguments 0.
     */
    override fun loadImage(url: String, imageView: ImageView, round: Boolean) {
        b.f(imageView)
            .f(url)
            .apply(RequestOptions().transform(g1.b(0, 0, 0)))
            .e(imageView)
    }

    /**
     * centerCrop scales the image to fill the view and crops the overflow; the default photo
     * drawable covers loading, a null model and failure.
     */
    override fun loadImageCenterCorp(url: String, imageView: ImageView) {
        b.e(imageView.context)
            .f(url)
            .centerCrop()
            .placeholder(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .e(imageView)
    }

    /**
     * Both transformations are passed as one ordered array, h_2 first and then z_2(corner), so
     * each is applied to the result of the one before it.
     */
    override fun loadImageCenterCorp(url: String, imageView: ImageView, corner: Int) {
        b.e(imageView.context)
            .f(url)
            .centerCrop()
            .placeholder(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .transform(*arrayOf<m>(h_2(), z_2(corner)))
            .e(imageView)
    }

    /**
     * Same placeholders and z_2(corner) bitmap transformation as loadImageWithDiskCache, but with
     * the request's default disk caching.
     */
    override fun loadImage(
        url: String,
        imageView: ImageView,
        corner: Int
    ) {
        b.e(imageView.context)
            .f(url)
            .placeholder(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .fallback(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .error(com.android.ddat.library.image.R.drawable.image_ic_default_photo)
            .apply(RequestOptions.bitmapTransform(z_2(corner)))
            .e(imageView)
    }

    /**
     * The source is a drawable resource id, with no placeholder, error drawable or transformation.
     */
    override fun loadResImage(res: Int, imageView: ImageView) {
        b.e(imageView.context)
            .e(res)
            .e(imageView)
    }

    /**
     * The round avatar uses j_2 as its bitmap transformation, and image_default_avatar stands in
     * while loading and on failure.
     */
    override fun loadRoundAvatar(url: String, imageView: ImageView) {
        b.f(imageView)
            .f(url)
            .apply(RequestOptions.bitmapTransform(j_2()))
            .placeholder(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .fallback(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .error(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .e(imageView)
    }

    /**
     * Combines the g1.b border transformation of loadRoundImageWithBorder with the default avatar
     * drawables used by loadRoundAvatar.
     */
    override fun loadRoundAvatarWithBorder(
        url: String,
        imageView: ImageView,
        borderSize: Int,
        borderColor: Int
    ) {
        b.f(imageView)
            .f(url)
            .apply(
                RequestOptions().transform(
                    g1.b(
                        borderSize,
                        borderColor,
                        0
                    )
                )
            )
            .placeholder(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .fallback(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .error(com.android.ddat.library.image.R.drawable.image_default_avatar)
            .e(imageView)
    }

}
