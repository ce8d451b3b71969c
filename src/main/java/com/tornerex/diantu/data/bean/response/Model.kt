/*
 * Holds a car model entry with id, carId, modelName and brandName strings; it is Parcelable
 * through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class Model(
    var id: String = "",
    var carId: String = "",
    var modelName: String = "",
    var brandName: String = ""
) : Parcelable, BaseEntity
