/*
 * Turns off clicks on imageView14 for one second by suspending, then turns them back on.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import kotlinx.coroutines.delay

suspend fun GraffitiFragment.debounceImageView14() {
    mViewBiding.imageView14.isClickable = false
    delay(1000L)
    mViewBiding.imageView14.isClickable = true
}
