/*
 * Writes the current pixel graffiti to a timestamped file in the app's external pictures folder on
 * the IO dispatcher, then registers it with the photo album and the media scanner. A single frame
 * becomes a scaled bitmap saved by the activity, while several frames go to GifEncoderUtils. The
 * progress dialog is shown before this work and dismissed at the end. The edit_num event is posted
 * whenever the intent carries editNum, even when nothing was saved.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import com.tornerex.diantu.R
import com.tornerex.diantu.utils.gif.GifEncoderUtils
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GallerySaveJob(private val activity: GraffitiActivity) {
    suspend fun run() {
        activity.showProgressDialog()
        val saved = withContext(Dispatchers.IO) {
            // A gifOrPng of 0 picks a .png name and any other value a .gif name; the frame count,
            // not this flag, picks the encoder below.
            val extStr =
                if (activity.mViewBiding.pixelGraffitiView.gifOrPng == 0) {
                    activity
                        .getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath +
                            File.separator +
                            System.currentTimeMillis() +
                            ".png"
                } else {
                    activity
                        .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        ?.absolutePath +
                            File.separator +
                            System.currentTimeMillis() +
                            ".gif"
                }
            // A null or empty list writes nothing and makes the block return false.
            val arrayList = activity.getBitmapListFormGraffitiView()

            arrayList?.let {
                if (arrayList.size > 0) {
                    if (1 == arrayList.size) {
                        // Height is fixed at 192 and width keeps the grid's aspect ratio: 32x16
                        // gives 384x192, 48x32 gives 288x192. Filtering off keeps hard
                        // pixel edges.
                        val bitmapScale =
                            Bitmap.createScaledBitmap(
                                arrayList[0],
                                activity
                                    .mViewBiding.pixelGraffitiView.arrayWidthSize * 192 / activity
                                    .mViewBiding.pixelGraffitiView.arrayHeightSize,
                                192,
                                false,
                            )
                        activity.saveBitmap(bitmapScale, extStr)
                    } else {
                        // Several frames are encoded together, using the grid size and the same
                        // 192-pixel-high output size as the single-frame branch.
                        GifEncoderUtils.saveGif(
                            extStr,
                            100,
                            activity
                                .mViewBiding.pixelGraffitiView.arrayWidthSize,
                            activity
                                .mViewBiding.pixelGraffitiView.arrayHeightSize,
                            arrayList,
                            activity
                                .mViewBiding.pixelGraffitiView.arrayWidthSize * 192 / activity
                                .mViewBiding.pixelGraffitiView.arrayHeightSize,
                            192,
                        )
                    }
                }
            }
            // Returning false skips the album update, the scan broadcast and the success toast,
            // but the dialog is still dismissed.
            if (arrayList.isNullOrEmpty()) return@withContext false
            val file = File(extStr)
            activity.updatePhotoAlbum(file)

            // 最后通知图库更新
            val uri = Uri.fromFile(file)
            activity.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri),
            )
            true
        }
        // -1 is the default for an absent extra, so only an explicit editNum is forwarded.
        if (activity.intent.getIntExtra("editNum", -1) != -1) {
            LiveEventBus.get("edit_num").post(activity.intent.getIntExtra("editNum", -1))
        }
        if (saved) activity.toast(R.string.save_success)
        activity.cancelLoadingDialog()
    }
}
