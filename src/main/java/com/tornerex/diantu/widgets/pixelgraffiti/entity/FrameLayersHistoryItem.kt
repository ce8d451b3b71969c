/*
 * One parcelable history snapshot of a frame, holding its layer list and a preview map from string
 * keys to int values.
 */
package com.tornerex.diantu.widgets.pixelgraffiti.entity

import android.os.Parcelable
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import kotlinx.parcelize.Parcelize

@Parcelize
data class FrameLayersHistoryItem(
    var layers: List<GraffitiPreviewBean>,
    var preview: HashMap<String, Int>
) :
    Parcelable {
    fun deepCopy(): FrameLayersHistoryItem {
        // Builds a new list and a new HashMap, passing each layer through its own deepCopy, so
        // adding or removing entries in the copy leaves this item unchanged.
        val cLayers = layers.map { it.deepCopy() }.toList()
        val cPreview = HashMap(preview)
        return FrameLayersHistoryItem(cLayers, cPreview)
    }
}
