/*
 * Wraps a single integer isEquipment value, which is zero unless set.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class EquipmentBindingCheckResponse(
    var isEquipment: Int = 0
) : BaseEntity
