/*
 * Tapping the image loads a bundled Lottie JSON, tags a fixed phrase in its text with a random
 * suffix, and parses it into a composition that is drawn with the two asset fonts. The listener
 * renders every frame into an ARGB bitmap before any coroutine starts. A coroutine then has
 * savePhoto encode those frames into an animated GIF on the IO dispatcher while a progress dialog
 * shows. The GIF goes under the app's external Downloads directory, and updatePhotoAlbum then
 * publishes it to the gallery. convertLottieToBitmaps is a separate helper that renders a drawable
 * that is already set up, frame by frame.
 */
package com.tornerex.diantu.ui.template

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.tornerex.common.utils.UUIDUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityTemplateBinding
import com.tornerex.common.utils.gif.AnimatedGifEncoder
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLConnection
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateActivity : BaseActivity<ActivityTemplateBinding>() {

    private fun convertLottieToBitmaps(lottieDrawable: LottieDrawable): Array<Bitmap> {
        val frameWidth = lottieDrawable.intrinsicWidth
        val frameHeight = lottieDrawable.intrinsicHeight

        val composition = lottieDrawable.composition
        // The frame count is endFrame minus startFrame, truncated: start 0 and end 60 give 60
        // bitmaps. A null composition gives 0 frames and an empty array.
        val frameCount = (composition?.endFrame?.minus(composition.startFrame) ?: 0).toInt()

        val bitmaps = Array(frameCount) { index ->
            Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)
        }

        // One Canvas is reused and pointed at each frame's bitmap through setBitmap, so no
        // per-frame Canvas is made.
        val canvas = Canvas()

        for (i in 0 until frameCount) {
            val progress = i / composition?.frameRate!!
            lottieDrawable.setProgress(progress)
            canvas.setBitmap(bitmaps[i])
            lottieDrawable.draw(canvas)
        }

        return bitmaps
    }


    /**
     * The whole GIF is encoded into memory first and only then written to disk. A null list still
     * produces a GIF, with no frames added.
     */
    fun savePhoto(picturePath: String, speed: Int, bitmapList: List<Bitmap>?) {
        val os = ByteArrayOutputStream()

        val localEncoder = AnimatedGifEncoder()
        localEncoder.setQuality(10)
        localEncoder.start(os)
        localEncoder.repeat = 0
        // The delay is speed divided by 10 with integer division, so the 100 passed from initData
        // gives 10.
        localEncoder.delay = speed / 10
        bitmapList?.forEach {
            localEncoder.addFrame(it)
        }
        localEncoder.finish()
        // Write errors are printed and the partial file is removed, so the caller can check that it exists.
        try {
            FileOutputStream(picturePath).use { os1 ->
                os.writeTo(os1)
                os1.flush()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            File(picturePath).delete()
        } finally {
            os.flush()
            os.close()
        }
    }

    fun getMimeType(file: File): String {
        // The MIME type is looked up from the file name's extension in the JDK's file name map.
        // The file's contents are never read.
        val type: String = URLConnection.getFileNameMap().getContentTypeFor(file.name)
        return type
    }

    override fun initData() {
        val iPixTypeface = Typeface.createFromAsset(assets, "fonts/IPix.ttf")
        val unifontTypeface = Typeface.createFromAsset(assets,"fonts/Unifont.ttf")
        val fontMap: MutableMap<String, Typeface> = mutableMapOf()
        fontMap["IPix"] = iPixTypeface
        fontMap["Unifont"] = unifontTypeface

        mViewBiding.imageView.setOnClickListener {
            // The whole asset is read into one buffer sized by available() and decoded with the
            // platform default charset.
            val inputStream: InputStream = assets.open("data_test.json")
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            // Every occurrence of the phrase gets the random3 suffix appended, so each tap renders
            // different text.
            val string = String(
                buffer,
                Charset.defaultCharset()
            ).replace("要相信光", "要相信光" + UUIDUtil.random3())

            // The composition is not cached, so each tap parses the new text.
            LottieCompositionFactory.fromJsonString(string, null)
                .addListener { composition ->
                    val frameColor = LottieDrawable().apply {
                        setComposition(composition)
                        this.setFontMap(fontMap)
                    }
                    val arrayList = arrayListOf<Bitmap>()
                    // 计算需要生成的 Bitmap 数量
                    val frameCount = (composition.duration / 1000 * composition.frameRate).toInt()

                    // 创建 Bitmap 对象并使用 Canvas 将帧图像绘制到 Bitmap 上
                    for (i in 0 until frameCount) {
                        val bitmap = Bitmap.createBitmap(
                            composition.bounds.width(),
                            composition.bounds.height(),
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        // Progress steps from 0 up to, but never reaching, 1. With 60 frames it
                        // advances by 1/60 each time.
                        frameColor.setProgress(i.toFloat() / frameCount.toFloat())
                        frameColor.draw(canvas)
                        arrayList.add(bitmap)
                    }
                    lifecycleScope.launch {
                        // The outer block runs on Main so the dialogs and the toast touch the UI.
                        // Only the encoding is moved to IO.
                        withContext(Dispatchers.Main) {
                            val externalFilesDir =
                                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            val gif =
                                externalFilesDir?.absolutePath + File.separator + "cache" + System.currentTimeMillis() + ".gif"
                            showProgressDialog()
                            withContext(Dispatchers.IO) {
                                savePhoto(gif, 100, arrayList)
                            }
                            cancelLoadingDialog()

                            val file = File(gif)
                            // savePhoto deletes the file on a write error, so a missing file means
                            // saving failed and the rest is skipped without a message.
                            if (!file.exists()) return@withContext
                            if (!updatePhotoAlbum(file)) return@withContext

                            val fileUri = Uri.fromFile(file)
                            val mediaScanIntent =
                                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri)
                            // The scan broadcast and the toast run only after updatePhotoAlbum
                            // reports success.
                            sendBroadcast(mediaScanIntent)
                            toast(resources.getString(R.string.successfully_saved))
                        }
                    }
                }
        }
    }


    /**
     * On Android Q and above, this inserts a MediaStore image row under DCIM and copies the file's
     * bytes into it. If the copy throws, the row is deleted and false is returned. If the insert
     * returns no Uri, it returns true without copying. Below Q, it asks the media scanner to index
     * the file where it is and returns true without waiting for the scan.
     */
    fun updatePhotoAlbum(file: File): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(file))
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            val contentResolver: ContentResolver = contentResolver
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri ?: return true
            try {
                // 获取流
                contentResolver.openOutputStream(uri).use { outputStream ->
                    FileInputStream(file).use { fileInputStream ->
                        if (outputStream != null){
                            fileInputStream.copyTo(outputStream)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                contentResolver.delete(uri, null, null)
                return false
            }
        } else {
            // 通知图库更新
            MediaScannerConnection.scanFile(
                this, arrayOf(file.absolutePath),
                arrayOf(getMimeType(file))
            ) { _, _ -> }
        }
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * The view binding is inflated from the activity's layoutInflater, not attached to any parent.
     */
    override fun getViewBiding(): ActivityTemplateBinding {
        return ActivityTemplateBinding.inflate(layoutInflater)
    }

}
