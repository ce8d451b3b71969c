/*
 * Holds a process-wide, mutable list of frame-list snapshots; entries may be null.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.diantu.data.bean.GraffitiAnimationEntity

object GraffitiAnimationHelper {
    var historyList = mutableListOf<ArrayList<GraffitiAnimationEntity>?>()
}
