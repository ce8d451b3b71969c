/*
 * Pairs a connected device with its files to send and a mutable index.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class FileSyncEntity(
    val deviceEntity : ConnectingDeviceEntity,
    val fileList : List<Send2DeviceEntity>,
    var currentPosition : Int = 0// 当前同步的position
) : BaseEntity
