/*
 * Builds a shareable card from a local picture: the image is scaled to 552 px wide and placed on a
 * 600 px white canvas, with the caption, an author line, a dashed divider, the icon, the app name
 * and the description drawn below it. A GIF is decoded into frames. Each frame gets the same
 * layout and is re-encoded into an animated GIF in memory, with progress posted on the main
 * thread. A PNG or JPG is drawn once and passed to saveBitmap. The file goes to the app's external
 * downloads directory and is then published to the gallery. Glide's blocking get calls tie up the
 * calling thread for the whole run.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.text.TextPaint
import android.text.TextUtils
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.utils.gif.AnimatedGifEncoder
import com.tornerex.diantu.utils.gif.GifDecoder
import com.bumptech.glide.Glide
import com.hyy.highlightpro.util.getDp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * The file name's ending picks the branch: ".gif" is animated, ".png" or ".jpg" is static. Any
 * other ending skips both branches and goes straight to the gallery step.
 */
internal suspend fun ScrawlDetailActivity.saveScrawl(picLocalPath: String, text: String, username: String){

    // 设置画笔
    val textPaint = Paint().apply {
        isAntiAlias=true
        // 文字左对齐
        textAlign = Paint.Align.LEFT
    }

    // The icon is loaded synchronously and scaled to 68x68, which matches the source Rect used in
    // drawBitmap later.
    val avatar = Glide.with(this).asBitmap().load(R.drawable.diantu).submit().get()
    val scaledAvatar=Bitmap.createScaledBitmap(avatar, 68, 68, false)
    var localPath=""
    val picFile= File(picLocalPath)
    if (picFile.name.endsWith(".gif")){
        val gifDecoder= GifDecoder()
        gifDecoder.read(FileInputStream(picFile))
        val frameCount=gifDecoder.frameCount
        // This one delay value is applied to every output frame, so per-frame timing in the source
        // is not kept.
        val delay=gifDecoder.delay
        val bos= ByteArrayOutputStream()
        val encoder= AnimatedGifEncoder()
        encoder.quality=10
        encoder.start(bos)
        encoder.repeat=0
        encoder.delay=delay/10
        // Every decoded frame is held in memory at once before any drawing starts.
        val frameList= mutableListOf<Bitmap>()
        repeat(frameCount){i->
            frameList.add(gifDecoder.getFrame(i))
        }
        frameList.onEachIndexed { index, frame ->
            val scaledWidth=552 //图片缩放宽度
            // Height keeps the aspect ratio. For example, a 400x300 frame gives 552*300/400 = 414,
            // so the canvas is 414+246 = 660 tall.
            val scaledHeight=scaledWidth*frame.height/frame.width //图片缩放高度
            val bitmap=Bitmap.createBitmap(600,scaledHeight+246, Bitmap.Config.ARGB_8888) //创建canvas
            val scaledFrame=Bitmap.createScaledBitmap(frame, scaledWidth, scaledHeight, false)  //缩放图片
            for (w in 0 until bitmap.width){
                for (h in 0 until bitmap.height){
                    bitmap.setPixel(w,h,Color.WHITE)
                    // The copied region is x 24..575 and y 24..scaledHeight+23, because
                    // bitmap.height-222 equals scaledHeight+24. The source indices w-24 and h-24
                    // therefore stay within the 552 x scaledHeight frame, and every other pixel
                    // stays white.
                    if (w>=24&&h>=24&&w<576&&h<bitmap.height-222){
                        bitmap.setPixel(w,h,scaledFrame.getPixel(w-24,h-24))
                    }
                }
            }
            val canvas= Canvas(bitmap)
            textPaint.textSize=22f
            textPaint.color =resources.getColor(R.color.main_text_color)
            canvas.run {
                // The ellipsis uses a separate TextPaint with the same size so the cut matches the
                // measured width. The caption baseline is 46 px below the picture's bottom edge at
                // scaledHeight+24.
                if (textPaint.measureText(text)>552){ //文字笔迹>552
                    val ellText=TextUtils.ellipsize(text, TextPaint().apply {
                        textSize=22f
                        color =resources.getColor(R.color.main_text_color)
                    },552f,TextUtils.TruncateAt.END).toString()
                    drawText(ellText,24f,scaledHeight+70f,textPaint)
                }else{
                    drawText(text,24f,scaledHeight+70f,textPaint)
                }
                // textPaint is shared and mutated between draws, so each drawText depends on the
                // size and color set just before it.
                textPaint.textSize=20f
                textPaint.color =resources.getColor(R.color.gray)
                drawText("${resources.getString(R.string.pub_forum_by)}$username",24f,scaledHeight+106f,textPaint)
                //绘制虚线分割线
                val lineY=scaledHeight+130f
                drawLine(24f,lineY,bitmap.width-24f,lineY,Paint().apply {
                    isAntiAlias=true
                    color=resources.getColor(R.color.gray)
                    pathEffect=DashPathEffect(floatArrayOf(getDp(2f),getDp(2f)),0f)
                })
                //绘制图标以及标题
                drawBitmap(scaledAvatar,Rect(0,0,68,68), RectF(24f,scaledHeight+154f,92f,scaledHeight+222f),textPaint)
                // The icon just drawn spans x 24..92 and ends at scaledHeight+222, which is 24 px
                // above the canvas bottom. The text to its right starts at x 104.
                textPaint.textSize =20f
                textPaint.color =resources.getColor(R.color.main_text_color)
                //应用名称
                drawText(resources.getString(com.tornerex.common.R.string.app_name),104f,scaledHeight+178f,textPaint)
                textPaint.textSize =20f
                textPaint.color =resources.getColor(R.color.gray)
                //应用简介
                drawText(resources.getString(R.string.app_desc),104f,scaledHeight+218f,textPaint)
            }
            // The frame is added only after all its drawing is done. Progress is reported as
            // index+1 over the total, e.g. "3/10".
            encoder.addFrame(bitmap)
            withContext(Dispatchers.Main) {
                showProgressDialog("${index+1}/${frameList.size}")
            }
        }
        // finish must run before bos is written out, or the encoded GIF would be incomplete.
        encoder.finish()
        try {
            // If this write fails, the function returns without reaching the gallery step. The
            // finally block still closes bos.
            val path=getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath+File.separator+"${System.currentTimeMillis()}$.gif"
            localPath=path
            FileOutputStream(path).use { fos ->
                bos.writeTo(fos)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }finally {
            bos.flush()
            bos.close()
        }
    }else if (picFile.name.endsWith(".png") || picFile.name.endsWith(".jpg")) {
        // The static branch repeats the GIF frame layout once on a single bitmap, using the same
        // offsets and text positions.
        val picRaw = Glide.with(this).asBitmap().load(picLocalPath).submit().get()
        val scaledWidth=552 //图片缩放宽度
        // Same aspect-ratio scaling as the GIF frames, e.g. 1104x828 gives 552*828/1104 = 414.
        val scaledHeight=scaledWidth*picRaw.height/picRaw.width //图片缩放高度
        val bitmap = Bitmap.createBitmap(600,246+scaledHeight, Bitmap.Config.ARGB_8888)
        val scaledPic=Bitmap.createScaledBitmap(picRaw, scaledWidth, scaledHeight, false)
        for (w in 0 until bitmap.width){
            for (h in 0 until bitmap.height){
                bitmap.setPixel(w,h,Color.WHITE)
                if (w>=24&&h>=24&&w<576&&h<bitmap.height-222){
                    bitmap.setPixel(w,h,scaledPic.getPixel(w-24,h-24))
                }
            }
        }
        val canvas= Canvas(bitmap)
        textPaint.textSize=22f
        textPaint.color =resources.getColor(R.color.main_text_color)
        canvas.run {
            if (textPaint.measureText(text)>552){ //文字笔迹>552
                val ellText=TextUtils.ellipsize(text, TextPaint().apply {
                    textSize=22f
                    color =resources.getColor(R.color.main_text_color)
                },552f,TextUtils.TruncateAt.END).toString()
                drawText(ellText,24f,scaledHeight+70f,textPaint)
            }else{
                drawText(text,24f,scaledHeight+70f,textPaint)
            }
            textPaint.textSize=20f
            textPaint.color =resources.getColor(R.color.gray)
            drawText("${resources.getString(R.string.pub_forum_by)}$username",24f,scaledHeight+106f,textPaint)
            //绘制虚线分割线
            val lineY=scaledHeight+130f
            drawLine(24f,lineY,bitmap.width-24f,lineY,Paint().apply {
                isAntiAlias=true
                color=resources.getColor(R.color.gray)
                pathEffect=DashPathEffect(floatArrayOf(getDp(2f),getDp(2f)),0f)
            })
            //绘制图标以及标题
            drawBitmap(scaledAvatar,Rect(0,0,68,68), RectF(24f,scaledHeight+154f,92f,scaledHeight+222f),textPaint)
            textPaint.textSize =20f
            textPaint.color =resources.getColor(R.color.main_text_color)
            //应用名称
            drawText(resources.getString(com.tornerex.common.R.string.app_name),104f,scaledHeight+178f,textPaint)
            textPaint.textSize =20f
            textPaint.color =resources.getColor(R.color.gray)
            //应用简介
            drawText(resources.getString(R.string.app_desc),104f,scaledHeight+218f,textPaint)
        }

        val path=getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath+File.separator+"${System.currentTimeMillis()}$.png"
        localPath = path
        // The static card is written by the activity's saveBitmap to the timestamped path recorded
        // in localPath.
        this@saveScrawl.saveBitmap(bitmap,path)
    }
    //插入媒体库，保存到相册
    try {
        // On Q and later, a MediaStore row is created under DCIM and the saved file is copied into
        // it. A null insert result ends the function.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            //数据库中的图片类型兼容Android Q分区存储，
            val savedFile=File(localPath)
            val name =savedFile. name
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME,name)
            values.put(MediaStore.Images.Media.MIME_TYPE,getMimeType(savedFile))
            values.put(MediaStore.Images.Media.RELATIVE_PATH,Environment.DIRECTORY_DCIM)
            val contentResolver =BaseApplication.baseAppContext.contentResolver
            val uri=contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values) ?: return
            try {
                contentResolver.openOutputStream(uri).use { pic ->
                    FileInputStream(savedFile).use { fileIn ->
                        if ( pic != null){
                            FileUtils.copy(fileIn,pic)
                        }
                    }
                }
            } catch (e: Exception) {
                // If the copy fails, the inserted row is removed so no empty gallery entry
                // remains.
                contentResolver.delete(uri,null,null)
                e.printStackTrace()
            }
        }else{
            // Before Q, the saved file is handed to the media scanner with its MIME type. The
            // completion callback does nothing.
            MediaScannerConnection.scanFile(BaseApplication.baseAppContext,
                arrayOf(localPath),
                arrayOf(getMimeType(File(localPath)))) { _, _ -> }
        }
        //通知图库更新
        val file = Uri.fromFile(File(localPath))
        // This scan broadcast is sent after either branch, as long as no exception was thrown
        // before it.
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, file)
        BaseApplication.baseAppContext.sendBroadcast(scanIntent)
    } catch (e: Exception) {
        // Failures while publishing to the gallery are only printed. The file in the downloads
        // directory is left in place.
        e.printStackTrace()
    }


}
