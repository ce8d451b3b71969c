package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity

/**
 * A "play by number" order for one device, posted on "send_to_device_play_by_num" to the device
 * service: the frame bytes, the device id and the device itself.
 */
data class PlayByNumEntity(
    val byteArray: ByteArray,
    val deviceId: String,
    val entity: DeviceEntity?
) : BaseEntity
