/*
 * Pairs a DeviceEntity with a java.net Socket, both held in reassignable properties.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import java.net.Socket

data class ConnectingDeviceEntity(
    var deviceEntity: DeviceEntity,
    var socket: Socket,
) : BaseEntity
