package com.tornerex.diantu.ui.imagepicker.bean.selectconfig

import com.tornerex.diantu.ui.imagepicker.bean.MimeType

/** What a pick may return: how many items, which types, whether the camera is offered. */
open class BaseSelectConfig {
    @JvmField
    var maxCount = 1
    var mimeTypes: Set<MimeType> = MimeType.ofImage()
    var isShowCamera = false
    var isCountable = false

    fun setMaxCount(count: Int) { maxCount = count }

    fun isShowVideo(): Boolean = mimeTypes.any { it.mimeTypeName.startsWith("video/") }
}
