/*
 * Makes imageView31 unclickable for one second while suspended, then restores clicks.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import kotlinx.coroutines.delay

/**
 * 冷却
 */
private suspend fun GraffitiFragment.imageClickCooldown() {
    mViewBiding.imageView31.isClickable = false
    delay(1000)
    mViewBiding.imageView31.isClickable = true
}
