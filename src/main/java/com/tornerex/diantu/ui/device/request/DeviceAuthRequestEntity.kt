package com.tornerex.diantu.ui.device.request

import com.tornerex.common.base.model.BaseEntity

/** The devices whose authorisation state is asked (IDs joined by commas). */
data class DeviceAuthRequestEntity(
    val deviceIdList: String = "",
) : BaseEntity
