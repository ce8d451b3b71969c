/*
 * Carries a device's connection type, name, number and integer high and wide values, each blank or
 * zero by default.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class EquipmentBindingSaveRequest(
    var connectionType: String = "",
    var deviceName: String = "",
    var deviceNumber: String = "",
    var high: Int = 0,
    var wide: Int = 0
) : BaseEntity
