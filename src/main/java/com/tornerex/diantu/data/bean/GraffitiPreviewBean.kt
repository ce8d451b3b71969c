package com.tornerex.diantu.data.bean

import android.os.Parcelable

import com.tornerex.common.base.model.BaseEntity

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class GraffitiPreviewBean (
    var layer: HashMap<String, Int>,
    var width: Int,
    var height: Int,
    var alpha: Double = 1.0,
    var isCheck: Boolean = false,
    var isVisiable: Boolean = true
):Parcelable, BaseEntity {
    /** This layer's undo/redo snapshots (LayerHistoryProxy); neither parcelled nor saved as JSON. */
    @IgnoredOnParcel
    @Transient
    var history: GraffitiLayerHistory? = null

    /** This layer's cells that lie inside its width x height grid, as an "x,y" colour map. */
    fun createPreview(): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        for ((key, color) in layer) {
            val parts = key.split(",")
            val x = parts[0].toInt()
            val y = parts[1].toInt()
            if (x in 0 until width && y in 0 until height) {
                map[key] = color
            }
        }
        return map
    }

    /** A copy with its own point map; the copy has no history. */
    fun deepCopy(): GraffitiPreviewBean =
        GraffitiPreviewBean(HashMap(layer), width, height, alpha, isCheck, isVisiable)
}
