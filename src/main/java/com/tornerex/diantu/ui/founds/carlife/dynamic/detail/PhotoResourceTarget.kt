/*
 * Sizes the detail screen's single photo view from a decoded bitmap's aspect ratio, then loads the
 * picture into it. onResourceReady reads the bitmap's size, picks a layout branch from its
 * orientation and the contents of response.pics, and writes new layout params. Loading is posted
 * to the view so it runs after the new size is applied.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.graphics.Bitmap
import android.text.TextUtils
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.ixdarex.czh.common.ext.dp
import r1.g_2
import s1.e_2
import t1.b_2
import v0.a_2

/**
 * Glide 目标回调，用于在图片解码完成后自适应调整图片控件布局并加载图片。
 *
 * @property activity DynamicDetailActivity，提供绑定与上下文。
 * @property response 当前动态数据，包含 pics、compressPics 等信息。
 * @property clPhotoW 照片容器宽度。
 * @property itemW 默认单图宽度。
 */
internal class PhotoResourceTarget(
    
    private val activity: DynamicDetailActivity,
    private val response: DynamicResponse,
    private val clPhotoW: Int,
    private val itemW: Float
) :
    e_2<Bitmap>() {
    
    // 资源就绪后依据宽高比调整 ImageView 尺寸，随后在控件上加载图片。
    override fun onResourceReady(resource: Bitmap, transition: b_2<in Bitmap>?) {
        val width = resource.width
        val height = resource.height
        val photoView = activity.mViewBiding.ivPhoto
        val layoutParams = photoView.layoutParams
        
        // Landscape images keep height at itemW. Width scales with the ratio, capped at twice the
        // height.
        if (width > height) {
            if (TextUtils.isEmpty(response.pics)) {
                // This is integer division. For 150x100 the quotient is 1, so width becomes
                // 1.5*itemW. For 300x100 the quotient is 3, so width becomes 2*itemW.
                if (width / height < 2) {
                    layoutParams.height = itemW.toInt()
                    layoutParams.width = (width.toFloat() / height * itemW).toInt()
                } else {
                    layoutParams.height = itemW.toInt()
                    layoutParams.width = layoutParams.height * 2
                }
                photoView.layoutParams = layoutParams
            } else {
                // When pics contains "gif", the view spans the container width and height follows
                // the ratio. For example, clPhotoW 900 with a 400x200 bitmap gives height 450.
                if (response.pics.contains("gif")) {
                    layoutParams.width = clPhotoW
                    layoutParams.height = (height.toFloat() / width * layoutParams.width).toInt()
                } else {
                    if (width / height < 2) {
                        layoutParams.height = itemW.toInt()
                        layoutParams.width = (width.toFloat() / height * itemW).toInt()
                    } else {
                        layoutParams.height = itemW.toInt()
                        layoutParams.width = layoutParams.height * 2
                    }
                }
                photoView.layoutParams = layoutParams
            }
        } else if (height > width) {
            // Portrait mirrors the landscape rule. Width is fixed at itemW, and height is capped
            // at 2*itemW. For example, 100x300 gives height 2*itemW.
            if (height / width < 2) {
                layoutParams.width = itemW.toInt()
                layoutParams.height = (height.toFloat() / width * itemW).toInt()
            } else {
                layoutParams.width = itemW.toInt()
                layoutParams.height = layoutParams.width * 2
            }
            photoView.layoutParams = layoutParams
        } else {
            // Square bitmaps get half the container on each side. For example, clPhotoW 900 gives
            // 450x450.
            layoutParams.width = clPhotoW / 2
            layoutParams.height = clPhotoW / 2
            photoView.layoutParams = layoutParams
        }
        
        // gif 单独加载；否则加载原图，原图为空时加载压缩图。
        photoView.post {
            // A ".gif" path uses the call chain without the 8dp option. Otherwise the original is
            // loaded, falling back to compressPics when pics is empty.
            if (response.pics.contains(".gif")) {
                com.bumptech.glide.b_2.b(activity).e(activity).b().H(response.pics)
                    .E(activity.mViewBiding.ivPhoto)
            } else if (!TextUtils.isEmpty(response.pics)) {
                com.bumptech.glide.b_2.b(activity).e(activity).f(response.pics)
                    .B(g_2().w(a_2(activity, 8f.dp).apply { c() }, true))
                    .E(activity.mViewBiding.ivPhoto)
            } else {
                com.bumptech.glide.b_2.b(activity).e(activity).f(response.compressPics)
                    .B(g_2().w(a_2(activity, 8f.dp).apply { c() }, true))
                    .E(activity.mViewBiding.ivPhoto)
            }
        }
    }
}
