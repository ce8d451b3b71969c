/*
 * Picks which local file to send for the scrawl at an adapter position. After a guard against a
 * send in progress, it finds the downloaded picture by name in the app's pictures folder. If its
 * first byte marks a GIF, it posts the picture on the event bus. Otherwise it tries a same-named
 * .gif in downloads, and failing that it sets the picture path as png2gifPath. With no local file,
 * it downloads the picture instead.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.os.Environment
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun sendScrawlJob(
    activity: ScrawlDetailActivity,
    position: Int,
    width: Ref.IntRef,
    height: Ref.IntRef
) {
    // The first wait comes before the in-progress check, so every call suspends at least one
    // second, even one that then returns.
    delay(1000)
    if (activity.isSendingScreen.get()) {
        return
    }
    activity.isSendingScreen.set(true)

    delay(1000)

    // A null item, or one without compressPics, ends the job with nothing sent or downloaded.
    val mEntity = activity.mAdapter.getItem(position)
    if (mEntity?.compressPics != null) {
        val picUrl = mEntity.compressPics!!
        // The file name is the text after the last slash, e.g. a/b/pic_1.png gives pic_1.png; with
        // no slash the whole string is kept.
        val picName = picUrl.substring(picUrl.lastIndexOf("/") + 1)
        val localPath =
            (activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ?.absolutePath + File.separator + picName)
        if (File(localPath).exists()) {
            val fPicture = FileInputStream(File(localPath))
            // Only the first byte is compared; a null hex result falls back to 89, which takes the
            // not-a-gif branch.
            val data = ByteArray(1)
            fPicture.read(data)
            val flag = activity.bytesToHexString(data) ?: "89"
            fPicture.close()
            if (flag == "47") { // gif
                LiveEventBus.get<Any>("send_to_device_single_file")
                    .post(
                        Send2DeviceEntity(
                            localPath,
                            width.element,
                            height.element
                        )
                    )
            } else { // not a gif
                // The .gif name keeps only the text before the first dot, e.g. pic_1.png gives
                // pic_1.gif and a.b.png gives a.gif.
                val gifDicName =
                    activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + picName.split(
                        "."
                    )[0] + ".gif"
                if (File(gifDicName).exists()) {
                    val fGifDictionary = FileInputStream(File(gifDicName))
                    val data2 = ByteArray(1)
                    fGifDictionary.read(data2)
                    val flag2 = activity.bytesToHexString(data2) ?: "89"
                    fGifDictionary.close()
                    if (flag2 == "47") { // gif
                        LiveEventBus.get<Any>("send_to_device_single_file")
                            .post(
                                Send2DeviceEntity(
                                    gifDicName,
                                    width.element,
                                    height.element
                                )
                            )
                    } else {
                        activity.mViewModel.png2gifPath.value = Send2DeviceEntity(
                            localPath,
                            width.element,
                            height.element
                        )
                    }
                } else {
                    activity.mViewModel.png2gifPath.value = Send2DeviceEntity(
                        localPath,
                        width.element,
                        height.element
                    )
                }
            }
        } else {
            // The picture is downloaded to localPath rather than sent here; a missing wide or high
            // is passed as 0.
            activity.mViewModel.downloadPicture(
                activity.mAdapter.getItem(position)?.compressPics.toString(),
                localPath,
                false,
                position,
                true, true,
                activity.mAdapter.getItem(position)?.wide ?: 0,
                activity.mAdapter.getItem(position)?.high ?: 0,
                scrawlId = activity.mAdapter.getItem(position)?.scrawlId.toString()
            )
        }
    }
}
