/*
 * Hands a snapshot of finalList to savePhoto, sized by the array width and height from J, to be
 * written as a timestamped .gif under the app's downloads directory. After a three-second pause,
 * and only if checkScreenParam passes, it posts a loading value and then a send request for that
 * path on the event bus.
 */
package com.tornerex.diantu.ui.speech

import android.os.Environment
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.databinding.ActivitySpeechInteractiveBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.delay

internal suspend fun SpeechInteractiveActivity.saveGifAndSendToDevice(){
    if (finalList.size <= 0) return
    val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
    val path =
        dir?.absolutePath + File.separator + "cache" + System.currentTimeMillis() + ".gif"
    // Copies the list, so later changes to finalList do not affect the frames being saved.
    val bitmap = ArrayList(finalList)
    if (bitmap.size <= 0) return
    with(mViewBiding as ActivitySpeechInteractiveBinding) {
        val size = Pair(J.arrayWidthSize, J.arrayHeightSize)
        savePhoto(
            path, 100, bitmap, size.first,
            size.second,
            true
        )
        delay(3000);
        if (checkScreenParam()) {
            //发送到设备
            LiveEventBus.get<Int>("timer_loading_observer")
                .post(2131755461)
            LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
                .post(Send2DeviceEntity(path, J.arrayWidthSize, J.arrayHeightSize))
        }
    }
}
