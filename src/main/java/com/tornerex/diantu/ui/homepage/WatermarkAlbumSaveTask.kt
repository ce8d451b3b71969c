/*
 * Adds a logo image and a "created by" text line naming the nickname to a local picture, then
 * copies the result into the device gallery. run shows a progress dialog on Main and moves the
 * work to IO. For a GIF, every frame is decoded, scaled, stamped and re-encoded into an in-memory
 * GIF, which is written to the app's Downloads folder. A PNG, JPG, JPEG or WEBP image takes the
 * same drawing steps once and is written through the activity's saveBitmap. The output is then
 * added to MediaStore under DCIM on Android Q and later, or passed to the media scanner on older
 * versions, and a scan broadcast follows.
 */
package com.tornerex.diantu.ui.homepage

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
import com.ixdarex.czh.common.ext.toast
import com.hyy.highlightpro.util.getDp
import com.hyy.highlightpro.util.getSp
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * textPaint is shared with the caller, and each drawing pass changes its text size and shadow
 * layer.
 */
internal class WatermarkAlbumSaveTask(activity: HomePageActivity,filePath:String,nickname:String,textPaint:Paint) {
    private val activity = activity
    private val filePath = filePath
    private val nickname = nickname
    private val textPaint = textPaint

    suspend fun run() {
        // The outer Main context keeps the dialog and toast calls on the UI thread. saveFile runs
        // on IO, where its blocking Glide and file calls are allowed.
        withContext(Dispatchers.Main) {
            activity.showProgressDialog()
            try {
                withContext(Dispatchers.IO){
                    saveFile()
                }
            } catch (e: CancellationException) {
                // Rethrowing cancellation keeps a cancelled job from being reported as a failed
                // download. The finally block still dismisses the dialog.
                throw e
            } catch (e: Exception) {
                // A picture that cannot be loaded or decoded is reported, not thrown on Main.
                activity.apply { toast(resources.getString(R.string.download_failed)) }
                // This return skips the success toast, and the finally block runs first.
                return@withContext
            } finally {
                activity.cancelLoadingDialog()
            }
            // The success toast appears whenever saveFile returns without throwing, including when
            // one of its own catch blocks only printed an error.
            activity.apply { toast(resources.getString(R.string.download_successful)) }

        }
    }

    /**
     * targetPath is set by whichever format branch runs and is then used by the gallery step
     * below.
     */
    private suspend fun saveFile(){
        var targetPath =""
        val file = File(filePath)
        val fileName = file.name
        // The extension match ignores case, so ".GIF" or ".PNG" takes its branch too.
        if (fileName.endsWith(".gif", ignoreCase = true)) {
            val gifDecoder = GifDecoder()
            gifDecoder.read(FileInputStream(file))
            val frameCount = gifDecoder.frameCount
            // Only the first frame's delay is read, and it is applied to every output frame after
            // dividing by 10.
            val frameDelay = gifDecoder.getDelay(0)

            val fileTmp = ByteArrayOutputStream()
            val aGifEncoder = AnimatedGifEncoder()
            aGifEncoder.sample = 10
            aGifEncoder.start(fileTmp)
            aGifEncoder.repeat = 0
            aGifEncoder.delay = frameDelay / 10
            val frames: MutableList<Bitmap> = mutableListOf()

            // All decoded frames are held in memory before any drawing starts, so memory use grows
            // with the frame count.
            for (i in 0 until frameCount) {
                val frame = gifDecoder.getFrame(i)
                frames.add(frame)
            }
            var finishCount = 0
            for (i in 0 until frames.size) {
                //水印1
                val watermark1 = activity.resources.getString(R.string.string_creat_by) + nickname
                //水印2
                var targetWidth: Int
                var targetHeight:Int
                // The aspect ratio uses integer division, so it is truncated. For example, a
                // 3000x1000 frame gives 3, which is above 2, so the size becomes 1000 wide and
                // 1000/3 = 333 high. A 500x1000 portrait gives 0, so it becomes 250x500.
                if(frames[i].width/frames[i].height>2){
                    targetHeight = 1000/(frames[i].width/frames[i].height)
                    targetWidth = 1000
                }else{
                    targetHeight=500
                    targetWidth = 500* frames[i].width/frames[i].height
                }
                // mark2Scale sets the logo size: 2 gives 92x36 px and 3 gives 138x54 px. The
                // square case also uses the smaller 6sp text.
                val mark2Scale = if(targetWidth/targetHeight==1) 2 else 3
                textPaint.textSize = if(targetWidth/targetHeight==1) getSp(6f) else getSp(9f)
                // A frame whose truncated ratio is 1 is forced to 500x500. For example, 800x600
                // first becomes 666x500, and 666/500 = 1, so it ends up as 500x500. A 1200x500
                // frame gives 2, so it stays 1200x500 with scale 3.
                if(targetWidth/targetHeight==1){
                    targetHeight = 500
                    targetWidth = 500
                }
                val targetBitmap = Bitmap.createScaledBitmap(frames[i], targetWidth, targetHeight, false)
                val canvas = Canvas(targetBitmap)
                // submit().get() blocks until Glide has decoded the drawable. The logo is loaded
                // again for each frame.
                val watermark2BitmapTmp: Bitmap =
                    Glide.with(activity)
                        .asBitmap()
                        .load(R.drawable.ic_mark2)
                        .submit()
                        .get()
                val watermark2Bitmap =
                    Bitmap.createScaledBitmap(watermark2BitmapTmp, mark2Scale*46, mark2Scale*18,false)

                // The logo's right edge sits 8 px from the right. Its bottom sits getSp(4) plus
                // the text size above the bottom. On a 500x500 frame with scale 2, it spans x from
                // 400 to 492.
                canvas.drawBitmap(
                    watermark2Bitmap,
                    Rect(0, 0, mark2Scale*46, mark2Scale*18), RectF( (targetWidth-mark2Scale*46-8).toFloat(), (targetHeight - getSp(4) - textPaint.textSize - mark2Scale*18), (targetWidth-8).toFloat(), (targetHeight - getSp(4) - textPaint.textSize) ), textPaint)
                // The white shadow stays set on the shared paint after this point, so it carries
                // into later frames and later calls.
                textPaint.setShadowLayer(1f, 1f, 1f, activity.resources.getColor(R.color.white))
                // The text is right-aligned: x is the width minus the measured text width minus
                // getDp(mark2Scale*2), and the baseline is getDp(4) above the bottom edge.
                canvas.drawText(
                    watermark1, (targetWidth - textPaint.measureText(watermark1) - getDp(mark2Scale*2)).toFloat(),
                    (targetHeight - getDp(4)).toFloat(), textPaint
                )
                // Frames are added in their decoded order. The progress dialog is then updated on
                // Main with text such as "3/12".
                aGifEncoder.addFrame(targetBitmap)
                finishCount++
                withContext(Dispatchers.Main){
                    activity.apply { showProgressDialog("$finishCount/${frames.size}") }
                }
            }
            // finish must run before fileTmp is copied, so that the buffer holds the complete GIF.
            aGifEncoder.finish()
            //保存gif
            try {
                // The name comes from the current time in milliseconds, under the app-specific
                // Downloads directory.
                val targetFileDir = "${activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}${System.currentTimeMillis()}$.gif"
                targetPath = targetFileDir
                val fos = FileOutputStream(targetFileDir)
                // A write failure here is only printed. targetPath is already set, so the gallery
                // step still runs.
                fileTmp.writeTo(fos)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                fileTmp.flush()
                fileTmp.close()
            }
        } else if (fileName.endsWith(".png", ignoreCase = true) || fileName.endsWith(".jpg", ignoreCase = true) ||
            fileName.endsWith(".jpeg", ignoreCase = true) || fileName.endsWith(".webp", ignoreCase = true)) {
            //水印1
            val bitmap = Glide.with(activity).asBitmap().load(filePath).submit().get()
            val watermark1 = activity.resources.getString(R.string.string_creat_by) + nickname
            //水印2
            var targetWidth: Int
            var targetHeight: Int
            if(bitmap.width/bitmap.height>2){
                targetHeight = 1000/(bitmap.width/bitmap.height)
                targetWidth = 1000
            }else{
                targetHeight=500
                targetWidth = 500* bitmap.width/bitmap.height
            }
            val mark2Scale = if(targetWidth/targetHeight==1) 2 else 3
            textPaint.textSize = if(targetWidth/targetHeight==1) getSp(6f) else getSp(9f)
            if(targetWidth/targetHeight==1){
                targetHeight = 500
                targetWidth = 500
            }
            val targetBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false)
            val canvas = Canvas(targetBitmap)
            val watermark2BitmapTmp: Bitmap =
                Glide.with(activity)
                    .asBitmap()
                    .load(R.drawable.ic_mark2)
                    .submit()
                    .get()
            val watermark2Bitmap =

                Bitmap.createScaledBitmap(watermark2BitmapTmp, mark2Scale*46, mark2Scale*18,false)
            canvas.drawBitmap(
                watermark2Bitmap,
                Rect(0, 0, mark2Scale*46, mark2Scale*18), RectF( (targetWidth-mark2Scale*46-8).toFloat(), (targetHeight - getSp(4) - textPaint.textSize - mark2Scale*18), (targetWidth-8).toFloat(), (targetHeight - getSp(4) - textPaint.textSize) ), textPaint)
            textPaint.setShadowLayer(1f, 1f, 1f, activity.resources.getColor(R.color.white))
            canvas.drawText(
                watermark1, (targetWidth - textPaint.measureText(watermark1) - getDp(mark2Scale*2)).toFloat(),
                (targetHeight - getDp(4)).toFloat(), textPaint
            )
            //图片文件夹
            val targetPathTmp = "${activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}${System.currentTimeMillis()}$.png"
            targetPath = targetPathTmp
            // The watermarked bitmap goes to the timestamped path through the activity's
            // saveBitmap.
            activity.saveBitmap(targetBitmap,targetPath)
        }
        try {

            // From Q onward, the file is inserted as a MediaStore image with RELATIVE_PATH DCIM,
            // so the copy shows up there. FileUtils.copy exists only from API 29, which this check
            // guarantees.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val videoFile: File = File(targetPath)
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, videoFile.name)
                contentValues.put(
                    MediaStore.Images.Media.MIME_TYPE,
                    activity.getMimeType(videoFile)
                )
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM
                )
                val resolver: ContentResolver =
                    BaseApplication.baseAppContext.contentResolver
                val uri: Uri =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues) ?: return

                try {
                    // The bytes are copied from the saved file into the new MediaStore entry. Any
                    // failure is printed and not rethrown.
                    val out = resolver.openOutputStream(uri)
                    val buf = FileInputStream(videoFile)
                    out?.let { FileUtils.copy(buf, it) }
                    buf?.close()
                    out?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // 把文件插入到系统图库
                MediaScannerConnection.scanFile(
                    BaseApplication.baseAppContext,
                    arrayOf(file.absolutePath),
                    arrayOf(activity.getMimeType(file))
                ) { _, _ ->
                }
            }
            //以上是保存到DCIM
            //发送广播通知系统保存
            val uri = File(targetPath).run {
                Uri.fromFile(this)
            }
            val resultIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri)
            BaseApplication.baseAppContext.sendBroadcast(resultIntent)
        } catch (e: Exception) {
            // 保存文件失败
            e.printStackTrace()
        }
    }
}
