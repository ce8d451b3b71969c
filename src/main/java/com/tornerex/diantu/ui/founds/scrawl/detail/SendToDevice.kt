/*
 * Prepares a local image for sending to the device. A file whose first byte reads as "47" is
 * posted unchanged. Anything else is decoded, re-encoded as a GIF on the IO dispatcher and posted
 * under its new path. Both branches post a new Send2DeviceEntity that keeps the original width and
 * height.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.BitmapFactory
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlDetailActivity.sendToDevice(entity: Send2DeviceEntity) {
    // 检测文件头区分是否是gif
    val fileInputStream = FileInputStream(File(entity.filePath))
    // 读取文件头部的字节
    val buffer = ByteArray(1)
    // Only one byte is read, and on an empty file the buffer stays zero.
    fileInputStream.read(buffer)
    // 判断文件类型
    var fileType = bytesToHexString(buffer) ?: "89"
    // 关闭文件流
    fileInputStream.close()
    if ("47" == fileType) {
        LiveEventBus
            .get<Any>("send_to_device_single_file")
            .post(
                Send2DeviceEntity(
                    entity.filePath,
                    entity.width,
                    entity.height
                )
            )
    } else {
        var gifSaveFile = entity.filePath
        // 将png文件名转换成gif文件名
        if (gifSaveFile.contains(".png")) {
            // Every ".png" occurrence is replaced, so /x/a.png becomes /x/a.gif.
            gifSaveFile = gifSaveFile.replace(".png", ".gif")
        }

        // 读取png文件为Bitmap对象
        val bitmap = BitmapFactory.decodeFile(entity.filePath)
        bitmap.width
        bitmap.height
        // 保存GIF到文件
        withContext(Dispatchers.IO) {
            saveGifFrames(bitmap, gifSaveFile, entity)
        }
        // This is posted only after saveGifFrames has returned.
        LiveEventBus
            .get<Any>("send_to_device_single_file")
            .post(
                Send2DeviceEntity(
                    gifSaveFile,
                    entity.width,
                    entity.height
                )
            )
    }
}
