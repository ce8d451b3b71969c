/*
 * Turns off clicks on imageView37 for one second by suspending, then turns them back on.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import kotlinx.coroutines.delay

suspend fun GraffitiFragment.debounceImageView37() {
    mViewBiding.imageView37.isClickable = false
    delay(1000L)
    mViewBiding.imageView37.isClickable = true
}
