/*
 * Builds a GIF from the current finalList and, if the screen check passes, posts it for sending to
 * the device. A non-cancellable loading dialog is shown first. The GIF is written with savePhoto
 * into the app's external downloads folder, using the binding's array width and height. After a
 * fixed wait, checkScreenParam decides whether the loading and send events are posted.
 */
package com.tornerex.diantu.ui.speech

import android.os.Environment
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun SpeechInteractiveNewActivity.sendToDeviceByGif() {
    showLoadingDialogCantCancel(
        resources.getString(com.tornerex.diantu.R.string.loading)
    )

    withContext(Dispatchers.IO) {
        // 1. create a new gif
        if (finalList.size <= 0) {
            return@withContext
        }
        // The file name is made unique by the current time in milliseconds, e.g.
        // cache1700000000000.gif.
        val gifFilePath =
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator +
                    "cache" + System.currentTimeMillis() + ".gif"
        // savePhoto gets this snapshot rather than the live list, and the size is checked again on
        // the snapshot it actually receives.
        val copyList = ArrayList(finalList)
        if (copyList.size <= 0) {
            return@withContext
        }
        savePhoto(
            gifFilePath, 100,
            copyList,
            mViewBiding.J.arrayWidthSize,
            mViewBiding.J.arrayHeightSize,
            true
        )
        // Waits three seconds after saving before the screen check.
        delay(3000)
        // 2. check screen info
        val canContinue = checkScreenParam()
        // If the check fails, neither event is posted.
        if (canContinue) {
            // 3. post the loading event
            LiveEventBus.get<Int>("timer_loading_observer")
                .post(2131755461)
            // 4. send the gif file to the device
            LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
                .post(
                    Send2DeviceEntity(
                        gifFilePath,
                        mViewBiding.J.arrayWidthSize,
                        mViewBiding.J.arrayHeightSize,
                    )
                )
        }
    }
}
