/*
 * Renders a watermarked copy of the gallery picture that LocalDialog is showing and publishes it
 * to the device's photo collection. save() reads the selected GraffitiEntity path. It scales each
 * GIF frame, or the single PNG/JPG bitmap, to a fixed box and stamps a logo on it, plus a credit
 * line when a nickname is stored. The result is written under the app's Downloads files folder,
 * then copied into MediaStore DCIM on Android 10+ or handed to the media scanner on older
 * versions. Progress, hiding the loading dialog and the success toast reach the UI through
 * LiveEventBus keys, and the dialog is dismissed on each return from save(). The Glide
 * submit().get() calls block the calling thread, so save() has to run off the main thread.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.text.TextUtils

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.utils.gif.AnimatedGifEncoder
import com.tornerex.diantu.utils.gif.GifDecoder
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.ext.getDp
import com.hyy.highlightpro.util.getSp
import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Holds only the LocalDialog. Everything save() reads (currentList, currentPosition, context) and
 * the helpers it calls (saveBitmap, getMimeType, dismiss) come from that dialog.
 */
class SavePictureTask(private val localDialog: LocalDialog) {
    /**
     * 附加上描述而保存当前图片
     */
    fun save() {
        // Set by whichever branch writes the output file; the publishing step below copies from
        // and broadcasts this path.
        var savePaht = ""
        // The item at currentPosition must be a GraffitiEntity; the cast throws otherwise. The
        // file's extension picks the branch below.
        val file = File((localDialog.currentList[localDialog.currentPosition] as GraffitiEntity).picturePath)
        //1、准备绘图
        val p = Paint()
        // Used as the gap in pixels between the logo's right edge and the bitmap's right edge.
        val leftPadding = 8
        p.isAntiAlias = true// 消除锯齿
        p.textAlign = Paint.Align.LEFT
        val fileName = file.name
        if (fileName.endsWith(".gif")) {
            // 保存GIF
            val gifDecoder = GifDecoder()
            // Decodes the whole stream up front; frameCount, getDuration and getFrame read the
            // result of this call.
            gifDecoder.read(FileInputStream(file))
            val frames = gifDecoder.frameCount
            val duration = gifDecoder.getDuration()
            // The encoded GIF builds up in memory and reaches disk only after finish(), in the try
            // block below.
            val os = ByteArrayOutputStream()
            val encoder = AnimatedGifEncoder()
            encoder.quality = 10
            encoder.start(os)
            encoder.repeat = 0
            encoder.delay = duration / 10
            val plist = mutableListOf<Bitmap>()
            var index = 0
            // Every frame is decoded into plist before drawing, so the loop can report its
            // progress out of plist.size.
            while (index < frames) {
                val bitmap = gifDecoder.getFrame(index)
                plist.add(bitmap)
                index++
            }
            var count = 0
            plist.forEach {
                val stringBuilder = StringBuilder()
                val res = localDialog.context.resources
                // The credit line is the localized prefix followed by the stored nickname. When
                // the nickname is empty, the branch below skips the text and draws only the logo.
                val text: CharSequence = stringBuilder.append(res.getString(R.string.graffiti_made_with_dian_tu))
                    .append(DataStoreUtils.getSyncData("nickname", "")).toString()
                //通过用户信息绘制文字
                var w: Int
                var h: Int
                // The ratio uses integer division. For 1200x400, 3 > 2 gives w=1000 and
                // h=1000/3=333. For 800x600, the ratio is 1, so w=500 and h=500. For 300x600, the
                // ratio is 0, so w=500*300/600=250 and h=500.
                if ((it.width / it.height) > 2) {
                    w = 1000
                    h = 1000 / (it.width / it.height)
                } else {
                    w = if (it.width >= it.height) 500 * (it.width / it.height) else (500 * it.width / it.height).coerceAtLeast(1)
                    h = 500
                }
                var magnification = 1
                // Only a box whose integer w/h is 1 (800x600 above) is forced to 500x500 with
                // magnification 2 and 6sp text. The 1000x333 and 250x500 cases get magnification 3
                // and 9sp.
                if ((w / h) == 1) {
                    magnification = 2
                    w = 500
                    h = 500
                    p.textSize = getSp(6f)
                } else {
                    magnification = 3
                    p.textSize = getSp(9f)
                }


                // Unfiltered scale of the frame to w by h; the logo and text are drawn on this
                // scaled bitmap.
                var raw = Bitmap.createScaledBitmap(it, w, h, false)
                val canvas = Canvas(raw)
                // No nickname: only the logo, its bottom getSp(4) above the lower edge and its
                // right edge leftPadding pixels in.
                if (TextUtils.isEmpty(DataStoreUtils.getSyncData("nickname", "") as String)) {
                    val logo = Glide.with(localDialog.context)
                        .asBitmap()
                        .load(R.drawable.ic_graffiti_info_logo).submit().get()
                    val scaledLogo = Bitmap.createScaledBitmap(
                        logo,
                        46 * magnification,
                        18 * magnification,
                        false
                    )

                    // With magnification 2 the scaled logo is 92 by 36. src covers all of it and
                    // dst has the same size, so it is drawn 1:1.
                    val src = Rect(0, 0, 46 * magnification, 18 * magnification)
                    val dst =
                        RectF(
                            (w - leftPadding - 46 * magnification).toFloat(),
                            (h - getSp(4) - 18 * magnification).toFloat(),
                            (w - leftPadding).toFloat(),
                            (h - getSp(4)).toFloat()
                        )
                    canvas.drawBitmap(scaledLogo, src, dst, p)
                } else {
                    val logo = Glide.with(localDialog.context)
                        .asBitmap()
                        .load(R.drawable.ic_graffiti_info_logo).submit().get()
                    val scaledLogo = Bitmap.createScaledBitmap(
                        logo,
                        46 * magnification,
                        18 * magnification,
                        false
                    )

                    val src = Rect(0, 0, 46 * magnification, 18 * magnification)
                    // With a nickname the logo is lifted by one text size so the credit line fits
                    // underneath it.
                    val dst =
                        RectF(
                            (w - leftPadding - 46 * magnification).toFloat(),
                            h - getSp(4) - p.textSize - 18 * magnification,
                            (w - leftPadding).toFloat(),
                            h - getSp(4) - p.textSize
                        )
                    canvas.drawBitmap(scaledLogo, src, dst, p)
                    // 设置阴影(实际上是设置灰底白字)
                    p.setShadowLayer(1f, 1.0F, 1.0f, localDialog.context.resources.getColor(R.color.black))
                    p.color = Color.WHITE
                    val textWidth = p.measureText(text.toString())
                    // The text is right-aligned by hand because textAlign is LEFT. x is w minus
                    // the measured width minus a margin of magnification*2 dp, and the baseline
                    // sits 4 dp above the bottom.
                    canvas.drawText(
                        text.toString(),
                        w - textWidth - getDp(magnification * 2),
                        (h - getDp(4)).toFloat(),
                        p
                    )
                }
                // Frames are appended in decode order, and all of them share the one delay set on
                // the encoder above.
                encoder.addFrame(raw)

                // Posts progress after each frame, e.g. "3/12" once the third of twelve frames is
                // encoded.
                count++
                LiveEventBus.get<Any>("show_saving_progress").post("$count/${plist.size}")
            }
            // finish() completes the GIF data in os and must run before os is written out.
            encoder.finish()
            //储存包含GIF的图片(主图)
            try {
                // The name is the current time in milliseconds, then a "$", then the extension,
                // inside the app-specific Downloads folder.
                savePaht = localDialog.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + "${System.currentTimeMillis()}" + "$" + ".gif"
                val fos = FileOutputStream(savePaht)
                os.writeTo(fos)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                // On a write failure the loading dialog is hidden and the method returns before
                // the publishing step. The finally block still flushes and closes os.
                e.printStackTrace()
                LiveEventBus.get<Any>("hide_loading_dialog").post("hide_loading_dialog")
                localDialog.dismiss()
                return
            } finally {
                os.flush()
                os.close()
            }
        } else if (fileName.endsWith(".png") || fileName.endsWith(".jpg")) {
            // 保存PNG或JPEG
            val picture = Glide.with(localDialog.context)
                .asBitmap()
                .load(
                    (localDialog.currentList[localDialog.currentPosition] as GraffitiEntity).picturePath
                )
                .submit().get()


            // Same sizing, logo and credit rules as each GIF frame above, applied once to the
            // single bitmap.
            val stringBuilder = StringBuilder()
            val res = localDialog.context.resources
            val text: CharSequence = stringBuilder.append(res.getString(R.string.graffiti_made_with_dian_tu))
                .append(DataStoreUtils.getSyncData("nickname", "")).toString()
            //通过用户信息绘制文字
            var w: Int
            var h: Int
            if ((picture.width / picture.height) > 2) {
                w = 1000
                h = 1000 / (picture.width / picture.height)
            } else {
                w = if (picture.width >= picture.height) 500 * (picture.width / picture.height) else (500 * picture.width / picture.height).coerceAtLeast(1)
                h = 500
            }
            var magnification = 1
            if ((w / h) == 1) {
                magnification = 2
                w = 500
                h = 500
                p.textSize = getSp(6f)
            } else {
                magnification = 3
                p.textSize = getSp(9f)
            }


            val raw = Bitmap.createScaledBitmap(
                picture,
                w, h, false
            )
            val canvas = Canvas(raw)
            if (TextUtils.isEmpty(DataStoreUtils.getSyncData("nickname", "") as String)) {
                val logo = Glide.with(localDialog.context).asBitmap()
                    .load(R.drawable.ic_graffiti_info_logo).submit().get()
                val scaledLogo = Bitmap.createScaledBitmap(
                    logo,
                    46 * magnification,
                    18 * magnification,
                    false
                )

                val src = Rect(0, 0, 46 * magnification, 18 * magnification)
                val dst =
                    RectF(
                        (w - leftPadding - 46 * magnification).toFloat(),
                        (h - getSp(4) - 18 * magnification).toFloat(),
                        (w - leftPadding).toFloat(),
                        (h - getSp(4)).toFloat()
                    )
                canvas.drawBitmap(scaledLogo, src, dst, p)
            } else {
                val logo = Glide.with(localDialog.context).asBitmap()
                    .load(R.drawable.ic_graffiti_info_logo).submit().get()
                val scaledLogo = Bitmap.createScaledBitmap(
                    logo,
                    46 * magnification,
                    18 * magnification,
                    false
                )

                val src = Rect(0, 0, 46 * magnification, 18 * magnification)
                val dst =
                    RectF(
                        (w - leftPadding - 46 * magnification).toFloat(),
                        h - getSp(4) - p.textSize - 18 * magnification,
                        (w - leftPadding).toFloat(),
                        h - getSp(4) - p.textSize
                    )
                canvas.drawBitmap(scaledLogo, src, dst, p)
                // 设置阴影
                p.setShadowLayer(1f, 1.0F, 1.0f, localDialog.context.resources.getColor(R.color.black))

                val textWidth = p.measureText(text.toString())
                canvas.drawText(
                    text.toString(),
                    w - textWidth - getDp(magnification * 2),
                    (h - getDp(4)).toFloat(),
                    p
                )
            }

            // Saved under a .png name for both .png and .jpg sources; raw is handed to the
            // dialog's saveBitmap with this path.
            savePaht = localDialog.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + "${System.currentTimeMillis()}" + "$" + ".png"
            localDialog.saveBitmap(
                raw,
                savePaht
            )
        }

        // Publishing step: copy into MediaStore on Android 10+, otherwise ask the media scanner to
        // index the file.
        try {
            // RELATIVE_PATH and android.os.FileUtils.copy both need API 29, so they stay inside
            // this branch.
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                // 适配android 10
                val fileInputStream: InputStream?
                val outputStream: OutputStream?
                val saveFile = File(savePaht)
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, saveFile.name)
                values.put(MediaStore.Images.Media.MIME_TYPE, localDialog.getMimeType(saveFile))
                // 路径
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                //执行插入操作
                val resolver: ContentResolver = BaseApplication.baseAppContext.contentResolver
                // Creates the gallery row with the name, MIME type and DCIM folder given above. A
                // null result means no row exists to write into.
                val insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                if (insertUri == null) {
                    // Returning here skips the success toast.
                    LiveEventBus.get<Any>("hide_loading_dialog").post("hide_loading_dialog")
                    localDialog.dismiss()
                    return
                }
                // Copies the bytes of the Downloads file into the new row's stream; no copy
                // happens if the resolver returns no stream.
                try {
                    outputStream = resolver.openOutputStream(insertUri)
                    fileInputStream = FileInputStream(saveFile)
                    if (outputStream != null) {
                        FileUtils.copy(fileInputStream, outputStream)
                    }
                    fileInputStream.close()
                    outputStream?.close()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    // On a copy failure the new row is deleted so the gallery keeps no empty
                    // entry, and the method returns without the toast.
                    resolver.delete(insertUri, null, null)
                    LiveEventBus.get<Any>("hide_loading_dialog").post("hide_loading_dialog")
                    localDialog.dismiss()
                    return
                }
            } else {
                // 适配android 10以前
                val mimeTypes = arrayOf(localDialog.getMimeType(file))
                MediaScannerConnection.scanFile(
                    BaseApplication.baseAppContext,
                    arrayOf(file.absolutePath),
                    mimeTypes,
                    MediaScannerConnection.OnScanCompletedListener { _, _ -> }
                )
            }


            // 更新相册
            val uri = Uri.fromFile(File(savePaht))
            // A scan broadcast for the saved path, sent after either API branch.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            BaseApplication.baseAppContext.sendBroadcast(intent)
        } catch (e: Exception) {
            // Errors in this block are only printed; control then continues to the closing events
            // below.
            e.printStackTrace()
        }
        // Closing order: hide the loading dialog, post the save_success toast, then dismiss the
        // dialog.
        LiveEventBus.get<Any>("hide_loading_dialog").post("hide_loading_dialog")
        LiveEventBus.get<Any>("dialog_toast").post(R.string.save_success)
        localDialog.dismiss()
    }
}
