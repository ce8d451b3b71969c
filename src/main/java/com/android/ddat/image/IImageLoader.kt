/*
 * Declares the image loading calls the app's screens make, each taking a url or resource and the
 * ImageView to fill, with overloads adding a corner radius, border, default picture, referer or
 * cache policy.
 */
package com.android.ddat.image

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** All image loading of the app (ImageLoader over Glide), found through the service registry. */
interface IImageLoader {
    fun loadAvatarImage(url: String, imageView: ImageView, corner: Int)
    fun loadImage(url: String, imageView: ImageView, callback: (Int, Int) -> Unit)
    fun loadImage(url: String, imageView: ImageView)
    fun loadRoundImageWithBorder(url: Int, imageView: ImageView, borderSize: Int, borderColor: Int)
    fun loadTopRoundedCornersImage(url: String, imageView: ImageView, corner: Int)
    fun loadRoundImageWithBorder(url: String, imageView: ImageView, borderSize: Int, borderColor: Int)
    fun loadImageWithCorner(url: String, imageView: ImageView, corner: Int)
    /**
     * The four flags pick corners in the same order as CornersTransformation.a: left top, right
     * top, left bottom, right bottom.
     */
    fun loadImageWithCorner(
        url: String, imageView: ImageView, corner: Int, lt: Boolean,
        rt: Boolean, lb: Boolean, rb: Boolean
    )
    fun loadImageWithOriginSize(url: String, imageView: ImageView)
    fun loadImageWithDefault(url: String, imageView: ImageView, defaultRes: Int)
    /**
     * The only member that takes a Glide type, so its callers depend on Glide directly.
     */
    fun loadImageWithDiskCache(url: String, imageView: ImageView, corner: Int, diskCacheStrategy: DiskCacheStrategy)
    fun loadImageWithReferer(url: String, imageView: ImageView, referer: String)
    /**
     * This overload and the corner one below differ only in their third parameter's type, so
     * passing a Boolean or an Int picks between them.
     */
    fun loadImage(url: String, imageView: ImageView, round: Boolean)
    fun loadImageCenterCorp(url: String, imageView: ImageView)
    fun loadImageCenterCorp(url: String, imageView: ImageView, corner: Int)
    fun loadImage(url: String, imageView: ImageView, corner: Int)
    fun loadResImage(res: Int, imageView: ImageView)
    fun loadRoundAvatar(url: String, imageView: ImageView)
    fun loadRoundAvatarWithBorder(url: String, imageView: ImageView, borderSize: Int, borderColor: Int)
}
