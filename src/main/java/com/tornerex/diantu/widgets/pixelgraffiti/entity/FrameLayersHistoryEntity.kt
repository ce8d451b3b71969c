/*
 * Parcelable history of frame-layer snapshots, with historyIndex marking a position in
 * historyList.
 */
package com.tornerex.diantu.widgets.pixelgraffiti.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FrameLayersHistoryEntity(var historyIndex: Int, var historyList: MutableList<FrameLayersHistoryItem>) :
    Parcelable
