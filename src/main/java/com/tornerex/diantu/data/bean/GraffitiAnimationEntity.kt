package com.tornerex.diantu.data.bean

import android.graphics.Color
import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import com.tornerex.diantu.widgets.pixelgraffiti.entity.FrameLayersHistoryEntity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property to the parcel, so new fields need parcelable types.
 * The generated equals compares textPreview arrays by reference, not by contents.
 */
@Parcelize
data class GraffitiAnimationEntity(
    var layers: List<GraffitiPreviewBean>,
    var preview: HashMap<String,Int>,
    var width: Int,
    var height: Int,
    var isCheck: Boolean = false,
    var isEmpty: Boolean = true,
    var textPreview: Array<IntArray> = arrayOf(),
    var templatePreview:HashMap<String,Int> = hashMapOf(),
    var stickersPreview:HashMap<String,Int> = hashMapOf(),
    var isStartPosition: Boolean = false,
    var isEndPosition: Boolean = false,
    var isSelectingPosition: Boolean = false,
    var isGray: Boolean = false,
    var isTemporary: Boolean = false,
) : Parcelable,BaseEntity {
    /** This frame's undo/redo snapshots (FrameLayerHistoryProxy); neither parcelled nor saved as JSON. */
    @IgnoredOnParcel
    @Transient
    var history: FrameLayersHistoryEntity? = null

    /**
     * The visible layers flattened into one "x,y" colour map of width x height: a later layer's
     * non-zero cell covers the ones below it.
     */
    fun createPreview(): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        for (x in 0 until width) {
            for (y in 0 until height) {
                map["$x,$y"] = 0
            }
        }
        for (layer in layers) {
            if (!layer.isVisiable) continue
            for ((key, color) in layer.layer) {
                if (color != 0 && map.containsKey(key)) {
                    map[key] = color
                }
            }
        }
        return map
    }

    /**
     * The frame's thumbnail as the frame strip shows it: preview, then template, text and sticker
     * pixels on top (a missing or transparent overlay cell keeps the colour below it).
     */
    fun mergePreview(): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        for (x in 0 until width) {
            for (y in 0 until height) {
                map["$x,$y"] = preview["$x,$y"] ?: 0
                val template = templatePreview["$x,$y"]
                if (template != null && template != Color.TRANSPARENT) {
                    map["$x,$y"] = template
                }
                if (x < textPreview.size && y < textPreview[x].size && textPreview[x][y] != Color.TRANSPARENT) {
                    map["$x,$y"] = textPreview[x][y]
                }
                val sticker = stickersPreview["$x,$y"]
                if (sticker != null && sticker != Color.TRANSPARENT) {
                    map["$x,$y"] = sticker
                }
            }
        }
        return map
    }
}
