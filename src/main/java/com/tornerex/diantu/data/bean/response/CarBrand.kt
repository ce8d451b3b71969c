/*
 * Holds a car brand's carId, brandName, carLogo and letter strings, plus a last flag that defaults
 * to false. It is Parcelable through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarBrand(
    var carId: String = "",
    var brandName: String = "",
    var carLogo: String = "",
    var letter: String = "",
    var last: Boolean = false
) : Parcelable, BaseEntity
