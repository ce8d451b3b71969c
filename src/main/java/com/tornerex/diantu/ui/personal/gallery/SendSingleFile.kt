/*
 * Prepares one image file for a device and announces it on the send_to_device_single_file
 * LiveEventBus channel. On the IO dispatcher it reads the file's first byte: when that byte's hex
 * is 47, the file path is posted unchanged. Any other file is decoded to a bitmap and re-encoded
 * as a five-frame GIF, and the new path is posted instead.
 */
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

private suspend fun sendSingleFile(entity: Send2DeviceEntity) {
        withContext(Dispatchers.IO) {
            val file = File(entity.filePath)
            val fis = FileInputStream(file)
            val head = ByteArray(1)
            fis.read(head)
            // If bytesToHexString returns null, the fallback 89 leads to re-encoding; an empty
            // file leaves head at zero, which also re-encodes.
            val headHex = ToByteArrayUtil.bytesToHexString(head) ?: "89"
            fis.close()
            if (headHex == "47") {
                LiveEventBus
                    .get<Any>("send_to_device_single_file")
                    .post(Send2DeviceEntity(entity.filePath, entity.width, entity.height))
            } else {
                var newFile = entity.filePath + ".gif"
                // Without ".png" in the path, the gif is written beside the source file.
                if (entity.filePath.contains(".png")) {
                    // replace swaps every occurrence, e.g. a.png.png becomes a.gif.gif.
                    newFile = entity.filePath.replace(".png", ".gif")
                }
                val bitmap = BitmapFactory.decodeFile(entity.filePath)
                val bw = bitmap.width
                val bh = bitmap.height
                withContext(Dispatchers.IO) {
                    val bitmapList = listOf(bitmap, bitmap, bitmap, bitmap, bitmap)
                    bitmapList.size.toString()
                    // Frames are written at the entity's width and height, with 1000 as the first
                    // numeric argument.
                    GifEncoderUtils.saveGif(
                        newFile, 1000, entity.width, entity.height, bitmapList
                    )
                }
                // Posted only after saveGif has returned.
                LiveEventBus
                    .get<Any>("send_to_device_single_file")
                    .post(Send2DeviceEntity(newFile, entity.width, entity.height))
            }
        }
    }
