package com.tornerex.diantu.data.bean.database

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * One layer of a saved animation frame: dict maps "x,y" to a colour, pointDict (format 2.0.0) maps a
 * colour to its "x,y" points.
 */
@Parcelize
data class AnimationData(
    var layerColor: String = "",
    var layerColorAlpha: Double = 1.0,
    var dict: HashMap<String, String>? = null,
    var isLayerUnviewable: Boolean = false,
    var index: Int = 0,
    var pointDict: HashMap<String, List<String>>? = null
) : Parcelable, BaseEntity {
    companion object {
        /** A layer with no points, fully opaque and visible. */
        fun createDefault(): AnimationData = AnimationData()
    }
}
