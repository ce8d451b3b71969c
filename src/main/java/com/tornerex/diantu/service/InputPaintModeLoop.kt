/*
 * Sends one paint command to each stored write characteristic in turn. For each address, a code is
 * built from the entity's position, its RGBA colour and that address. The code is set on the
 * characteristic and written through that address's GATT, with a 20 ms pause after each write.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.Send2DevicePaintEntity
import com.tornerex.diantu.utils.CodeConvertUtils
import kotlinx.coroutines.delay

internal suspend fun BleDeviceService.inputPaintModeLoop(entity: Send2DevicePaintEntity) {
    writeCharacteristicMap.entries.forEach { (address, writeGattCharacteristic) ->
        val paintModeCode = CodeConvertUtils.getPaintModeCode(
            entity.x,
            entity.y,
            entity.r,
            entity.g,
            entity.b,
            entity.a,
            address
        )
        bytesToHexString(paintModeCode)
        writeGattCharacteristic.value = paintModeCode
        bleGattMap[address]?.writeCharacteristic(writeGattCharacteristic)
        delay(20)
    }
}
