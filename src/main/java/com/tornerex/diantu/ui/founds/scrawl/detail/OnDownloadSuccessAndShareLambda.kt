/*
 * Builds a shareable card from a downloaded GIF, PNG or JPG and passes the resulting file to
 * ImageUtils.saveImage, running as a resumable coroutine body. invoke makes a fresh copy through
 * create and runs invokeSuspend with label 0. For a .gif, every frame is decoded and drawn into a
 * 600px-wide white card with a caption, nickname line, dashed divider, 68px icon and two text
 * rows; the cards are re-encoded into an in-memory GIF, written to the app's external downloads
 * folder, and progress is posted to the view model after each frame. For .png or .jpg, one card is
 * drawn and handed to viewModel.saveBitmap. The label and savedOutputPath fields carry state
 * across that suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Environment
import android.text.TextPaint
import android.text.TextUtils

import androidx.camera.camera2.internal.z_2
import androidx.core.content.ContextCompat

import com.tornerex.common.utils.gif.AnimatedGifEncoder
import com.tornerex.common.utils.gif.GifDecoder
import com.tornerex.diantu.ui.founds.scrawl.detail.callback.SavePhotoCallback
import com.tornerex.library.utils.ImageUtils
import com.hyy.highlightpro.util.getDp

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the captured arguments; create copies all of them into a new instance, so each invoke
 * starts from label 0 with the same inputs.
 */
internal class OnDownloadSuccessAndShareLambda(
    private val context: Context,
    private val filePath: String,
    private val content: String?,
    private val nickname: String?,
    private val viewModel: ScrawlDetailV2ViewModel,
    private val isNeedToShared: Boolean, completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * State-machine step: 0 means not yet started and 1 means waiting on saveBitmap; any other
     * value makes invokeSuspend throw.
     */
    private var label = 0
    /**
     * Keeps the PNG/JPG output path across a suspension, because the locals of invokeSuspend are
     * lost once it returns COROUTINE_SUSPENDED.
     */
    private var savedOutputPath: Any? = null

    /**
     * Runs one step per call. Label 0 does all the drawing and either finishes or suspends inside
     * saveBitmap; label 1 reads the stored path and finishes. Every finishing branch calls
     * ImageUtils.saveImage with the output path and returns Unit.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val path: String
        when (label) {
            1 -> {
                // Resumed after saveBitmap finished
                path = savedOutputPath as String
                // Rethrows a failure from saveBitmap, so saveImage is reached only after the
                // bitmap was saved.
                result.getOrThrow()
                ImageUtils.saveImage(context, path)
                return Unit
            }
            0 -> {
                // Rethrows any exception the coroutine was started with; on the first start from
                // invoke the result is Unit.
                result.getOrThrow()
                // One paint is shared by every text run and the icon draw, so its size and color
                // are set again before each run.
                val sharePaint = Paint()
                sharePaint.setAntiAlias(true)
                sharePaint.setTextAlign(Paint.Align.LEFT)
                // Blocks until the bitmap is returned, then forces it to 68x68 so the source
                // Rect(0, 0, 68, 68) used later covers it exactly.
                val qrCodeSaved = Bitmap.createScaledBitmap(
                    com.bumptech.glide.b.e(context).b().g(2131558725).j().get(),
                    68,
                    68,
                    false
                )
                // Only the GIF branch assigns this; the branch for other extensions passes it to
                // saveImage unchanged.
                var tmpPath = ""
                val contentFile = File(filePath)
                // The case-sensitive suffix picks the branch: "clip.gif" takes the animated path,
                // while "clip.GIF" matches neither check and falls to the last branch.
                if (contentFile.getName().endsWith(".gif")) {
                    val gifDecoder = GifDecoder()
                    gifDecoder.read(FileInputStream(contentFile))
                    val frameCount = gifDecoder.getFrameCount()
                    // The delay of frame 0 is applied to the whole output, so every encoded frame
                    // gets the same timing.
                    val delay = gifDecoder.getDelay(0)
                    val gifOutputStream = ByteArrayOutputStream()
                    val encoder = AnimatedGifEncoder()
                    encoder.setQuality(10)
                    // start attaches the in-memory stream before any frame is added; repeat and
                    // delay are set ahead of the first addFrame so they hold for every frame.
                    encoder.start(gifOutputStream)
                    encoder.setRepeat(0)
                    encoder.setDelay(delay)
                    // All frames are decoded before any drawing starts, so every source frame is
                    // held in memory at once.
                    val bitmaps = ArrayList<Bitmap>()
                    for (i in 0 until frameCount)
                        run {
                            bitmaps.add(gifDecoder.getFrame(i))
                        }
                    // Counts the frames already encoded; the count is sent with each progress
                    // update.
                    val progressRef = Ref.IntRef()
                    progressRef.element = 0
                    val colorText = ContextCompat.getColor(context, 2131100443)
                    val colorTextTips = ContextCompat.getColor(context, 2131100453)
                    // Each source frame becomes one card. The 246 extra rows are a 24px top
                    // margin, a footer ending with the icon at picHeight + 222, and 24px below
                    // that.
                    for (bitmap in bitmaps) {
                        // Height of the frame scaled to 552px wide, keeping its aspect ratio
                        val picHeight = 552 * bitmap.height / bitmap.width
                        // Integer math truncates the height: a 300x200 frame gives 552*200/300 =
                        // 368 and a 600x614 card, while a 1000x333 frame gives 183.36, cut to 183.
                        val newBitmap = Bitmap.createBitmap(600, picHeight + 246, Bitmap.Config.ARGB_8888)
                        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 552, picHeight, false)
                        // White card with the picture inset by 24px
                        for (x in 0 until newBitmap.getWidth()) {
                            for (y in 0 until newBitmap.getHeight()) {
                                // -1 is opaque white as an ARGB int. Every pixel is painted white
                                // first, and only those inside the picture rectangle are then
                                // overwritten.
                                newBitmap.setPixel(x, y, -1)
                                if (x >= 24) {
                                    if (y >= 24) {
                                        if (x < 576) {
                                            // The picture rectangle spans x 24..575 and y
                                            // 24..picHeight+23, which maps onto the 552 x
                                            // picHeight scaled bitmap at offset (x-24, y-24), so
                                            // getPixel stays inside its bounds.
                                            if (y < picHeight + 24) {
                                                newBitmap.setPixel(x, y, scaledBitmap.getPixel(
                                                    x - 24,
                                                    y - 24
                                                ))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Footer positions are measured from picHeight with a 24px left margin:
                        // caption baseline +70, nickname line +106, dashed divider +130, icon +154
                        // to +222, app name at x 104 baseline +178, and the last text row +218.
                        val canvas = Canvas(newBitmap)
                        sharePaint.setTextSize(22.0f)
                        sharePaint.setColor(colorText)
                        // Captions wider than the 552px picture are cut with an ellipsis at the
                        // end so they stay inside the right margin; the TextPaint uses the same
                        // 22px size so the measuring and cutting agree.
                        if (sharePaint.measureText(content.toString()) > 552.0f) {
                            canvas.drawText(
                                TextUtils.ellipsize(content.toString(), TextPaint().apply {
                                    setTextSize(22.0f)
                                    setColor(colorText)
                                }, 552.0f, TextUtils.TruncateAt.END).toString(),
                                24.0f,
                                picHeight + 70.0f,
                                sharePaint
                            )
                        } else {
                            canvas.drawText(content.toString(), 24.0f, picHeight + 70.0f, sharePaint)
                        }
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorTextTips)
                        canvas.drawText(z_2.l(context.getString(2131755265), nickname), 24.0f, picHeight + 106.0f, sharePaint)
                        val lineY = picHeight + 130.0f
                        val lineEnd = newBitmap.width - 24.0f
                        canvas.drawLine(24.0f, lineY, lineEnd, lineY, Paint().apply {
                            setAntiAlias(true)
                            setColor(colorTextTips)
                            // Dash and gap are both 2dp converted to pixels, while every other
                            // size here is in raw pixels.
                            setPathEffect(DashPathEffect(floatArrayOf(getDp(2.0f), getDp(2.0f)), 0.0f))
                        })
                        // The destination is 68 wide (24 to 92) and 68 tall, matching the source
                        // Rect, so the icon is drawn unscaled to the left of the text rows at x
                        // 104.
                        canvas.drawBitmap(qrCodeSaved,
                            Rect(0, 0, 68, 68),
                            RectF(24.0f, picHeight + 154.0f, 92.0f, picHeight + 222.0f),
                            sharePaint)
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorText)
                        canvas.drawText(
                            context.getString(com.netease.nimlib.R.string.app_name),
                            104.0f,
                            picHeight + 178.0f,
                            sharePaint
                        )
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorTextTips)
                        canvas.drawText(context.getString(2131756466), 104.0f, picHeight + 218.0f, sharePaint)
                        // Appends the finished card as the next GIF frame, keeping the source
                        // frame order.
                        encoder.addFrame(newBitmap)
                        // Posts progress after each frame; for example, the third of ten frames
                        // sends progress 3 with total 10.
                        val progress = ++progressRef.element
                        val total = bitmaps.size
                        viewModel._savePhotoProgress.postValue(
                            SavePhotoCallback(
                                androidx.recyclerview.widget.a_2.l(progress, "/", total),
                                false,
                                isNeedToShared
                            )
                        )
                    }
                    // finish completes the GIF inside the byte stream; only after this is it
                    // copied to disk.
                    encoder.finish()
                    try {
                        try {
                            // The file name is the current time in milliseconds followed by '$'
                            // and ".gif", placed in the app's external downloads directory.
                            tmpPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.getAbsolutePath() + File.separator + System.currentTimeMillis() + "" + '$' + ".gif"
                            val outputStream = FileOutputStream(tmpPath)
                            gifOutputStream.writeTo(outputStream)
                            outputStream.flush()
                            outputStream.close()
                        } finally {
                            // The in-memory stream is closed whether or not the file write
                            // succeeded.
                            gifOutputStream.flush()
                            gifOutputStream.close()
                        }
                    } catch (e: Exception) {
                        // A failure is printed and swallowed, so saveImage below still runs with
                        // whatever tmpPath holds.
                        e.printStackTrace()
                    }
                    path = tmpPath
                    // The GIF branch never suspends, so it finishes here in the same call.
                    ImageUtils.saveImage(context, path)
                    return Unit
                } else {
                    if (contentFile.getName().endsWith(".png") || contentFile.getName().endsWith(".jpg")) {
                        // Blocks until the still picture is returned as a bitmap.
                        val picture = com.bumptech.glide.b.e(context).b().h(filePath).j().get()
                        // Height of the picture scaled to 552px wide, keeping its aspect ratio
                        val picHeight = 552 * picture.height / picture.width
                        // Uses the same card geometry as a GIF frame; for example, a 1080x1920
                        // picture gives 552*1920/1080 = 981 and a 600x1227 card.
                        val newBitmap = Bitmap.createBitmap(600, picHeight + 246, Bitmap.Config.ARGB_8888)
                        val scaledBitmap = Bitmap.createScaledBitmap(picture, 552, picHeight, false)
                        // White card with the picture inset by 24px
                        for (x in 0 until newBitmap.getWidth()) {
                            for (y in 0 until newBitmap.getHeight()) {
                                newBitmap.setPixel(x, y, -1)
                                if (x >= 24) {
                                    if (y >= 24) {
                                        if (x < 576) {
                                            if (y < picHeight + 24) {
                                                newBitmap.setPixel(x, y, scaledBitmap.getPixel(
                                                    x - 24,
                                                    y - 24
                                                ))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        val colorText2 = ContextCompat.getColor(context, 2131100443)
                        val colorTextTips2 = ContextCompat.getColor(context, 2131100453)
                        val canvas2 = Canvas(newBitmap)
                        sharePaint.setTextSize(22.0f)
                        sharePaint.setColor(colorText2)
                        if (sharePaint.measureText(content.toString()) > 552.0f) {
                            canvas2.drawText(
                                TextUtils.ellipsize(content.toString(), TextPaint().apply {
                                    setTextSize(22.0f)
                                    setColor(colorText2)
                                }, 552.0f, TextUtils.TruncateAt.END).toString(),
                                24.0f,
                                picHeight + 70.0f,
                                sharePaint
                            )
                        } else {
                            canvas2.drawText(content.toString(), 24.0f, picHeight + 70.0f, sharePaint)
                        }
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorTextTips2)
                        canvas2.drawText(z_2.l(context.getString(2131755265), nickname), 24.0f, picHeight + 106.0f, sharePaint)
                        val lineY = picHeight + 130.0f
                        val lineEnd = newBitmap.getWidth() - 24.0f
                        canvas2.drawLine(24.0f, lineY, lineEnd, lineY, Paint().apply {
                            setAntiAlias(true)
                            setColor(colorTextTips2)
                            setPathEffect(DashPathEffect(floatArrayOf(getDp(2.0f), getDp(2.0f)), 0.0f))
                        })
                        canvas2.drawBitmap(qrCodeSaved,
                            Rect(0, 0, 68, 68),
                            RectF(24.0f, picHeight + 154.0f, 92.0f, picHeight + 222.0f),
                            sharePaint)
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorText2)
                        canvas2.drawText(
                            context.getString(com.netease.nimlib.R.string.app_name),
                            104.0f,
                            picHeight + 178.0f,
                            sharePaint
                        )
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorTextTips2)
                        canvas2.drawText(context.getString(2131756466), 104.0f, picHeight + 218.0f, sharePaint)
                        val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        val outputPath =
                            externalFilesDir?.getAbsolutePath() + File.separator + System.currentTimeMillis() + "" + '$' + ".gif"
                        // Stored in the field before saving starts, so the label 1 branch can read
                        // the path after a resume; the name follows the same millisecond-and-'$'
                        // pattern as the GIF branch.
                        savedOutputPath = outputPath
                        // Set before saveBitmap starts, so a resume through this continuation
                        // lands in the finishing branch.
                        label = 1
                        // Resumes this lambda with label 1 if saving suspends
                        if (suspend { viewModel.saveBitmap(newBitmap, outputPath) }
                                .startCoroutineUninterceptedOrReturn(this) === coroutineSuspended) {
                            // Returning the marker tells the caller the work is still pending;
                            // invokeSuspend runs again with label 1 when saveBitmap resumes it.
                            return coroutineSuspended
                        }
                        // saveBitmap finished without suspending, so the work completes here with
                        // the same path.
                        path = outputPath
                        ImageUtils.saveImage(context, path)
                        return Unit
                    } else {
                        // Any other extension produces no image, and saveImage receives the
                        // unassigned tmpPath.
                        path = tmpPath
                        ImageUtils.saveImage(context, path)
                        return Unit
                    }
                }
            }
            else -> {
                // Reached only when label holds a value that no branch sets.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }

    /**
     * Returns a fresh instance holding the same captured values and the given completion; the
     * scope passed as value is not stored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return OnDownloadSuccessAndShareLambda(
            context,
            filePath,
            content,
            nickname,
            viewModel,
            isNeedToShared,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Each call starts a new instance at label 0, so the state machine of one object is never
        // reused across invocations.
        return (create(coroutineScope, continuation) as OnDownloadSuccessAndShareLambda).invokeSuspend(Result.success(Unit))
    }
}
