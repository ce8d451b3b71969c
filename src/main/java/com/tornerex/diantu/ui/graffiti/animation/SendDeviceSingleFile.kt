/*
 * Renders the current frames to a cached GIF in the downloads directory, then posts its path and
 * grid size on the send_to_device_single_file event.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.os.Environment
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File

internal suspend fun GraffitiAnimationActivity.sendDeviceSingleFile(){
    val finalList = ArrayList(mViewModel.finalList)
    val picturePath = "${
        getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
    }${File.separator}cache${System.currentTimeMillis()}.gif"
    // Both flags are true and gallery saving is off; the delay is speed times 1000, so 0.5 gives
    // 500.
    savePhoto(picturePath, (mViewModel.speed * 1000).toInt(), finalList, mViewModel.arrayWidthSize, mViewModel.arrayHeightSize, true, true, false)

    LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").post(Send2DeviceEntity(picturePath,mViewModel.arrayWidthSize,mViewModel.arrayHeightSize))
}
