package com.tornerex.diantu.ui.graffiti.graffiti

import kotlinx.coroutines.delay

class GraffitiSaveDelayAction(
    private val fragment: GraffitiFragment
) {
    /**
     * Blocks both buttons for 500 ms; if cancelled during delay, neither becomes clickable again.
     */
    suspend fun run() {
        fragment.mViewBiding.imageView40.isClickable = false
        fragment.mViewBiding.imageView49.isClickable = false
        delay(500)
        fragment.mViewBiding.imageView40.isClickable = true
        fragment.mViewBiding.imageView49.isClickable = true
    }
}
