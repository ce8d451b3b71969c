/*
 * Saves the current animation frames as an image file in the app's external pictures folder. It
 * then notifies other screens through the event bus, asks the media system to index the file, and
 * shows a success toast.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.tornerex.diantu.R
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GraffitiAnimationActivity.saveGallery() {
    // A single frame is written as a still .png; zero or several frames give a .gif.
    val suffix = if (mViewModel.finalList.size == 1) ".png" else ".gif"
    val photoPath =
        getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + System.currentTimeMillis() + suffix

    // The file is written on the IO dispatcher, and the steps below run only after savePhoto
    // returns, so the media scan sees the finished file.
    withContext(Dispatchers.IO) {
        val finalList = mViewModel.finalList
        // The speed is scaled by 1000 and truncated, so 0.25 becomes 250; the frames are copied
        // into a new ArrayList before they are passed.
        savePhoto(
            photoPath,
            (mViewModel.speed * 1000).toInt(),
            ArrayList(finalList),
            mViewModel.arrayWidthSize,
            mViewModel.arrayHeightSize,
            false,
            false,
            true
        )
    }

    val editNum = intent.getIntExtra("editNum", -1)
    // -1 marks a missing extra, so the event is posted only when the launching intent carried
    // editNum.
    if (editNum != -1) {
        LiveEventBus.get<Int>("edit_num").post(
            intent.getIntExtra(
                "editNum", -1
            )
        )
    }

    val file = File(photoPath)
    //系统相册相册图片更新
    updatePhotoAlbum(file)
    val uri = Uri.fromFile(file)
    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
    toast(resources.getString(R.string.successfully_saved))
}
