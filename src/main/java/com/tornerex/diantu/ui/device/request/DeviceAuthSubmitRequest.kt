package com.tornerex.diantu.ui.device.request

import com.tornerex.common.base.model.BaseEntity

/** The device handed in for authorisation and the URL of its uploaded photo (showing its code). */
data class DeviceAuthSubmitRequest(
    val deviceNumber: String = "",
    val authenticationImage: String = "",
) : BaseEntity
