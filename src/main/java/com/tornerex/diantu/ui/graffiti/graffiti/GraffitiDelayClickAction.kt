/*
 * Makes imageView49 unclickable for 2000 ms and then clickable again, suspending the calling
 * coroutine meanwhile.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import kotlinx.coroutines.delay

class GraffitiDelayClickAction(
    private val fragment: GraffitiFragment
) {
    suspend fun run() {
        fragment.mViewBiding.imageView49.isClickable = false
        delay(2000)
        fragment.mViewBiding.imageView49.isClickable = true
    }
}
