package com.tornerex.diantu.ui.personal.gallery

import android.graphics.BitmapFactory
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.tornerex.diantu.utils.gif.GifEncoderUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A file whose first byte reads as hex 47 is posted as is; any other is re-encoded as a gif, then
 * that path is posted.
 */
private suspend fun sendSingleFile(it: Send2DeviceEntity) {
        withContext(Dispatchers.IO) {
            val f = File(it.filePath)
            val fis = FileInputStream(f)
            val b = ByteArray(1)
            fis.read(b)
            val bString = ToByteArrayUtil.bytesToHexString(b) ?: "89"
            fis.close()
            if (bString == "47") {
                LiveEventBus
                    .get<Any>("send_to_device_single_file")
                    .post(Send2DeviceEntity(it.filePath, it.width, it.height))
            } else {
                var newFile = it.filePath + ".gif"
                // Without ".png" in the path, the gif is written beside the source file.
                if (it.filePath.contains(".png")) {
                    newFile = it.filePath.replace(".png", ".gif")
                }
                // decodeFile returns null for undecodable files, so width would throw.
                val bitmap = BitmapFactory.decodeFile(it.filePath)
                val bw = bitmap.width
                val bh = bitmap.height
                withContext(Dispatchers.IO) {
                    // Five copies of one frame make the gif, with 1000 passed to saveGif.
                    val bitmapList = listOf(bitmap, bitmap, bitmap, bitmap, bitmap)
                    bitmapList.size.toString()
                    GifEncoderUtils.saveGif(
                        newFile, 1000, it.width, it.height, bitmapList
                    )
                }
                LiveEventBus
                    .get<Any>("send_to_device_single_file")
                    .post(Send2DeviceEntity(newFile, it.width, it.height))
            }
        }
    }
