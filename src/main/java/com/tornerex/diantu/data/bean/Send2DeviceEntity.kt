package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

/**
 * # 发送到设备的信息实体
 * [ID] 设备ID
 *
 */
data class Send2DeviceEntity(
    val filePath: String,
    val width: Int,
    val height: Int,
    val index: Int = 0,
    val times: Int = 5,
    var ID: String = ""
) : BaseEntity
