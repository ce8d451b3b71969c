package com.tornerex.diantu.ui.graffiti.animation

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityAnimationBinding
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.utils.RedBookPresenter
import com.tornerex.diantu.utils.gif.AnimatedGifEncoder
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.base.view.BaseActivity
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.util.getDp
import com.hyy.highlightpro.util.getSp
import gifencoder.FrameDelay
import gifencoder.GifEncoder
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import picker.ImageSelector

class GraffitiAnimationActivity : BaseActivity<ActivityAnimationBinding>() {

    /**
     * Writes one image or animation to picturePath. Multi-frame input always becomes a GIF. A
     * single frame becomes a GIF only when both isCompress and isSend2Device are set. Otherwise it
     * is saved with saveBitmap. The gallery path calls Glide's blocking get(), which Glide rejects
     * on the main thread, so this must run off it.
     */
    fun savePhoto(
        picturePath: String,
        speed: Int,
        bitmapList: List<Bitmap>,
        col: Int,
        row: Int,
        isCompress: Boolean,
        isSend2Device: Boolean,
        isSaveGallery: Boolean
    ) {
        if (isCompress) {
            if (bitmapList.size == 1) {
                if (isSend2Device) {
                    // The stream is opened outside the try, so an open failure propagates to the
                    // caller, while an encoding failure is only printed and still leaves the file
                    // closed.
                    val byteArray = FileOutputStream(picturePath)
                    try {
                        val frameDelay = FrameDelay()
                        frameDelay.setDelay(speed, TimeUnit.MILLISECONDS)
                        val encoder = GifEncoder(
                            byteArray,
                            mViewModel.arrayWidthSize,
                            mViewModel.arrayHeightSize
                        )
                        for (bitmap in bitmapList) {
                            // Each bitmap must be at least arrayWidthSize by arrayHeightSize, or
                            // getPixels throws and the file is left with whatever was written
                            // before.
                            val pixels =
                                IntArray(mViewModel.arrayWidthSize * mViewModel.arrayHeightSize)
                            bitmap.getPixels(
                                pixels,
                                0,
                                mViewModel.arrayWidthSize,
                                0,
                                0,
                                mViewModel.arrayWidthSize,
                                mViewModel.arrayHeightSize
                            )
                            encoder.addImage(pixels, mViewModel.arrayWidthSize, frameDelay)
                        }
                        encoder.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        byteArray.flush()
                        byteArray.close()
                    }
                } else {
                    saveBitmap(bitmapList[0], picturePath)
                }
            } else {
                // Same encoding as the single-frame device branch, applied to every frame with one
                // shared delay in milliseconds.
                val byteArray = FileOutputStream(picturePath)
                try {
                    val frameDelay = FrameDelay()
                    frameDelay.setDelay(speed, TimeUnit.MILLISECONDS)
                    val encoder =
                        GifEncoder(byteArray, mViewModel.arrayWidthSize, mViewModel.arrayHeightSize)
                    for (bitmap in bitmapList) {
                        val pixels =
                            IntArray(mViewModel.arrayWidthSize * mViewModel.arrayHeightSize)
                        bitmap.getPixels(
                            pixels,
                            0,
                            mViewModel.arrayWidthSize,
                            0,
                            0,
                            mViewModel.arrayWidthSize,
                            mViewModel.arrayHeightSize
                        )
                        encoder.addImage(pixels, mViewModel.arrayWidthSize, frameDelay)
                    }
                    encoder.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    byteArray.flush()
                    byteArray.close()
                }
            }
        } else {
            if (bitmapList.size == 1) {
                if (isSaveGallery) {
                    val paint = Paint()
                    paint.isAntiAlias = true
                    paint.textSize = getSp(9f).toFloat()
                    paint.textAlign = Paint.Align.LEFT
                    paint.color = Color.WHITE

                    val max: Int
                    val min: Int
                    // col / row is integer division. Ratios above 2 fit a 1000 px width: 64x16
                    // gives 4, so 1000x250. Otherwise the height is 500: 32x16 gives 1000x500,
                    // 16x16 gives 500x500. row must be non-zero.
                    if (col / row > 2) {
                        max = 1000
                        min = 1000 / (col / row)
                    } else {
                        max = 500 * (col / row)
                        min = 500
                    }
                    val scale: Int
                    // Only a square result, where col / row is 1, gives 1. It gets the smaller 6sp
                    // text and watermark scale 2. Wider images use 9sp and scale 3.
                    if (max / min == 1) {
                        paint.textSize = getSp(6f).toFloat()
                        scale = 2
                    } else {
                        paint.textSize = getSp(9f).toFloat()
                        scale = 3
                    }
                    val newImg = Bitmap.createScaledBitmap(bitmapList[0], max, min, false)
                    val canvas = Canvas(newImg)
                    if (TextUtils.isEmpty(DataStoreUtils.getSyncData("nickname", ""))) {
                        // The watermark is scaled to 46x18 times scale, so 92x36 or 138x54. It
                        // sits 8 px from the right edge and getSp(4) above the bottom. For 1000 px
                        // at scale 3 it spans x 854 to 992.
                        val markBitmap = Glide.with(this).asBitmap().load(2131558578).submit().get()
                        val bitmap =
                            Bitmap.createScaledBitmap(markBitmap, 46 * scale, 18 * scale, false)
                        val src = Rect(0, 0, 46 * scale, 18 * scale)
                        val dst =
                            RectF(
                                (max - (46 * scale) - 8).toFloat(),
                                (min - getSp(4) - (18 * scale)).toFloat(),
                                (max - 8).toFloat(),
                                (min - getSp(4)).toFloat()
                            )
                        canvas.drawBitmap(bitmap, src, dst, paint)
                    } else {
                        val markBitmap = Glide.with(this).asBitmap().load(2131558578).submit().get()
                        val bitmap =
                            Bitmap.createScaledBitmap(markBitmap, 46 * scale, 18 * scale, false)
                        val src = Rect(0, 0, 46 * scale, 18 * scale)
                        // With a nickname, the watermark is lifted by one text height so the
                        // credit line fits underneath it.
                        val dst =
                            RectF(
                                (max - (46 * scale) - 8).toFloat(),
                                (min - getSp(4) - paint.textSize - (18 * scale)),
                                (max - 8).toFloat(),
                                (min - getSp(4) - paint.textSize)
                            )
                        canvas.drawBitmap(bitmap, src, dst, paint)
                        // The shadow is set after the watermark is drawn so it applies to the
                        // credit text.
                        paint.setShadowLayer(1f, 1f, 1f, resources.getColor(R.color.purple_500))
                        val contributed =
                            resources.getString(R.string.contributed_by) + "${
                                DataStoreUtils.getSyncData(
                                    "nickname",
                                    ""
                                )
                            }"
                        // The x position right-aligns the text by subtracting its measured width,
                        // even though textAlign is LEFT. The y value is the text baseline.
                        canvas.drawText(
                            contributed,
                            max - paint.measureText(contributed) - getDp(2 * scale),
                            min - getDp(4),
                            paint
                        )
                    }
                    saveBitmap(newImg, picturePath)
                } else {
                    // Devices that skip the gallery path get a fixed 320 px height with the width
                    // multiplied by the integer ratio, for example 640x320 for 32x16.
                    val newImg = Bitmap.createScaledBitmap(
                        bitmapList[0],
                        320 * (col / row),
                        320,
                        false
                    )
                    saveBitmap(newImg, picturePath)
                }
            } else {
                // The whole GIF is encoded into memory first. The file is only opened after
                // finish, so an encoding error never leaves a partial file.
                val array = ByteArrayOutputStream()

                var encoder = AnimatedGifEncoder() // Create a GIF encoder
                encoder.quality = 10
                encoder.start(array)
                encoder.repeat = 0 // 设置播放的次数，0代表不停地播放
                encoder.delay = speed / 10 // 设置延时时间
                // Progress restarts at 0 and is raised by one per frame, ending at
                // bitmapList.size.
                mViewModel.savePhotoProgress.postValue(0)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.textSize = getSp(9f).toFloat()
                paint.textAlign = Paint.Align.LEFT
                paint.color = Color.WHITE
                // The credit text is built once before the loop, because the nickname is read once
                // for all frames.
                val contributed =
                    resources.getString(R.string.contributed_by) + "${
                        DataStoreUtils.getSyncData(
                            "nickname",
                            ""
                        )
                    }"
                for (i in bitmapList) {
                    if (isSaveGallery) {
                        val max: Int
                        val min: Int
                        // This repeats the single-frame sizing, so every frame has the same
                        // dimensions as the first. The encoder expects that for one animation.
                        val widthScaleRatio = col / row
                        if (widthScaleRatio > 2) {
                            max = 1000
                            min = 1000 / widthScaleRatio
                        } else {
                            max = 500 * widthScaleRatio
                            min = 500
                        }

                        val scale: Int
                        if (max / min == 1) {
                            paint.textSize = getSp(6f).toFloat()
                            scale = 2
                        } else {
                            paint.textSize = getSp(9f).toFloat()
                            scale = 3
                        }
                        val newImg = Bitmap.createScaledBitmap(i, max, min, false)
                        val canvas = Canvas(newImg)
                        if (TextUtils.isEmpty(DataStoreUtils.getSyncData("nickname", ""))) {
                            val markBitmap = Glide.with(this).asBitmap().load(2131558578).submit().get()
                            val bitmap =
                                Bitmap.createScaledBitmap(
                                    markBitmap,
                                    46 * scale,
                                    18 * scale,
                                    false
                                )
                            val src = Rect(0, 0, 46 * scale, 18 * scale)
                            val dst =
                                RectF(
                                    (max - (46 * scale) - 8).toFloat(),
                                    (min - getSp(4) - (18 * scale)).toFloat(),
                                    (max - 8).toFloat(),
                                    (min - getSp(4)).toFloat()
                                )
                            canvas.drawBitmap(bitmap, src, dst, paint)
                        } else {
                            val markBitmap = Glide.with(this).asBitmap().load(2131558578).submit().get()
                            val bitmap =
                                Bitmap.createScaledBitmap(
                                    markBitmap,
                                    46 * scale,
                                    18 * scale,
                                    false
                                )
                            val src = Rect(0, 0, 46 * scale, 18 * scale)
                            val dst =
                                RectF(
                                    (max - (46 * scale) - 8).toFloat(),
                                    (min - getSp(4) - paint.textSize - (18 * scale)),
                                    (max - 8).toFloat(),
                                    (min - getSp(4) - paint.textSize)
                                )
                            canvas.drawBitmap(bitmap, src, dst, paint)
                            paint.setShadowLayer(1f, 1f, 1f, resources.getColor(R.color.purple_500))
                            canvas.drawText(
                                contributed,
                                max - paint.measureText(contributed) - getDp(2 * scale),
                                min - getDp(4),
                                paint
                            )
                        }
                        // Frames are added in list order, which is the playback order.
                        encoder.addFrame(newImg)
                    } else {
                        val newImg = Bitmap.createScaledBitmap(
                            i,
                            320 * (col / row),
                            320,
                            false
                        )
                        encoder.addFrame(newImg)
                    }
                    mViewModel.savePhotoProgress.postValue((mViewModel.savePhotoProgress.value?.toInt() ?: 0) + 1)
                }
                // finish must run before the buffer is copied, or the written GIF lacks its
                // trailer.
                encoder.finish()
                try {
                    val byteArray = FileOutputStream(picturePath)
                    array.writeTo(byteArray)
                    byteArray.flush()
                    byteArray.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    array.flush()
                    array.close()
                }

            }


        }
    }

    private fun selectImage() {

        // Android 13 and later read images through READ_MEDIA_IMAGES, while older versions check
        // WRITE_EXTERNAL_STORAGE. Without the permission a tips dialog is shown instead of the
        // picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this@GraffitiAnimationActivity,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showTipsDialog()
            } else {
                showSelectImage()
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this@GraffitiAnimationActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showTipsDialog()
            } else {
                showSelectImage()
            }
        }
    }

    fun sendDevice() {
        // Nothing is sent unless checkScreenParam passes. The coroutine is tied to the activity
        // lifecycle and is cancelled when the activity is destroyed.
        if (checkScreenParam()) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    sendToDeviceSuspend(this@GraffitiAnimationActivity)
                }
            }
        }
    }

    private fun showFirstTimeOperation(tips: String) {
        // The guide view is inflated without a parent. Its text is the tips string that is also
        // passed to the mask click callback.
        val controlView = LayoutInflater.from(this).inflate(R.layout.view_guide_simple, null)
            .apply { findViewById<TextView>(R.id.tv_guide_msg).text = tips }

        val pro = HighlightPro.with(this)
            .setHighlightParameter(firstTimeHighlightParameter(controlView))

        pro.setOnMaskViewClickCallback(
            firstTimeMaskClickCallback(tips, this, pro)
        )
        // The mask click callback is registered before show, so the first tap on the mask is
        // handled.
        pro.show()
    }

    private fun showSelectImage() {
        val selector = ImageSelector.select(RedBookPresenter())

        // Only one image can be picked, and the camera is offered as a source. The result list
        // goes to onImagesSelected.
        selector.setMaxCount(1)
        selector.setSimpleMode()
        selector.setMimeType(MimeType.ofImage())
        selector.setCountable(true)
        selector.setEnableCamera(true)
        (selector.config as MultiSelectConfig).setSinglePickAutoComplete(false)
        (selector.config as MultiSelectConfig).setShowOriginalCheckBox(false)
        (selector.config as MultiSelectConfig).setDefaultOriginal(false)
        (selector.config as MultiSelectConfig).setSelectMode(0)

        selector.pick(this) { list -> onImagesSelected(list) }
    }

}
