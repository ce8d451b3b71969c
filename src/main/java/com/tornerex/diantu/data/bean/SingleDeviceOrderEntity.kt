/*
 * Holds an order number and a name, with a device record that may be null.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity

data class SingleDeviceOrderEntity(
    val order: Int,
    val name: String,
    val entity: DeviceEntity?
) : BaseEntity
