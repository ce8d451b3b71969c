package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity

/**
 * A ready frame (play a slot by its number, visualizer levels ...) for one device: the UI posts it on
 * "send_to_device_play_by_num" and the device service writes the bytes as they are.
 */
data class PlayByNumEntity(
    val byteArray: ByteArray,
    val deviceId: String,
    val entity: DeviceEntity?
) : BaseEntity
