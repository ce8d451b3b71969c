package com.tornerex.diantu.data.bean.database

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnimationData(
    var bgColor: String = "",
    var alpha: Double = 1.0,
    var pointDict: HashMap<String, String>? = null,
    var isLayerUnviewable: Boolean = false,
    var index: Int = 0,
    var dict: HashMap<String, List<String>>? = null
) : Parcelable, BaseEntity {
    companion object {
        /** A layer with no points, fully opaque and visible. */
        fun createDefault(): AnimationData = AnimationData()
    }
}
