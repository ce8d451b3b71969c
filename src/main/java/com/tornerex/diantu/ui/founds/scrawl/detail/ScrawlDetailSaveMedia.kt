/*
 * Stamps a logo and a nickname credit onto a GIF, PNG or JPG, writes the result to the app's
 * external Downloads folder, then publishes it to shared media. A GIF is decoded into frames, and
 * each frame is rescaled, stamped and added to an in-memory animated GIF, with progress reported
 * on the main thread after each frame. A still image takes the same stamping steps once. Glide's
 * submit().get() blocks, so callers run this off the main thread, as saveScrawlProgress does on
 * IO.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.utils.gif.AnimatedGifEncoder
import com.tornerex.diantu.utils.gif.GifDecoder
import com.bumptech.glide.Glide
import com.hyy.highlightpro.util.dp
import com.hyy.highlightpro.util.sp
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun ScrawlDetailActivity.saveScrawlMedia(
    path: String,
    nickName: String,
    p: Paint
) {
    var file = File(path)
    var newFilePath = ""
    // Extensions are matched case-sensitively, so only lowercase .gif, .png and .jpg get
    // watermarked.
    if (file.name.endsWith(".gif")) {
        var decoder = GifDecoder()
        decoder.read(file.inputStream())
        var count = decoder.frameCount
        val duration = decoder.getDuration()
        var stream = ByteArrayOutputStream()
        val encoder = AnimatedGifEncoder()
        encoder.quality = 10
        encoder.start(stream)
        encoder.setRepeat(0)
        encoder.setDelay(duration)
        var frames = ArrayList<Bitmap>()
        // All frames are decoded first so the whole list can be handed to showBitmapProgress with
        // the running count.
        for (i in 0 until count) {
            frames.add(decoder.getFrame(i))
        }
        // number of frames already watermarked and added to the encoder
        var progress = 0
        for (bitmap in frames) {
            val note = resources.getString(R.string.scrawl_watermark_make_by_text) + nickName
            var width = 1000
            var height = 500
            // The ratio uses integer division. A 1200x400 frame gives 3, so the target is
            // 1000x333. 1000x400 gives 2, so the target is 1000x500. A portrait 400x800 gives 0,
            // which is raised to 1, so the width becomes 500.
            if (bitmap.width / bitmap.height > 2) {
                height = 1000 / (bitmap.width / bitmap.height)
            } else {
                width = (bitmap.width / bitmap.height).coerceAtLeast(1) * height
            }

            // 水印小图像素大小
            val definition: Int
            // Only ratio 1, which includes portrait sources, gets the 500x500 canvas, smaller text
            // and logo scale 2 (92x36). Wider targets use scale 3 (138x54).
            if (width / height == 1) {
                definition = 2
                p.textSize = 6f.sp
                width = 500
                height = 500
            } else {
                p.textSize = 9f.sp
                definition = 3
            }

            // The source is stretched to width x height without filtering, whatever its exact
            // proportions.
            var gCopy = Bitmap.createScaledBitmap(bitmap, width, height, false)
            val canvas = Canvas(gCopy)

            // The logo is fetched through Glide again for every frame, blocking until the bitmap
            // is ready.
            val logoBM = Glide.with(this@saveScrawlMedia)
                .asBitmap()
                .load(R.drawable.ic_scrawl_logo)
                .submit()
                .get()
            val logoWidth = 46 * definition
            val logoHeight = 18 * definition
            val logo = Bitmap.createScaledBitmap(logoBM, logoWidth, logoHeight, false)
            // The logo sits 8 px from the right edge. Its bottom is 4sp plus one text size above
            // the canvas bottom, which leaves a band for the nickname line.
            canvas.drawBitmap(
                logo,
                Rect(0, 0, logoWidth, logoHeight),
                RectF(
                    width - logoWidth - 8.toFloat(),
                    (height - 4.sp - p.textSize - logoHeight).toFloat(),
                    width - 8.toFloat(),
                    (height - 4.sp - p.textSize)
                ), p
            )
            // p is the caller's Paint and keeps this shadow and text size. Every later frame's
            // logo is therefore drawn with the shadow as well.
            p.setShadowLayer(1F, 1F, 1F, resources.getColor(R.color.white))
            // The text is right-aligned by measuring it: x is width minus the text width minus
            // definition*2 dp, with the baseline 4dp above the bottom.
            canvas.drawText(
                note,
                (width - p.measureText(note) - (definition * 2).dp),
                (height - 4.dp).toFloat(),
                p
            )

            encoder.addFrame(gCopy)
            progress++
            withContext(Dispatchers.Main) {
                // The coroutine waits for this main-thread update before stamping the next frame.
                // The Ref wrappers carry the count and the frame list in the form the function
                // takes.
                showBitmapProgress(Ref.IntRef().apply { element = progress }, Ref.ObjectRef<List<Bitmap>>().apply { element = frames })
            }

        }
        // finish completes the GIF bytes in stream, and only afterwards are they written to disk.
        encoder.finish()
        // A failed write is logged and the publishing below is skipped.
        try {
            // The file name is the current millisecond time, a literal $ and the extension.
            newFilePath =
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + System.currentTimeMillis() + "$" + ".gif"
            FileOutputStream(newFilePath).use { fos ->
                stream.writeTo(fos)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        } finally {
            // The stream is closed whether the write succeeded or not.
            stream.flush()
            stream.close()
        }
    } else if (file.name.endsWith(".png") || file.name.endsWith(".jpg")) {
        // This load blocks the thread. The steps below repeat the per-frame stamping once and
        // report no progress.
        val g = Glide.with(this@saveScrawlMedia)
            .asBitmap()
            .load(path)
            .submit()
            .get()
        val note = resources.getString(R.string.scrawl_watermark_make_by_text) + nickName
        var width = 1000
        var height = 500
        if (g.width / g.height > 2) {
            height = 1000 / (g.width / g.height)
        } else {
            width = (g.width / g.height).coerceAtLeast(1) * height
        }

        // 水印小图像素大小
        val definition: Int
        if (width / height == 1) {
            definition = 2
            p.textSize = 6f.sp
            width = 500
            height = 500
        } else {
            p.textSize = 9f.sp
            definition = 3
        }

        var gCopy = Bitmap.createScaledBitmap(g, width, height, false)
        val canvas = Canvas(gCopy)

        val logoBM = Glide.with(this@saveScrawlMedia)
            .asBitmap()
            .load(R.drawable.ic_scrawl_logo)
            .submit()
            .get()
        val logoWidth = 46 * definition
        val logoHeight = 18 * definition
        val logo = Bitmap.createScaledBitmap(logoBM, logoWidth, logoHeight, false)
        canvas.drawBitmap(
            logo,
            Rect(0, 0, logoWidth, logoHeight),
            RectF(
                width - logoWidth - 8.toFloat(),
                (height - 4.sp - p.textSize - logoHeight).toFloat(),
                width - 8.toFloat(),
                (height - 4.sp - p.textSize)
            ), p
        )
        p.setShadowLayer(1F, 1F, 1F, resources.getColor(R.color.white))
        canvas.drawText(
            note,
            (width - p.measureText(note) - (definition * 2).dp),
            (height - 4.dp).toFloat(),
            p
        )

        newFilePath =
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + System.currentTimeMillis() + "$" + ".png"
        // This call is outside any try here, so anything it throws leaves the function before
        // publishing.
        saveBitmap(gCopy, newFilePath)
    }


    try {
        // From Q on, a MediaStore row under DCIM is created and the Downloads copy is streamed
        // into it. DISPLAY_NAME reuses the timestamped name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val f = File(newFilePath)
            val contentValues = ContentValues().apply {
                val contentType = getMimeType(f)
                put(MediaStore.Images.Media.DISPLAY_NAME, f.name)
                put(MediaStore.Images.Media.MIME_TYPE, contentType)
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM
                )
            }
            val resolver: ContentResolver = BaseApplication.getBaseAppContext().contentResolver
            // Returning here also skips the scan broadcast below.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: // if content can't be used, don't do anything else
                return
            val out: OutputStream?

            try {
                out = resolver.openOutputStream(uri)
                out.use {
                    FileInputStream(f).use { fileInputStream ->
                        if (out != null) {
                            // android.os.FileUtils.copy exists only from Q, matching the SDK check
                            // above.
                            FileUtils.copy(fileInputStream, out)
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // Before Q the system scanner is asked to index the path, with
            // ScrawlDetailScanListener as the completion callback.
            MediaScannerConnection.scanFile(
                BaseApplication.getBaseAppContext(),
                arrayOf(file.absolutePath),
                arrayOf(getMimeType(file)),
                ScrawlDetailScanListener()
            )
        }

        // Both branches end with a scan broadcast for the Downloads copy. Any exception while
        // publishing is only logged.
        val uri = Uri.fromFile(File(newFilePath))
        BaseApplication.getBaseAppContext().sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                uri
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
