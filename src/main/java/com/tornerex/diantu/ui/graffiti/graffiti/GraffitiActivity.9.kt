package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.getDp
import com.ixdarex.czh.common.ext.toast
import java.io.File
import java.net.URLConnection

class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {
    lateinit var mViewModel: GraffitiViewModel
    lateinit var animFrameAdapter: GraffitiFrameAdapter
    lateinit var anim: ValueAnimator
    lateinit var colorAdapter: GraffitiColorAdapter
    lateinit var copyFrameAdapter: GraffitiCopyFrameAdapter
    var animDuration = 100L

    /**
     * 根据打开的操作面板更新界面
     */
    fun showOperationWindow() {
        if (mViewBiding.M0.isChecked) {
            mViewBiding.p2.visibility = View.VISIBLE
        } else {
            mViewBiding.p2.visibility = View.GONE
        }
        if (mViewBiding.a1.isChecked) {
            mViewBiding.r2.visibility = View.VISIBLE
            if (mViewBiding.p2.visibility == View.VISIBLE) {
                val layoutParams = mViewBiding.r2.layoutParams as ConstraintLayout.LayoutParams
                // Keeps r2 at least 79dp from the right edge while p2 is shown. This method never
                // shrinks the margin back when p2 is hidden.
                if (layoutParams.rightMargin < getDp(79)) {
                    layoutParams.rightMargin = getDp(79)
                    mViewBiding.r2.requestLayout()
                }
            }
        } else {
            mViewBiding.r2.visibility = View.GONE
        }
        if (mViewBiding.k1.isChecked) {
            mViewBiding.t2.visibility = View.VISIBLE
        } else {
            mViewBiding.t2.visibility = View.GONE
        }
    }

    /**
     * 展示图标对应的提示界面
     * @param type 对应的模式
     */
    private fun showTipsType(type: Int) {
        mViewBiding.n.visibility = View.VISIBLE
        // The empty listener makes the overlay clickable, so taps are consumed instead of reaching
        // the views beneath it.
        mViewBiding.n.setOnClickListener { }
        if (type == mViewBiding.w.PAN_MODE) {
            // 移动模式弹框
            mViewBiding.u0.setImageResource(R.mipmap.abc_img44)
            mViewBiding.a2.setText(R.string.panning)
            mViewBiding.Z1.setOnClickListener {
                // Records that this tip has been acknowledged before the overlay is hidden.
                DataStoreUtils.putSyncData("pan_tiped", true)
                mViewBiding.n.visibility = View.GONE
            }
        } else if (type == mViewBiding.w.ERASER_MODE) {
            // 橡皮模式弹框
            mViewBiding.u0.setImageResource(R.mipmap.abc_img6)
            mViewBiding.a2.setText(R.string.eraser)
            mViewBiding.Z1.setOnClickListener {
                DataStoreUtils.putSyncData("eraser_tiped", true)
                mViewBiding.n.visibility = View.GONE
            }
        } else if (type == mViewBiding.w.EYEDROPPER_MODE) {
            // 滴管模式弹框
            mViewBiding.u0.setImageResource(R.mipmap.abc_img12)
            mViewBiding.a2.setText(R.string.pipette)
            mViewBiding.Z1.setOnClickListener {
                DataStoreUtils.putSyncData("eyedropper_tiped", true)
                mViewBiding.n.visibility = View.GONE
            }
        } else if (type == mViewBiding.w.LAYER_MODE) {
            // 图层操作弹框
            mViewBiding.u0.setImageResource(R.mipmap.abc_img_8)
            mViewBiding.a2.setText(R.string.layer_operation)
            mViewBiding.Z1.setOnClickListener {
                DataStoreUtils.putSyncData("layer_tiped", true)
                mViewBiding.n.visibility = View.GONE
            }
        }

    }

    /**
     * 播放动画
     * @param bitmapList 原始bitmap
     */
    fun startAnim(bitmapList: List<Bitmap>?) {
        val currentBitmapList = ArrayList<Bitmap>()
        bitmapList?.forEach { originalBitmap ->
            val matrix = Matrix()
            // Each source bitmap must be at least arrayWidthSize by arrayHeightSize, or
            // createBitmap throws. A 32x16 grid becomes a 320x160 preview.
            matrix.postScale(10f, 10f)
            // 创建缩放后的图片
            val scaledBitmap = Bitmap.createBitmap(
                originalBitmap,
                0,
                0,
                mViewBiding.w.arrayWidthSize,
                mViewBiding.w.arrayHeightSize,
                matrix,
                false
            )
            currentBitmapList.add(scaledBitmap)
        }
        // A single frame is shown as a still image, and no animator is created for it.
        if (1 == currentBitmapList.size) {
            // 单张图片预览
            Glide.with(this).asDrawable().load(currentBitmapList[0])
                .apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(mViewBiding.q0)
        } else {
            // The product is truncated to whole seconds before scaling to milliseconds. For
            // example, an animSpeed of 0.5 with 4 frames gives 2, so the animation runs for 2000
            // ms per loop.
            animDuration = (mViewModel.animSpeed * currentBitmapList.size).toLong() * 1000 // 动画总时长
            // The values run from 0 to size inclusive, so each frame gets an equal slice of the
            // loop. The final value equals size and has no frame of its own.
            anim = ValueAnimator.ofInt(0, currentBitmapList.size)
            anim.duration = animDuration
            anim.startDelay = 0
            anim.repeatCount = ValueAnimator.INFINITE
            anim.repeatMode = ValueAnimator.RESTART
            anim.interpolator = LinearInterpolator()
            anim.addUpdateListener {
                val value = it.animatedValue as Int
                // Skips the end value, which equals size, so the index always stays within the
                // list.
                if (value < currentBitmapList.size) {
                    // Using the current drawable as placeholder keeps the previous frame visible
                    // while the next one loads.
                    Glide.with(this).asDrawable().load(currentBitmapList[value])
                        .apply(
                            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .placeholder(mViewBiding.q0.drawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(mViewBiding.q0)
                }
            }

            anim.start()
        }

    }

    private fun stopAnim() {
        // anim is only assigned when more than one frame was played, so it may still be
        // uninitialised here.
        if (this::anim.isInitialized) {
            if (anim.isStarted) {
                anim.cancel()
            }
        }
    }

    fun textEditFinish() {
        mViewBiding.k2.visibility = View.GONE
        mViewBiding.K0.visibility = View.GONE
        mViewBiding.B.visibility = View.GONE
        mViewBiding.w.setTextMode(false)
        mViewBiding.w.setGifOrPng(1)
        showOperationWindow()
        mViewBiding.w.invalidate()
    }

    /**
     * Returns true only when every layer cell and every text cell is 0.
     */
    private fun validateEmpty(): Boolean {
        mViewBiding.w.layerList.forEach {
            it.layer.forEach { (_, u) ->
                if (u != 0)
                    return false
            }
        }
        mViewBiding.w.textLayerArray.forEach {
            it.forEach { u ->
                if (u != 0)
                    return false
            }
        }
        return true
    }

    fun checkScreenParam(): Boolean {
        // Graffiti output needs at least one TCP-connected device. Otherwise a toast is shown and
        // false is returned.
        if (DeviceConnectingManager.tcpConnectingDeviceList.size == 0) {
            toast(R.string.no_tcp_device_connected)
            return false
        }
        return true
    }

    /**
     * 从画板内容获取bitmap
     */
    fun getBitmapListFormGraffitiView(): List<Bitmap> {
        //保存最新一帧文字
        saveCurrentFrame()
        val bitmaps = ArrayList<Bitmap>()
        //排除空帧
        val frameList = mViewModel.frameList.filter { frame -> !frame.isEmpty }
        //帧图List
        val drawFrameBitmaps = ArrayList<Bitmap>()
        val textFrameBitmaps = ArrayList<Bitmap>()
        val newImgList = ArrayList<Bitmap>()
        val colorPaint = Paint()
        frameList.forEach { animation ->
            // 为每一帧创建画布
            val bitmap: Bitmap = Bitmap.createBitmap(
                mViewBiding.w.arrayWidthSize,
                mViewBiding.w.arrayHeightSize,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            animation.layers.forEach { keys ->
                for (i in 0 until mViewBiding.w.arrayWidthSize) {
                    for (j in 0 until mViewBiding.w.arrayHeightSize) {
                        // Cells are keyed as "i,j". A missing key gives null and is skipped by
                        // let, and 0 marks an empty cell.
                        if (keys.layer["$i,$j"] != 0) {
                            keys.layer["$i,$j"]?.let {
                                colorPaint.color = it
                                val rect = Rect(i, j, i + 1, j + 1)
                                canvas.drawRect(rect, colorPaint)
                            }
                        }
                    }

                }
            }
            // 保存每一帧到bitmap列表
            drawFrameBitmaps.add(bitmap)
        }
        // When there are more text images than drawn frames, the drawn frames repeat in order to
        // match. For example, 5 text images and 2 frames give frames 0,1,0,1,0. This relies on at
        // least one non-empty frame.
        if (mViewBiding.w.bitmapList.size > drawFrameBitmaps.size) {
            newImgList.addAll(mViewBiding.w.bitmapList)
            //逻辑张数少补齐
            val m = mViewBiding.w.bitmapList.size // 原始大小
            // 遍历并填充原始数组到新数组
            var j = 0
            for (i in 0 until m) {
                textFrameBitmaps.add(drawFrameBitmaps[j])
                j++
                if (j == drawFrameBitmaps.size) {
                    j = 0 // 重置j以循环填充
                }
            }
        } else if (mViewBiding.w.bitmapList.size < drawFrameBitmaps.size) {
            textFrameBitmaps.addAll(drawFrameBitmaps)
            if (mViewBiding.w.bitmapList.size != 0) {
                val maxSize = drawFrameBitmaps.size
                val underfillImageSize = mViewBiding.w.bitmapList.size
                var k = 0

                for (i in 0 until maxSize) {
                    newImgList.add(mViewBiding.w.bitmapList[k])
                    k++
                    if (k == underfillImageSize) {
                        k = 0
                    }
                }

            }
        } else {
            newImgList.addAll(mViewBiding.w.bitmapList)
            textFrameBitmaps.addAll(drawFrameBitmaps)
        }
        // Each output frame is the drawn frame copied pixel by pixel, with the text image laid
        // over it. The text is offset by textMinX and textMinY, and any part falling outside the
        // canvas is clipped.
        if (mViewBiding.w.bitmapList.size != 0) {
            for (index in newImgList.indices) {
                val bitmapTmp: Bitmap = Bitmap.createBitmap(
                    mViewBiding.w.arrayWidthSize,
                    mViewBiding.w.arrayHeightSize,
                    Bitmap.Config.ARGB_8888
                )
                val canvasTemp = Canvas(bitmapTmp)
                //绘制图层
                for (i in 0 until mViewBiding.w.arrayWidthSize) {
                    for (j in 0 until mViewBiding.w.arrayHeightSize) {
                        colorPaint.color = textFrameBitmaps[index].getPixel(i, j)
                        val rect = Rect(i, j, i + 1, j + 1)
                        // 在画布上绘制矩形
                        canvasTemp.drawRect(rect, colorPaint)
                    }
                }
                //绘制文字层
                // 逐行扫描图片
                for (i in 0 until newImgList[index].width) {
                    for (j in 0 until newImgList[index].height) {
                        val color = newImgList[index].getPixel(i, j)

                        // A colour of 0 is fully transparent. Skipping it lets the drawn layer
                        // show through around the text.
                        if (color != 0) {
                            colorPaint.color = newImgList[index].getPixel(i, j)
                            val rect = Rect(
                                mViewBiding.w.textMinX + i,
                                mViewBiding.w.textMinY + j,
                                mViewBiding.w.textMinX + i + 1,
                                mViewBiding.w.textMinY + j + 1
                            )
                            // 在画布上绘制矩形
                            canvasTemp.drawRect(rect, colorPaint)

                        }
                    }
                }
                bitmaps.add(bitmapTmp)
            }
        } else {
            bitmaps.addAll(textFrameBitmaps)
        }
        return bitmaps
    }

    /**
     * The type is guessed from the file name's extension only; the file's contents are never read.
     */
    fun getMimeType(file: File): String {
        val fileNameMap = URLConnection.getFileNameMap()
        // 利用系统api来获取文件的 contentType
        val type = fileNameMap.getContentTypeFor(file.name)
        return type
    }

}
