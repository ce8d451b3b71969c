/*
 * Parcelable pair of a GraffitiPreviewBean list and an index into it, starting at -1.
 */
package com.tornerex.diantu.data.bean

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class GraffitiLayerHistory(
    var historyIndex: Int = -1,
    var historyList: MutableList<GraffitiPreviewBean> = mutableListOf()
) : Parcelable, BaseEntity
