package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

/**
 * Only isChecked is var, so it alone can change after construction.
 */
data class ProductResponse(
    val modelNumber: String = "",
    val name: String = "",
    val pics: String = "",
    val supportMode: Int = 0,
    val versionNumber: String = "",
    var isChecked: Boolean = false,
    /** The product type the app supports, e.g. "LED_BLE", "LED_WIFI", "Car Screen", "Pixel pack". */
    val shortName: String = ""
) : BaseEntity
