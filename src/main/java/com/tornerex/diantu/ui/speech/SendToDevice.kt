/*
 * Posts the loading value on the event bus, then suspends while writeGifFile runs on the IO
 * dispatcher.
 */
package com.tornerex.diantu.ui.speech

import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SpeechInteractiveActivity.sendToDevice(
    realPath: String,
    width: Int,
    height: Int
) {
    LiveEventBus.get<Int>("timer_loading_observer")
        .post(2131755461)
    withContext(Dispatchers.IO) {
        writeGifFile(realPath, width, height)
    }
}
