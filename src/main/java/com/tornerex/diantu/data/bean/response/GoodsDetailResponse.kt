/*
 * Holds one goods item's details: goodsName, pics, goodsSize, goodsDescription, distributionMode
 * and isCanReturn are strings, while integral, payNum and stock are integers that default to 0. It
 * is Parcelable through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoodsDetailResponse(
    var id: String = "",
    var goodsName: String = "",
    var pics: String = "",
    var integral: Int = 0,
    var payNum: Int = 0,
    var stock: Int = 0,
    var goodsSize: String = "",
    var goodsDescription: String = "",
    var distributionMode: String = "",
    var isCanReturn: String = ""
) : Parcelable, BaseEntity
