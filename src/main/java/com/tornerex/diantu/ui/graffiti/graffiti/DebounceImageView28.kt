/*
 * Turns off clicks on imageView28 for one second by suspending, then turns them back on.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import kotlinx.coroutines.delay

suspend fun GraffitiFragment.debounceImageView28() {
    mViewBiding.imageView28.isClickable = false
    delay(1000L)
    mViewBiding.imageView28.isClickable =true
}
