package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import com.tornerex.common.base.model.BaseEntity
import com.tornerex.diantu.data.bean.response.CarBrand

data class CarModelEntity(
    val carBrand: CarBrand? = null,
    val carBrandTitle: String = "",
    var itemCount: Int = 0
) : BaseEntity {
    /** A section header row: the letter and the number of brands under it. */
    constructor(letter: String, size: Int) : this(carBrandTitle = letter, itemCount = size)

    /**
     * A non-blank carBrandTitle marks a section header row. A blank or whitespace-only title marks
     * a brand row.
     */
    fun isSection(): Boolean {
        return carBrandTitle.isNotBlank()
    }
}
